package com.zenrimex.android.sdk.ads.api.baidu;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLite;

import java.io.IOException;

// Nested as AdCreative2.header, AdCreative.image and DeviceInfo.location.
// No field of it is read, so it declares none; parsing skips whatever fields it is sent.
public final class GeoInfo extends GeneratedMessageLite {
    private static final GeoInfo defaultInstance = new GeoInfo();

    public static final class GeoInfoBuilder extends GeneratedMessageLite.Builder {
        private GeoInfo result;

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

        private GeoInfoBuilder() {
        }

        private static GeoInfoBuilder create() {
            GeoInfoBuilder builder = new GeoInfoBuilder();
            builder.result = new GeoInfo();
            return builder;
        }

        @Override
        public final GeneratedMessageLite.Builder b() {
            return create().mergeFrom(this.result);
        }

        // No required fields.
        public final GeoInfo build() {
            return buildPartial();
        }

        public final GeoInfo buildPartial() {
            if (this.result == null) {
                throw new IllegalStateException("build() has already been called on this Builder.");
            }
            GeoInfo returnMe = this.result;
            this.result = null;
            return returnMe;
        }

        public final GeoInfoBuilder mergeFrom(GeoInfo other) {
            return this;
        }

        private GeoInfoBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensions) throws IOException {
            while (true) {
                int tag = input.a();
                if (tag == 0 || !input.b(tag)) {
                    return this;
                }
            }
        }
    }

    private GeoInfo() {
    }

    public static GeoInfo getDefaultInstance() {
        return defaultInstance;
    }

    @Override
    public final void a(CodedOutputStream output) throws IOException {
    }

    @Override
    public final int b() {
        return 0;
    }

    public static GeoInfoBuilder newBuilder() {
        return GeoInfoBuilder.create();
    }

    public static GeoInfoBuilder newBuilder(GeoInfo prototype) {
        return newBuilder().mergeFrom(prototype);
    }
}
