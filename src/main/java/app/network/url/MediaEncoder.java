/*
 * Keeps one shared encoder for media data. Its static initializer nests class-keyed mappings for
 * ProtoField with tags 1 and 2 under the default integer encoding, and passes the outer map to
 * d_2.B.
 */
package app.network.url;

import java.io.IOException;

import app.util.ValueMappers;
import encoders.EncoderContext;
import encoders.ValueEncoder;

public final class MediaEncoder
implements ValueEncoder {
    public static final MediaEncoder INSTANCE = new MediaEncoder();

    static {
        Class<ProtoField> type1 = ProtoField.class;
        Class<ProtoField> type2 = ProtoField.class;
        IntEncoding encoding = IntEncoding.DEFAULT;
        // The inner map holds ProtoTag(1), and withTag wraps it and adds tag 2.
        androidx.activity.result.d_2.B(ValueMappers.createClassMap(type2, UrlBuilder.withTag(ValueMappers.createClassMap(type1, new ProtoTag(1, encoding)), 2, encoding)));
    }

    @Override
    public final void encode(Object object, Object object2) throws IOException {
        MediaData media = (MediaData)object;
        EncoderContext context = (EncoderContext)object2;
        throw null;
    }
}
