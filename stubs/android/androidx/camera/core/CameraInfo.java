// Stand-in for CameraX's CameraInfo (androidx.camera:camera-core, not served here): only the
// members the app calls.
package androidx.camera.core;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

public interface CameraInfo {
    /** A TorchState value. */
    @NonNull
    LiveData<Integer> getTorchState();
}
