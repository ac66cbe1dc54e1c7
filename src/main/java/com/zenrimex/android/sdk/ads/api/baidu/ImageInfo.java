package com.zenrimex.android.sdk.ads.api.baidu;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLite;

import java.io.IOException;

// Nested as AdCreative2.image.
// No field of it is read, so it declares none; parsing skips whatever fields it is sent.
public final class ImageInfo extends GeneratedMessageLite {
    private static final ImageInfo defaultInstance = new ImageInfo();

    public static final class ImageInfoBuilder extends GeneratedMessageLite.Builder {
        private ImageInfo result;

        @Override
        public final AbstractMessageLite.Builder a(CodedInputStream input, ExtensionRegistryLite extensions)
                throws IOException {
            return mergeFrom(input, extensions);
        }

        @Override
        public final MessageLite.Builder b(CodedInputStream input, ExtensionRegistryLite extensions)
                throws IOException {
            return mergeFrom(input, extensions);
        }

        private ImageInfoBuilder() {
        }

        private static ImageInfoBuilder create() {
            ImageInfoBuilder builder = new ImageInfoBuilder();
            builder.result = new ImageInfo();
            return builder;
        }

        @Override
        public final GeneratedMessageLite.Builder b() {
            return create().mergeFrom(this.result);
        }

        // No required fields.
        public final ImageInfo build() {
            return buildPartial();
        }

        public final ImageInfo buildPartial() {
            if (this.result == null) {
                throw new IllegalStateException("build() has already been called on this Builder.");
            }
            ImageInfo returnMe = this.result;
            this.result = null;
            return returnMe;
        }

        public final ImageInfoBuilder mergeFrom(ImageInfo other) {
            return this;
        }

        private ImageInfoBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensions) throws IOException {
            while (true) {
                int tag = input.a();
                if (tag == 0 || !input.b(tag)) {
                    return this;
                }
            }
        }
    }

    private ImageInfo() {
    }

    public static ImageInfo getDefaultInstance() {
        return defaultInstance;
    }

    @Override
    public final void a(CodedOutputStream output) throws IOException {
    }

    @Override
    public final int b() {
        return 0;
    }

    public static ImageInfoBuilder newBuilder() {
        return ImageInfoBuilder.create();
    }

    public static ImageInfoBuilder newBuilder(ImageInfo prototype) {
        return newBuilder().mergeFrom(prototype);
    }
}
