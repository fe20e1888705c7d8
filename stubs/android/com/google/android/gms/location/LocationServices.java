// Stand-in for Google's location service (com.google.android.gms:play-services-location, not
// served here): the fused provider's last location is the device's, as Android's LocationManager
// knows it (none unless a test sets one).
package com.google.android.gms.location;

import android.content.Context;

public final class LocationServices {
    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }
}
