// Stand-in for Google Maps (play-services-maps, not served here); see GoogleMap.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap map);
}
