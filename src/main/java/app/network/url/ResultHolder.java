/*
 * Immutable copy of a builder's source, count and mode. Each value is cast to its concrete type
 * when the holder is built.
 */
package app.network.url;

public final class ResultHolder {
    public final Log2 source;
    public final Integer count;
    public final ResultMode mode;

    public ResultHolder(ResultBuilder builder) {
        this.source = (Log2)builder.source;
        this.count = (Integer)builder.count;
        // A builder value of another type fails here with ClassCastException.
        this.mode = (ResultMode)((Object)builder.mode);
    }
}
