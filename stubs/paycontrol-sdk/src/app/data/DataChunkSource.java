// Stand-in for the PayControl SDK's missing chunked-data source: what CryptoHelper signs or MACs
// is read chunk by chunk (hasNext/next). The tree's sources name their side differently
// (ByteArraySource: hasChunk/readChunk; TransactionDataProvider: hasMoreData/provideData), so each
// name hands on to the next and a source overrides whichever pair it has.
package app.data;

public abstract class DataChunkSource {
    public boolean hasNext() {
        return hasChunk();
    }

    public byte[] next() {
        return readChunk();
    }

    public boolean hasChunk() {
        return hasMoreData();
    }

    public byte[] readChunk() {
        return provideData();
    }

    public boolean hasMoreData() {
        return false;
    }

    public byte[] provideData() {
        return null;
    }
}
