// Stand-in for CameraX (androidx.camera), which no registry reachable here serves and whose camera
// Robolectric cannot run. The use case holds its analyzer; with no camera, frames come from whoever
// calls deliver(), as a camera would hand them over, on the analyzer's executor.
package androidx.camera.core;

import android.graphics.Matrix;
import android.util.Size;

import java.util.concurrent.Executor;

public final class ImageAnalysis {
    public static final int COORDINATE_SYSTEM_ORIGINAL = 0;

    private Executor executor;
    private Analyzer analyzer;

    public interface Analyzer {
        void analyze(ImageProxy image);

        default Size getDefaultTargetResolution() {
            return null;
        }

        default int getTargetCoordinateSystem() {
            return COORDINATE_SYSTEM_ORIGINAL;
        }

        default void updateTransform(Matrix matrix) {
        }
    }

    public static final class Builder {
        public ImageAnalysis build() {
            return new ImageAnalysis();
        }
    }

    public void setAnalyzer(Executor executor, Analyzer analyzer) {
        this.executor = executor;
        this.analyzer = analyzer;
    }

    public void clearAnalyzer() {
        executor = null;
        analyzer = null;
    }

    /** Hands a frame to the analyzer; without one the frame is closed at once. */
    public void deliver(ImageProxy image) {
        Analyzer current = analyzer;
        Executor exec = executor;
        if (current == null || exec == null) {
            image.close();
            return;
        }
        exec.execute(() -> current.analyze(image));
    }
}
