package com.google.protobuf;

import java.nio.charset.StandardCharsets;

/** Stand-in for protobuf-lite's (shrunk) Internal. */
public final class Internal {
    private Internal() {
    }

    /** bytesDefaultValue: the bytes of a default value as written in the .proto (ISO-8859-1) */
    public static ByteString a(String value) {
        return new ByteString(value.getBytes(StandardCharsets.ISO_8859_1));
    }

    /** An enum with a wire number (the messages name its accessor a() or getNumber()). */
    public interface EnumLite {
    }

    /** Maps wire numbers to enum values (the lookup itself lives in each enum). */
    public interface EnumLiteMap<T extends EnumLite> {
    }
}
