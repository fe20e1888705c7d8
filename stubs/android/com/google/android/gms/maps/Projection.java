// Stand-in for Google Maps (play-services-maps, not served here): what the map's view shows, from
// its camera and size in the Web Mercator projection.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

/**
 * getVisibleRegion here works the region out from zoom, target and view size alone, while Google
 * Maps reports what its rendered map shows.
 */
public final class Projection {
    private final GoogleMap map;

    Projection(GoogleMap map) {
        this.map = map;
    }

    static double mercator(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return 0.5 * Math.log((1 + sin) / (1 - sin));
    }

    private static double latitude(double mercator) {
        return Math.toDegrees(Math.atan(Math.sinh(mercator)));
    }

    public VisibleRegion getVisibleRegion() {
        CameraPosition camera = map.getCameraPosition();
        double worldPx = 256 * Math.pow(2, camera.zoom);
        double halfWidth = Math.min(180, map.getWidth() / worldPx * 180);
        double halfHeight = map.getHeight() / worldPx * Math.PI;
        double y = mercator(camera.target.latitude);
        return new VisibleRegion(new LatLngBounds(
                new LatLng(latitude(y - halfHeight), camera.target.longitude - halfWidth),
                new LatLng(latitude(y + halfHeight), camera.target.longitude + halfWidth)));
    }
}
