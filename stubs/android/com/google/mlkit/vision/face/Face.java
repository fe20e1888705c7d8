// Stand-in for ML Kit's Face (com.google.mlkit:face-detection, not served here): only the members
// the app calls, and a constructor for tests to describe a detected face.
package com.google.mlkit.vision.face;

import androidx.annotation.Nullable;

public class Face {
    @Nullable
    private final Float smilingProbability;
    private final float headEulerAngleY;
    private final float headEulerAngleZ;

    public Face(@Nullable Float smilingProbability, float headEulerAngleY, float headEulerAngleZ) {
        this.smilingProbability = smilingProbability;
        this.headEulerAngleY = headEulerAngleY;
        this.headEulerAngleZ = headEulerAngleZ;
    }

    /** Null when the detector did not classify smiling. */
    @Nullable
    public Float getSmilingProbability() {
        return smilingProbability;
    }

    /** Head turn left or right, in degrees. */
    public float getHeadEulerAngleY() {
        return headEulerAngleY;
    }

    /** Head tilt to a shoulder, in degrees. */
    public float getHeadEulerAngleZ() {
        return headEulerAngleZ;
    }
}
