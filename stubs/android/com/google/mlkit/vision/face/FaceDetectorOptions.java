// Stand-in for ML Kit's FaceDetectorOptions (com.google.mlkit:face-detection, not served here):
// only the members the app calls. The stand-in detector ignores the options.
package com.google.mlkit.vision.face;

import androidx.annotation.NonNull;

/**
 * Each Builder setter drops its argument, where the real one stores it in the options it builds.
 */
public class FaceDetectorOptions {
    public static final int PERFORMANCE_MODE_FAST = 1;
    public static final int CLASSIFICATION_MODE_ALL = 2;

    private FaceDetectorOptions() {
    }

    public static class Builder {
        @NonNull
        public Builder setPerformanceMode(int performanceMode) {
            return this;
        }

        @NonNull
        public Builder setClassificationMode(int classificationMode) {
            return this;
        }

        @NonNull
        public Builder enableTracking() {
            return this;
        }

        @NonNull
        public Builder setMinFaceSize(float minFaceSize) {
            return this;
        }

        @NonNull
        public FaceDetectorOptions build() {
            return new FaceDetectorOptions();
        }
    }
}
