/*
 * Keeps one shared encoder for account data. Its static initializer builds a nested chain of
 * class-keyed mappings for ProtoField, one level for each tag from 1 to 4, all with the default
 * integer encoding, and passes the outermost map to d_2.B.
 */
package app.network.url;

import java.io.IOException;

import app.util.ValueMappers;
import encoders.EncoderContext;
import encoders.ValueEncoder;

public final class AccountEncoder
implements ValueEncoder {
    public static final AccountEncoder INSTANCE = new AccountEncoder();

    static {
        Class<ProtoField> type1 = ProtoField.class;
        Class<ProtoField> type2 = ProtoField.class;
        Class<ProtoField> type3 = ProtoField.class;
        Class<ProtoField> type4 = ProtoField.class;
        IntEncoding encoding = IntEncoding.DEFAULT;
        // Read from the inside out: ProtoField first gets ProtoTag(1), then each withTag call
        // wraps the previous map and adds tag 2, 3 and then 4.
        androidx.activity.result.d_2.B(ValueMappers.createClassMap(type4,
                UrlBuilder.withTag(ValueMappers.createClassMap(type3, UrlBuilder.withTag(ValueMappers.createClassMap(type2, UrlBuilder.withTag(ValueMappers.createClassMap(type1, new ProtoTag(1, encoding)), 2, encoding)), 3, encoding)), 4,
                encoding)));
    }

    @Override
    public final void encode(Object object, Object object2) throws IOException {
        // Both arguments are cast first, so a value of any other type fails here with
        // ClassCastException.
        AccountData account = (AccountData)object;
        EncoderContext context = (EncoderContext)object2;
        throw null;
    }
}
