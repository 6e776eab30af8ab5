package com.norvaren.geoposition;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The device's geocoder for Launch and the tests: every Geocoder answers with the addresses set
 * here and, as Android's does, refuses a latitude or longitude out of range.
 */
@Implements(Geocoder.class)
public class DeviceGeocoder {
    static final List<Address> addresses = new ArrayList<>();

    // Makes every geocoder answer this one address line.
    static void answer(String addressLine) {
        Address address = new Address(Locale.getDefault());
        address.setAddressLine(0, addressLine);
        addresses.add(address);
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        if (Math.abs(latitude) > 90 || Math.abs(longitude) > 180) {
            throw new IllegalArgumentException("latitude or longitude out of range");
        }
        return new ArrayList<>(addresses.subList(0, Math.min(maxResults, addresses.size())));
    }

    @Resetter
    public static void reset() {
        addresses.clear();
    }
}
