// Stand-in for Google Maps (play-services-maps, not served here): the camera moves the app makes.
// Bounds are fitted into the map view, less the padding, in the Web Mercator projection (a world
// 256 px wide at zoom 0), up to the deepest zoom, 21.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    static final float MAX_ZOOM = 21f;

    public static CameraUpdate zoomTo(float zoom) {
        return new CameraUpdate(map -> new CameraPosition(map.getCameraPosition().target, Math.max(0f, Math.min(MAX_ZOOM, zoom))));
    }

    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        // The zoom is not clamped here, unlike zoomTo; the real map keeps its camera between its
        // least and greatest zoom.
        return new CameraUpdate(map -> new CameraPosition(target, zoom));
    }

    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate(map -> {
            double width = (bounds.northeast.longitude - bounds.southwest.longitude) / 360;
            double height = (Projection.mercator(bounds.northeast.latitude) - Projection.mercator(bounds.southwest.latitude)) / (2 * Math.PI);
            double zoomX = log2((map.getWidth() - 2.0 * padding) / (256 * width));
            double zoomY = log2((map.getHeight() - 2.0 * padding) / (256 * height));
            return new CameraPosition(bounds.getCenter(), (float) Math.max(0, Math.min(MAX_ZOOM, Math.min(zoomX, zoomY))));
        });
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2);
    }
}
