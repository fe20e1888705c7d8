// Stand-in for CameraX's AspectRatioStrategy (androidx.camera:camera-core, not served here).
package androidx.camera.core.resolutionselector;

import androidx.annotation.NonNull;

public final class AspectRatioStrategy {
    @NonNull
    public static final AspectRatioStrategy RATIO_4_3_FALLBACK_AUTO_STRATEGY = new AspectRatioStrategy();

    private AspectRatioStrategy() {
    }
}
