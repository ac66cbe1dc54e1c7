package com.google.protobuf;

/** Stand-in for protobuf-lite's UninitializedMessageException: build() of a message missing required fields. */
public class UninitializedMessageException extends RuntimeException {
    /**
     * Takes no arguments, unlike protobuf's own exception, whose constructors take the unbuilt
     * message or the list of missing fields.
     */
    public UninitializedMessageException() {
        super("Message was missing required fields.");
    }
}
