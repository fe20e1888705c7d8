// Stand-in for CameraX's ImageCaptureException (androidx.camera:camera-core, not served here).
package androidx.camera.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ImageCaptureException extends Exception {
    public static final int ERROR_INVALID_CAMERA = 4;

    public ImageCaptureException(int imageCaptureError, @NonNull String message, @Nullable Throwable cause) {
        // The error code is dropped here; CameraX keeps it for getImageCaptureError.
        super(message, cause);
    }
}
