package com.zenrimex.android.sdk.ads.api.baidu;

// Nested as DeviceInfo.network.
public final class NetworkInfo2 extends EmptyMessage {
    private static final NetworkInfo2 defaultInstance = new NetworkInfo2();

    public static final class NetworkInfo2Builder extends EmptyBuilder<NetworkInfo2, NetworkInfo2Builder> {
        private NetworkInfo2Builder() {
            super(new NetworkInfo2());
        }

        @Override
        NetworkInfo2Builder create() {
            return new NetworkInfo2Builder();
        }
    }

    private NetworkInfo2() {
    }

    public static NetworkInfo2 getDefaultInstance() {
        return defaultInstance;
    }

    public static NetworkInfo2Builder newBuilder() {
        return new NetworkInfo2Builder();
    }

    public static NetworkInfo2Builder newBuilder(NetworkInfo2 prototype) {
        return newBuilder().mergeFrom(prototype);
    }
}
