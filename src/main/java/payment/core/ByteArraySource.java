/*
 * Hands its byte array to the caller as a single chunk; readChunk clears the field, so later calls
 * return null and hasChunk reports false.
 */
package payment.core;

import app.data.DataChunkSource;

public final class ByteArraySource extends DataChunkSource {
    public byte[] data;

    public ByteArraySource(byte[] data) {
        this.data = data;
    }

    @Override
    public final byte[] readChunk() {
        byte[] buf = this.data;
        this.data = null;
        return buf;
    }

    @Override
    public final boolean hasChunk() {
        return this.data != null && this.data.length > 0;
    }
}
