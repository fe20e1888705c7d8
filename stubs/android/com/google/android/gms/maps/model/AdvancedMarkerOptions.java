// Stand-in for Google Maps (play-services-maps, not served here): the options of an advanced
// marker, which android-maps-utils names; the app makes none.
package com.google.android.gms.maps.model;

public class AdvancedMarkerOptions extends MarkerOptions {
}
