package com.google.protobuf;

import java.io.IOException;

/** Stand-in for protobuf-lite's (shrunk) AbstractMessageLite. */
public abstract class AbstractMessageLite implements MessageLite {
    public abstract static class Builder implements MessageLite.Builder {
        /** mergeFrom(input, extensions) */
        public abstract Builder a(CodedInputStream input, ExtensionRegistryLite extensions) throws IOException;
    }
}
