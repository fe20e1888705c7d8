// Stand-in for CameraX's ImageProxy (androidx.camera:camera-core, not served here): a frame of the
// stand-in camera, only the members the app calls.
package androidx.camera.core;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

public interface ImageProxy extends AutoCloseable {
    @NonNull
    Bitmap toBitmap();

    @Override
    void close();
}
