package com.google.protobuf;

/** Stand-in for protobuf-lite's (shrunk) GeneratedMessageLite, the superclass of the generated messages. */
public abstract class GeneratedMessageLite extends AbstractMessageLite {
    public abstract static class Builder extends AbstractMessageLite.Builder {
        /** clone: a new builder holding a copy of this one's state */
        public abstract Builder b();
    }
}
