/*
 * Starts the app once under Robolectric, as a device would see it, and prints what the screen
 * shows. It grants fine location, turns on the GPS provider and optionally loads a geocoder
 * answer. It then opens MapsActivity and feeds it one GPS fix built from system properties.
 * Finally it runs the address service the activity started and prints each value view and drawer
 * row.
 */
package com.norvaren.geoposition;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The host's part of starting the app: Android's launcher, the install-time permission, the
 * device's GPS and geocoder. Run by the README's start command, not by the test command.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceGeocoder.class)
public class Launch {

    @Test
    public void start() {
        Application application = RuntimeEnvironment.getApplication();
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locationManager = (LocationManager) application.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Without the address property the geocoder has no answer, so the lookup finds nothing.
        String street = System.getProperty("address");
        if (street != null) {
            DeviceGeocoder.answer(street);
        }

        // setup() takes the activity through create, start and resume before the fix arrives.
        MapsActivity activity = Robolectric.buildActivity(MapsActivity.class).setup().get();

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        // Unset properties give a fix at 0,0 with 10 m accuracy. A value that is not a number
        // throws and fails the run.
        fix.setLatitude(Double.parseDouble(System.getProperty("lat", "0")));
        fix.setLongitude(Double.parseDouble(System.getProperty("lng", "0")));
        fix.setAccuracy(Float.parseFloat(System.getProperty("accuracy", "10")));
        fix.setTime(System.currentTimeMillis());
        shadowOf(locationManager).simulateLocation(fix);
        // Idling the main looper runs the queued location callback. The second idle below runs
        // whatever the address service queued on the main thread.
        ShadowLooper.idleMainLooper();

        runAddressService();
        ShadowLooper.idleMainLooper();

        int[] ids = {R.id.mLatitudeTextVal, R.id.mLatDegreeTextVal, R.id.mLongitudeTextVal, R.id.mLongDegreeTextVal,
                R.id.mAltitudeTextVal, R.id.mBearingTextVal, R.id.mAccuracyTextVal, R.id.mAddressText};
        for (int id : ids) {
            System.out.println(activity.getResources().getResourceEntryName(id) + ": " + ((TextView) activity.findViewById(id)).getText());
        }
        ListView menu = activity.findViewById(R.id.menu_list_view);
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            System.out.println("drawer row " + i + ": " + menu.getAdapter().getItem(i));
        }
    }

    // Runs the address lookup that the activity started, as Android would.
    static void runAddressService() {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (intent.getComponent() != null) {
                // Robolectric only records started services, so each one is built and its
                // onHandleIntent is called here, on the test thread. Intents with no component are
                // skipped.
                Robolectric.buildService(GetAddressIntentService.class, intent).create().get().onHandleIntent(intent);
            }
        }
    }
}
