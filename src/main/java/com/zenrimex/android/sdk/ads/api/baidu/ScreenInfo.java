package com.zenrimex.android.sdk.ads.api.baidu;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLite;

import java.io.IOException;

// Nested as AdConfig.spec and DeviceInfo.screen.
// No field of it is read, so it declares none; parsing skips whatever fields it is sent.
public final class ScreenInfo extends GeneratedMessageLite {
    private static final ScreenInfo defaultInstance = new ScreenInfo();

    public static final class ScreenInfoBuilder extends GeneratedMessageLite.Builder {
        private ScreenInfo result;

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

        private ScreenInfoBuilder() {
        }

        private static ScreenInfoBuilder create() {
            ScreenInfoBuilder builder = new ScreenInfoBuilder();
            builder.result = new ScreenInfo();
            return builder;
        }

        @Override
        public final GeneratedMessageLite.Builder b() {
            return create().mergeFrom(this.result);
        }

        // No required fields.
        public final ScreenInfo build() {
            return buildPartial();
        }

        public final ScreenInfo buildPartial() {
            if (this.result == null) {
                throw new IllegalStateException("build() has already been called on this Builder.");
            }
            ScreenInfo returnMe = this.result;
            this.result = null;
            return returnMe;
        }

        public final ScreenInfoBuilder mergeFrom(ScreenInfo other) {
            return this;
        }

        private ScreenInfoBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensions) throws IOException {
            while (true) {
                int tag = input.a();
                if (tag == 0 || !input.b(tag)) {
                    return this;
                }
            }
        }
    }

    private ScreenInfo() {
    }

    public static ScreenInfo getDefaultInstance() {
        return defaultInstance;
    }

    @Override
    public final void a(CodedOutputStream output) throws IOException {
    }

    @Override
    public final int b() {
        return 0;
    }

    public static ScreenInfoBuilder newBuilder() {
        return ScreenInfoBuilder.create();
    }

    public static ScreenInfoBuilder newBuilder(ScreenInfo prototype) {
        return newBuilder().mergeFrom(prototype);
    }
}
