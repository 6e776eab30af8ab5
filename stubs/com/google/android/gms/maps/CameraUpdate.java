/* Stand-in for Google Play services, which run only on a phone: plain, with the members this app calls. */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public class CameraUpdate {
    // A null target keeps the camera where it is; a relative zoom is added to the current one.
    final LatLng target;
    final float zoom;
    final boolean relative;

    CameraUpdate(LatLng target, float zoom, boolean relative) {
        this.target = target;
        this.zoom = zoom;
        this.relative = relative;
    }
}
