// Stand-in for CameraX's ImageAnalysis (androidx.camera:camera-core, not served here): only the
// members the app calls. The stand-in camera sees nothing unless a test shows it a picture with
// showToCamera; each analysis bound to a camera, with an analyzer, then gets it as a frame.
package androidx.camera.core;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

public final class ImageAnalysis extends UseCase {
    private static final List<ImageAnalysis> BOUND = new CopyOnWriteArrayList<>();
    @Nullable
    private Executor executor;
    @Nullable
    private Analyzer analyzer;

    private ImageAnalysis() {
    }

    /** Stand-in only: puts [picture] in front of the camera. */
    public static void showToCamera(@NonNull Bitmap picture) {
        for (ImageAnalysis analysis : BOUND) {
            Executor executor = analysis.executor;
            Analyzer analyzer = analysis.analyzer;
            if (executor != null && analyzer != null) {
                executor.execute(() -> analyzer.analyze(new ImageProxy() {
                    @NonNull
                    @Override
                    public Bitmap toBitmap() {
                        return picture;
                    }

                    // Closing frees and gates nothing here; in CameraX an unclosed frame holds
                    // back delivery of the next one.
                    @Override
                    public void close() {
                    }
                }));
            }
        }
    }

    public void setAnalyzer(@NonNull Executor executor, @NonNull Analyzer analyzer) {
        this.executor = executor;
        this.analyzer = analyzer;
    }

    public void clearAnalyzer() {
        executor = null;
        analyzer = null;
    }

    @Override
    public void bindToCamera(@Nullable Camera camera) {
        super.bindToCamera(camera);
        if (camera == null) {
            BOUND.remove(this);
        } else {
            BOUND.add(this);
        }
    }

    public interface Analyzer {
        void analyze(@NonNull ImageProxy image);
    }

    public static final class Builder {
        @NonNull
        public ImageAnalysis build() {
            return new ImageAnalysis();
        }
    }
}
