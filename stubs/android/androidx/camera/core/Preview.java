// Stand-in for CameraX's Preview (androidx.camera:camera-core, not served here): only the members
// the app calls. No frames are drawn.
package androidx.camera.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class Preview extends UseCase {
    private Preview() {
    }

    public void setSurfaceProvider(@Nullable SurfaceProvider surfaceProvider) {
    }

    /** Where the preview would be drawn (PreviewView gives one). */
    public interface SurfaceProvider {
    }

    public static final class Builder {
        @NonNull
        public Preview build() {
            return new Preview();
        }
    }
}
