// Stand-in for Google Maps (play-services-maps, not served here): what a new marker is to be.
package com.google.android.gms.maps.model;

public class MarkerOptions {
    LatLng position;
    String title;
    String snippet;
    BitmapDescriptor icon;
    float zIndex;

    public MarkerOptions position(LatLng position) { this.position = position; return this; }
    public MarkerOptions title(String title) { this.title = title; return this; }
    public MarkerOptions snippet(String snippet) { this.snippet = snippet; return this; }
    public MarkerOptions icon(BitmapDescriptor icon) { this.icon = icon; return this; }
    public MarkerOptions zIndex(float zIndex) { this.zIndex = zIndex; return this; }
}
