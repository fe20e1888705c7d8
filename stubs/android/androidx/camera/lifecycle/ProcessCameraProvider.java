// Stand-in for CameraX's ProcessCameraProvider (androidx.camera:camera-lifecycle, not served here):
// only the members the app calls. The device has no camera unless a test plugs one in with
// setCamera; without one, binding fails as CameraX does when no camera matches.
package androidx.camera.lifecycle;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.UseCase;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ProcessCameraProvider {
    private static final ProcessCameraProvider INSTANCE = new ProcessCameraProvider();
    @Nullable
    private static Camera camera;
    private final List<UseCase> boundUseCases = new ArrayList<>();

    private ProcessCameraProvider() {
    }

    /** Stand-in only: the device's camera, or null for none (the default). */
    public static void setCamera(@Nullable Camera device) {
        camera = device;
    }

    @NonNull
    public static ListenableFuture<ProcessCameraProvider> getInstance(@NonNull Context context) {
        return Futures.immediateFuture(INSTANCE);
    }

    /**
     * The owner and selector are ignored: use cases stay bound until unbindAll, whereas CameraX
     * also unbinds them when the owner's lifecycle is destroyed.
     */
    @NonNull
    public Camera bindToLifecycle(@NonNull LifecycleOwner lifecycleOwner, @NonNull CameraSelector cameraSelector,
            @NonNull UseCase... useCases) {
        if (camera == null) {
            throw new IllegalArgumentException("Provided camera selector unable to resolve a camera for the given use case");
        }
        for (UseCase useCase : useCases) {
            useCase.bindToCamera(camera);
        }
        boundUseCases.addAll(Arrays.asList(useCases));
        return camera;
    }

    public void unbindAll() {
        for (UseCase useCase : boundUseCases) {
            useCase.bindToCamera(null);
        }
        boundUseCases.clear();
    }
}
