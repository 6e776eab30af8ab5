/* Stand-in for Google Play services, which run only on a phone: plain, with the members this app calls. */
package com.google.android.gms.location;

import android.content.Intent;

public class LocationSettingsStates {
    public static LocationSettingsStates fromIntent(Intent intent) {
        return new LocationSettingsStates();
    }
}
