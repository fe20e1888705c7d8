// Stand-in for CameraX's CameraSelector (androidx.camera:camera-core, not served here): only the
// members the app calls. The stand-in provider has one camera, whatever lens is asked for.
package androidx.camera.core;

import androidx.annotation.NonNull;

public final class CameraSelector {
    public static final int LENS_FACING_FRONT = 0;
    public static final int LENS_FACING_BACK = 1;

    private CameraSelector() {
    }

    public static final class Builder {
        @NonNull
        public Builder requireLensFacing(int lensFacing) {
            return this;
        }

        @NonNull
        public CameraSelector build() {
            return new CameraSelector();
        }
    }
}
