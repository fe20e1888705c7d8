// Stand-in for CameraX's ResolutionStrategy (androidx.camera:camera-core, not served here).
package androidx.camera.core.resolutionselector;

import android.util.Size;

import androidx.annotation.NonNull;

public final class ResolutionStrategy {
    public static final int FALLBACK_RULE_CLOSEST_LOWER_THEN_HIGHER = 3;

    /**
     * The size and rule are dropped; CameraX keeps them for getBoundSize and getFallbackRule.
     */
    public ResolutionStrategy(@NonNull Size boundSize, int fallbackRule) {
    }
}
