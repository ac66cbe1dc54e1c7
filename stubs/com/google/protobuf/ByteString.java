package com.google.protobuf;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/** Stand-in for protobuf-lite's (shrunk) ByteString: an immutable run of bytes. */
public final class ByteString {
    /** EMPTY */
    public static final ByteString a = new ByteString(new byte[0]);

    final byte[] bytes;

    ByteString(byte[] bytes) {
        this.bytes = bytes;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ByteString && Arrays.equals(bytes, ((ByteString) other).bytes);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(bytes);
    }

    @Override
    public String toString() {
        return new String(bytes, StandardCharsets.ISO_8859_1);
    }
}
