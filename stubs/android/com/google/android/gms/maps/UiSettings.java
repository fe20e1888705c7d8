// Stand-in for Google Maps (play-services-maps, not served here): the map's controls, kept.
package com.google.android.gms.maps;

public final class UiSettings {
    private boolean zoomControls;
    private boolean mapToolbar = true;
    private boolean tiltGestures = true;
    private boolean myLocationButton = true;

    public boolean isZoomControlsEnabled() { return zoomControls; }
    /**
     * Only stores the flag; unlike Google Maps, no zoom buttons appear or hide.
     */
    public void setZoomControlsEnabled(boolean enabled) { zoomControls = enabled; }
    public boolean isMapToolbarEnabled() { return mapToolbar; }
    public void setMapToolbarEnabled(boolean enabled) { mapToolbar = enabled; }
    public boolean isTiltGesturesEnabled() { return tiltGestures; }
    public void setTiltGesturesEnabled(boolean enabled) { tiltGestures = enabled; }
    public boolean isMyLocationButtonEnabled() { return myLocationButton; }
    public void setMyLocationButtonEnabled(boolean enabled) { myLocationButton = enabled; }
}
