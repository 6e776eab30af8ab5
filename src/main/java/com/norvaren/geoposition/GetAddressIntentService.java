package com.norvaren.geoposition;

import android.app.IntentService;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.text.TextUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Used to get the address of the location.
 */

public class GetAddressIntentService extends IntentService {
    static final String TAG = "GetAddressIntentService";
    private ResultReceiver mReceiver=  null;

    public GetAddressIntentService() {
        super("GetAddressIntentService");
    }
    /**
     * Get the address of the location and passes it back to the receiver.
     */

    @Override
    protected void onHandleIntent(Intent intent) {
        String errorMessage = "";
        List<Address> addresses = null;
        if (intent != null) {
            // Get the location and the receiver passed to this service through extras.
            Location location = intent.getParcelableExtra(AppConstants.LOCATION_DATA_EXTRA);
            mReceiver = intent.getParcelableExtra(AppConstants.RECEIVER);
            Geocoder geocoder = new Geocoder(this, Locale.getDefault());
            try {
                // Asks for at most one result, so only index 0 is ever read. An exception leaves
                // addresses null, which leads to the failure branch below.
                addresses = geocoder.getFromLocation(
                        location.getLatitude(),
                        location.getLongitude(),
                        // Get only a single address.
                        1);
            }
            catch (IOException ioException) {
                // Catch network or other I/O problems.
                errorMessage = getString(R.string.service_not_available);
            }
            catch (IllegalArgumentException illegalArgumentException) {
                // Catch incorrect latitude or longitude values
                errorMessage = getString(R.string.invalid_lat_long_used);
            }
            // Handle case where no address was found.
            if (addresses == null || addresses.size()  == 0) {
                // If an I/O or argument error already set a specific message, it is kept. The
                // generic no-address text is used only when the lookup ran and returned nothing.
                if (errorMessage.isEmpty()) {
                    errorMessage = getString(R.string.no_address_found);
                }
                deliverResultToReceiver(AppConstants.FAILURE_RESULT, errorMessage);
            }
            else {
                Address address = addresses.get(0);
                ArrayList<String> addressFragments = new ArrayList<String>();
                // Fetch the first address line using getAddressLine
                if(addressFragments.size()==0){
                    addressFragments.add(address.getAddressLine(0));
                }
                // Lines are joined with the platform separator, the same separator MapsActivity
                // replaces when it indents the address for the share text.
                deliverResultToReceiver(AppConstants.SUCCESS_RESULT, TextUtils.join(System.getProperty("line.separator"), addressFragments));
            }
        }
    }

    /**
     * The message goes under RESULT_DATA_KEY, and AddressResultReceiver reads it back with that
     * key. mReceiver must first be set from the intent in onHandleIntent.
     */
    private void deliverResultToReceiver(int resultCode, String message) {
        Bundle bundle = new Bundle();
        bundle.putString(AppConstants.RESULT_DATA_KEY, message);
        mReceiver.send(resultCode, bundle);
    }
}
