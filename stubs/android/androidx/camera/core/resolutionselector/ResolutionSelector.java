// Stand-in for CameraX's ResolutionSelector (androidx.camera:camera-core, not served here): only
// the members the app calls. The stand-in camera has no sizes to choose from.
package androidx.camera.core.resolutionselector;

import androidx.annotation.NonNull;

public final class ResolutionSelector {
    private ResolutionSelector() {
    }

    /**
     * Both strategies are dropped here; in CameraX the built selector carries them.
     */
    public static final class Builder {
        @NonNull
        public Builder setResolutionStrategy(@NonNull ResolutionStrategy resolutionStrategy) {
            return this;
        }

        @NonNull
        public Builder setAspectRatioStrategy(@NonNull AspectRatioStrategy aspectRatioStrategy) {
            return this;
        }

        @NonNull
        public ResolutionSelector build() {
            return new ResolutionSelector();
        }
    }
}
