// Stand-in for CameraX's CameraControl (androidx.camera:camera-core, not served here): only the
// members the app calls.
package androidx.camera.core;

import androidx.annotation.NonNull;

import com.google.common.util.concurrent.ListenableFuture;

public interface CameraControl {
    @NonNull
    ListenableFuture<Void> enableTorch(boolean torch);
}
