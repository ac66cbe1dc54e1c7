package com.google.protobuf;

import java.io.IOException;

/** Stand-in for protobuf-lite's (shrunk) MessageLite: a message writes itself and knows its size. */
public interface MessageLite {
    /** writeTo */
    void a(CodedOutputStream output) throws IOException;

    /** getSerializedSize */
    int b();

    interface Builder {
        /** mergeFrom(input, extensions): reads fields until the end of input */
        Builder b(CodedInputStream input, ExtensionRegistryLite extensions) throws IOException;
    }
}
