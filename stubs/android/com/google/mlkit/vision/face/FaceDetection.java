// Stand-in for ML Kit's FaceDetection (com.google.mlkit:face-detection, not served here): there
// is no face model here. Every detector finds the faces a test sets with setDetectedFaces, and
// none by default.
package com.google.mlkit.vision.face;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Detectors ignore their options and the image, and they read the faces when process runs, so a
 * detector made earlier also sees later settings.
 */
public class FaceDetection {
    private static List<Face> detectedFaces = Collections.emptyList();

    private FaceDetection() {
    }

    /** Stand-in only: the faces every photo shows from now on. */
    public static void setDetectedFaces(@NonNull List<Face> faces) {
        detectedFaces = new ArrayList<>(faces);
    }

    @NonNull
    public static FaceDetector getClient(@NonNull FaceDetectorOptions options) {
        return image -> Tasks.forResult(detectedFaces);
    }
}
