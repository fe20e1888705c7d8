// Stand-in for CameraX's Camera (androidx.camera:camera-core, not served here): only the members
// the app calls. A test plugs one in through ProcessCameraProvider.setCamera.
package androidx.camera.core;

import androidx.annotation.NonNull;

public interface Camera {
    @NonNull
    CameraControl getCameraControl();

    @NonNull
    CameraInfo getCameraInfo();
}
