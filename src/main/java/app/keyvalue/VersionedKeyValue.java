/*
 * Defines a protocol buffer lite message that holds an integer version (field 1) and a byte-string
 * key value (field 3), built on the shaded protobuf runtime. A single default instance is created
 * in the static initializer and registered with the runtime. It backs the builders and parsing,
 * and the hook l, which the runtime calls to get message info, new instances, builders and a
 * parser that is created lazily.
 */
package app.keyvalue;

import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;
import com.google.crypto.tink.shaded.protobuf.MessageLiteOrBuilder;
import com.google.crypto.tink.shaded.protobuf.Parser;
import com.google.crypto.tink.shaded.protobuf.RawMessageInfo;

public final class VersionedKeyValue extends GeneratedMessageLite<VersionedKeyValue, VersionedKeyValue.Builder> implements MessageLiteOrBuilder {
    /**
     * This shared empty message is where new builders start and is the prototype that parseFrom
     * fills.
     */
    private static final VersionedKeyValue DEFAULT_INSTANCE;
    public static final int KEY_VALUE_FIELD_NUMBER = 3;
    private static volatile Parser<VersionedKeyValue> PARSER = null;
    public static final int VERSION_FIELD_NUMBER = 1;
    private int version_;
    /**
     * Starts as the empty byte string, so an unset key value reads back as empty rather than null.
     */
    private ByteString keyValue_ = ByteString.EMPTY;

    public static final class Builder extends GeneratedMessageLite.Builder<VersionedKeyValue, Builder> implements MessageLiteOrBuilder {
        public Builder() {
            super(VersionedKeyValue.getDefaultInstance());
        }
    }

    public final int getVersion() {
        return this.version_;
    }

    public final ByteString getKeyValue() {
        return this.keyValue_;
    }

    static {
        VersionedKeyValue defaultInstance = new VersionedKeyValue();
        DEFAULT_INSTANCE = defaultInstance;
        // Registering here lets the runtime look up the default instance by class.
        GeneratedMessageLite.registerDefaultInstance(VersionedKeyValue.class, defaultInstance);
    }

    public static VersionedKeyValue getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static void clearVersion(VersionedKeyValue message) {
        // Resets version to 0, the same value a newly created message holds.
        message.version_ = 0;
    }

    public static void setKeyValue(VersionedKeyValue message, ByteString.f_2 keyValue) {
        // Dereferences message, so a null message throws NullPointerException before any field is
        // written.
        message.getClass();
        message.keyValue_ = keyValue;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static VersionedKeyValue parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    @Override
    public final Object l(GeneratedMessageLite.MethodToInvoke method) {
        // Case 0 returns 1 to report the message as initialized. Case 2 lists the fields in the
        // order version_, keyValue_ for the runtime's schema.
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"version_", "keyValue_"});
            case 3:
                return new VersionedKeyValue();
            case 4:
                return new Builder();
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Lazily create the parser with double-checked locking
                Parser<VersionedKeyValue> parser = PARSER;
                // The second read under the class lock lets concurrent callers create only one
                // parser. Because PARSER is volatile, other threads see it once it is published.
                if (parser == null) {
                    synchronized (VersionedKeyValue.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                throw new UnsupportedOperationException();
        }
    }
}
