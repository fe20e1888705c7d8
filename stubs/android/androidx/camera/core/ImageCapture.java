// Stand-in for CameraX's ImageCapture (androidx.camera:camera-core, not served here): only the
// members the app calls. Bound to a camera, a capture keeps the output file (the stand-in camera
// writes no pixels) and reports it saved; unbound, it fails as CameraX does.
package androidx.camera.core;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.core.resolutionselector.ResolutionSelector;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Executor;

public final class ImageCapture extends UseCase {
    private ImageCapture() {
    }

    public void takePicture(@NonNull OutputFileOptions outputFileOptions, @NonNull Executor executor,
            @NonNull OnImageSavedCallback callback) {
        File file = outputFileOptions.file;
        executor.execute(() -> {
            if (getCamera() == null) {
                callback.onError(new ImageCaptureException(ImageCaptureException.ERROR_INVALID_CAMERA,
                        "Not bound to a valid Camera", null));
                return;
            }
            try {
                // An existing file is left as it is here, whereas CameraX writes the picture over
                // it.
                file.createNewFile();
            } catch (IOException e) {
                // A file that cannot be written is reported with ERROR_INVALID_CAMERA here,
                // whereas CameraX reports ERROR_FILE_IO.
                callback.onError(new ImageCaptureException(ImageCaptureException.ERROR_INVALID_CAMERA,
                        "Cannot write " + file, e));
                return;
            }
            callback.onImageSaved(new OutputFileResults(Uri.fromFile(file)));
        });
    }

    public interface OnImageSavedCallback {
        void onImageSaved(@NonNull OutputFileResults outputFileResults);

        void onError(@NonNull ImageCaptureException exception);
    }

    public static final class OutputFileOptions {
        private final File file;

        private OutputFileOptions(File file) {
            this.file = file;
        }

        public static final class Builder {
            private final File file;

            public Builder(@NonNull File file) {
                this.file = file;
            }

            @NonNull
            public OutputFileOptions build() {
                return new OutputFileOptions(file);
            }
        }
    }

    public static class OutputFileResults {
        @Nullable
        private final Uri savedUri;

        public OutputFileResults(@Nullable Uri savedUri) {
            this.savedUri = savedUri;
        }

        @Nullable
        public Uri getSavedUri() {
            return savedUri;
        }
    }

    public static final class Builder {
        @NonNull
        public Builder setResolutionSelector(@NonNull ResolutionSelector resolutionSelector) {
            // The selector is dropped here; in CameraX it picks the size of the captured picture.
            return this;
        }

        @NonNull
        public ImageCapture build() {
            return new ImageCapture();
        }
    }
}
