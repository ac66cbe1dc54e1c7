package com.zenrimex.android.sdk.ads.api.baidu;

// Nested as DeviceInfo.network.
public final class NetworkInfo extends EmptyMessage {
    /**
     * Shared empty instance returned by getDefaultInstance; builders start from a fresh
     * NetworkInfo instead of this one.
     */
    private static final NetworkInfo defaultInstance = new NetworkInfo();

    public static final class NetworkInfoBuilder extends EmptyBuilder<NetworkInfo, NetworkInfoBuilder> {
        private NetworkInfoBuilder() {
            super(new NetworkInfo());
        }

        @Override
        NetworkInfoBuilder create() {
            return new NetworkInfoBuilder();
        }
    }

    private NetworkInfo() {
    }

    public static NetworkInfo getDefaultInstance() {
        return defaultInstance;
    }

    public static NetworkInfoBuilder newBuilder() {
        return new NetworkInfoBuilder();
    }

    /**
     * Copies the prototype into a new builder through mergeFrom; NetworkInfo declares no fields of
     * its own.
     */
    public static NetworkInfoBuilder newBuilder(NetworkInfo prototype) {
        return newBuilder().mergeFrom(prototype);
    }
}
