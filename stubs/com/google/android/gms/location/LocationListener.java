/* Stand-in for Google Play services, which run only on a phone: plain, with the members this app calls. */
package com.google.android.gms.location;

import android.location.Location;

public interface LocationListener {
    void onLocationChanged(Location location);
}
