// Stand-in for ML Kit's FaceDetector (com.google.mlkit:face-detection, not served here): only the
// members the app calls.
package com.google.mlkit.vision.face;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.common.InputImage;

import java.io.Closeable;
import java.util.List;

public interface FaceDetector extends Closeable {
    @NonNull
    Task<List<Face>> process(@NonNull InputImage image);

    /** No model is held here, so there is nothing to release. */
    @Override
    default void close() {
    }
}
