/*
 * Mutable holder of a file, length, status and payload; getPayload replaces a null payload with an
 * empty string, so it never returns null.
 */
package payment.core;

import java.io.File;

public final class PendingUpload {
    public File file;
    public int length;
    public Object payload;
    public int status;

    public final Object getPayload() {
        if (this.payload == null) {
            this.payload = "";
        }
        return this.payload;
    }
}
