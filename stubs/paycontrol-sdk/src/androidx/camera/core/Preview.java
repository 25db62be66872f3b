// Stand-in for CameraX's Preview use case (no registry reachable here serves CameraX; see
// stubs/camerax): only the surface-provider contract that app.network.api.SdkUtils implements.
package androidx.camera.core;

public final class Preview {
    private Preview() {
    }

    public interface SurfaceProvider {
        void onSurfaceRequested(SurfaceRequest request);
    }
}
