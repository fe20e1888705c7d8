// Stand-in for Google Maps (play-services-maps, not served here): a move of the map's camera.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {
    interface Move {
        CameraPosition apply(GoogleMap map);
    }

    private final Move move;

    CameraUpdate(Move move) {
        this.move = move;
    }

    CameraPosition apply(GoogleMap map) {
        return move.apply(map);
    }
}
