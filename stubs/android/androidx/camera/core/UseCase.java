// Stand-in for CameraX's UseCase (androidx.camera:camera-core, not served here): the camera a use
// case is bound to, set by the stand-in ProcessCameraProvider.
package androidx.camera.core;

import androidx.annotation.Nullable;

public abstract class UseCase {
    @Nullable
    private Camera camera;

    @Nullable
    public Camera getCamera() {
        return camera;
    }

    /** Binds to [camera], or unbinds with null. */
    public void bindToCamera(@Nullable Camera camera) {
        this.camera = camera;
    }
}
