package com.zenrimex.android.sdk.ads.api.baidu;

// Nested as AdConfig.spec and DeviceInfo.screen.
public final class ScreenInfo extends EmptyMessage {
    private static final ScreenInfo defaultInstance = new ScreenInfo();

    public static final class ScreenInfoBuilder extends EmptyBuilder<ScreenInfo, ScreenInfoBuilder> {
        private ScreenInfoBuilder() {
            super(new ScreenInfo());
        }

        @Override
        ScreenInfoBuilder create() {
            return new ScreenInfoBuilder();
        }
    }

    private ScreenInfo() {
    }

    public static ScreenInfo getDefaultInstance() {
        return defaultInstance;
    }

    public static ScreenInfoBuilder newBuilder() {
        return new ScreenInfoBuilder();
    }

    public static ScreenInfoBuilder newBuilder(ScreenInfo prototype) {
        return newBuilder().mergeFrom(prototype);
    }
}
