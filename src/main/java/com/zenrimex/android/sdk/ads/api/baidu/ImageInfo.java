package com.zenrimex.android.sdk.ads.api.baidu;

// Nested as AdRequest.image.
public final class ImageInfo extends EmptyMessage {
    /**
     * Shared empty instance returned by getDefaultInstance; builders start from a fresh ImageInfo
     * instead of this one.
     */
    private static final ImageInfo defaultInstance = new ImageInfo();

    public static final class ImageInfoBuilder extends EmptyBuilder<ImageInfo, ImageInfoBuilder> {
        private ImageInfoBuilder() {
            super(new ImageInfo());
        }

        @Override
        ImageInfoBuilder create() {
            return new ImageInfoBuilder();
        }
    }

    private ImageInfo() {
    }

    public static ImageInfo getDefaultInstance() {
        return defaultInstance;
    }

    public static ImageInfoBuilder newBuilder() {
        return new ImageInfoBuilder();
    }

    /**
     * Copies the prototype into a new builder through mergeFrom; ImageInfo declares no fields of
     * its own.
     */
    public static ImageInfoBuilder newBuilder(ImageInfo prototype) {
        return newBuilder().mergeFrom(prototype);
    }
}
