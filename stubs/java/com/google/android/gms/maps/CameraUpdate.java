// Stand-in for the maps renderer (play-services-maps): a camera move, applied by GoogleMap.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdate {
    private final LatLngBounds bounds;

    CameraUpdate(LatLngBounds bounds) {
        this.bounds = bounds;
    }

    CameraPosition apply() {
        // the widest zoom (of 256-pixel tiles) at which the bounds' larger span still fits the world
        double span = Math.max(bounds.northeast.longitude - bounds.southwest.longitude,
                bounds.northeast.latitude - bounds.southwest.latitude);
        float fit = span <= 0 ? 21f : (float) Math.min(21, Math.max(2, Math.log(360 / span) / Math.log(2)));
        return new CameraPosition(bounds.getCenter(), fit);
    }
}
