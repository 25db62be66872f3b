// Stand-in for the PayControl SDK's missing one-chunk data source over a byte array (what
// PaymentNetwork has the user's key sign).
package payment.core;

import app.data.DataChunkSource;

public final class ByteArrayChunks extends DataChunkSource {
    private byte[] data;

    public ByteArrayChunks(byte[] data) {
        this.data = data;
    }

    @Override
    public boolean hasChunk() {
        return data != null && data.length > 0;
    }

    @Override
    public byte[] readChunk() {
        byte[] chunk = data;
        data = null;
        return chunk;
    }
}
