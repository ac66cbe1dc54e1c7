package com.zenrimex.android.sdk.ads.api.baidu;

// Nested as AdRequest.geoInfo, AdCreative.geoInfo and DeviceInfo.location.
public final class GeoInfo extends EmptyMessage {
    /**
     * Shared empty instance returned by getDefaultInstance; builders start from a fresh GeoInfo
     * instead of this one.
     */
    private static final GeoInfo defaultInstance = new GeoInfo();

    public static final class GeoInfoBuilder extends EmptyBuilder<GeoInfo, GeoInfoBuilder> {
        private GeoInfoBuilder() {
            super(new GeoInfo());
        }

        @Override
        GeoInfoBuilder create() {
            return new GeoInfoBuilder();
        }
    }

    private GeoInfo() {
    }

    public static GeoInfo getDefaultInstance() {
        return defaultInstance;
    }

    public static GeoInfoBuilder newBuilder() {
        return new GeoInfoBuilder();
    }

    /**
     * Copies the prototype into a new builder through mergeFrom; GeoInfo declares no fields of its
     * own.
     */
    public static GeoInfoBuilder newBuilder(GeoInfo prototype) {
        return newBuilder().mergeFrom(prototype);
    }
}
