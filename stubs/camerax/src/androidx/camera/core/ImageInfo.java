// Stand-in for CameraX (androidx.camera), which no registry reachable here serves and whose camera
// Robolectric cannot run: the frame metadata the scanner reads.
package androidx.camera.core;

public interface ImageInfo {
    int getRotationDegrees();
}
