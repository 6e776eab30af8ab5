/* Stand-in for Google Play services, which run only on a phone: plain, with the members this app calls. */
// A renderer is out of reach here: the map draws nothing and keeps its camera and markers.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {

    public interface CancelableCallback {
    }

    private final List<MarkerOptions> markers = new ArrayList<>();
    private LatLng target;
    private float zoom;
    private boolean myLocationEnabled;

    public void clear() {
        markers.clear();
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void moveCamera(CameraUpdate update) {
        if (update.target != null) {
            target = update.target;
        }
        zoom = update.relative ? zoom + update.zoom : update.zoom;
    }

    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        moveCamera(update);
    }

    public void addMarker(MarkerOptions options) {
        markers.add(options);
    }
}
