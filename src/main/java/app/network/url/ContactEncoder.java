/*
 * Keeps one shared encoder for contact data. Its static initializer nests class-keyed mappings for
 * ProtoField with tags 1, 2 and 3 under the default integer encoding, and passes the outer map to
 * d_2.B.
 */
package app.network.url;

import java.io.IOException;

import app.util.ValueMappers;
import encoders.EncoderContext;
import encoders.ValueEncoder;

public final class ContactEncoder
implements ValueEncoder {
    public static final ContactEncoder INSTANCE = new ContactEncoder();

    static {
        Class<ProtoField> type1 = ProtoField.class;
        Class<ProtoField> type2 = ProtoField.class;
        Class<ProtoField> type3 = ProtoField.class;
        IntEncoding encoding = IntEncoding.DEFAULT;
        // The innermost map holds ProtoTag(1), and each withTag call wraps it and adds tag 2 and
        // then tag 3.
        androidx.activity.result.d_2.B(ValueMappers.createClassMap(type3,
                UrlBuilder.withTag(ValueMappers.createClassMap(type2, UrlBuilder.withTag(ValueMappers.createClassMap(type1, new ProtoTag(1, encoding)), 2, encoding)), 3, encoding)));
    }

    @Override
    public final void encode(Object object, Object object2) throws IOException {
        ContactData contact = (ContactData)object;
        EncoderContext context = (EncoderContext)object2;
        throw null;
    }
}
