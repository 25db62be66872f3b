// Stand-in for CameraX's SurfaceRequest (no registry reachable here serves CameraX; see
// stubs/camerax): a request for a surface of a given size; the provider hands one over and is told
// on its executor when the camera is done with it.
package androidx.camera.core;

import android.util.Size;
import android.view.Surface;

import androidx.core.util.Consumer;

import java.util.concurrent.Executor;

public final class SurfaceRequest {
    public static final class Result {
        public final Surface surface;

        Result(Surface surface) {
            this.surface = surface;
        }
    }

    private final Size resolution;
    private Surface surface;
    private Executor executor;
    private Consumer<Result> listener;

    public SurfaceRequest(Size resolution) {
        this.resolution = resolution;
    }

    public Size getResolution() {
        return resolution;
    }

    public void provideSurface(Surface surface, Executor executor, Consumer<Result> listener) {
        this.surface = surface;
        this.executor = executor;
        this.listener = listener;
    }

    // The camera no longer needs the surface.
    public void release() {
        if (listener != null) {
            Result result = new Result(surface);
            executor.execute(() -> listener.accept(result));
        }
    }
}
