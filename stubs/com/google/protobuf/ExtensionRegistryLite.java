package com.google.protobuf;

/** Stand-in for protobuf-lite's ExtensionRegistryLite: the messages have no extensions, it is only passed along. */
public final class ExtensionRegistryLite {
    private static final ExtensionRegistryLite EMPTY = new ExtensionRegistryLite();

    private ExtensionRegistryLite() {
    }

    public static ExtensionRegistryLite getEmptyRegistry() {
        return EMPTY;
    }
}
