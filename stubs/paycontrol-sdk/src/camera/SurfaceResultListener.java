// Stand-in for the missing listener that app.network.api.SdkUtils gives a camera surface request:
// when the camera is done with the surface, the surface and its texture are released.
package camera;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import androidx.camera.core.SurfaceRequest;
import androidx.core.util.Consumer;

public final class SurfaceResultListener implements Consumer<SurfaceRequest.Result> {
    private final Surface surface;
    private final SurfaceTexture texture;

    public SurfaceResultListener(Surface surface, SurfaceTexture texture) {
        this.surface = surface;
        this.texture = texture;
    }

    @Override
    public void accept(SurfaceRequest.Result result) {
        surface.release();
        texture.release();
    }
}
