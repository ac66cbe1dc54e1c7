package com.zenrimex.android.sdk.ads.api.baidu;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLite;

import java.io.IOException;

// Nested as DeviceInfo.network.
// No field of it is read, so it declares none; parsing skips whatever fields it is sent.
public final class NetworkInfo2 extends GeneratedMessageLite {
    private static final NetworkInfo2 defaultInstance = new NetworkInfo2();

    public static final class NetworkInfo2Builder extends GeneratedMessageLite.Builder {
        private NetworkInfo2 result;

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

        private NetworkInfo2Builder() {
        }

        private static NetworkInfo2Builder create() {
            NetworkInfo2Builder builder = new NetworkInfo2Builder();
            builder.result = new NetworkInfo2();
            return builder;
        }

        @Override
        public final GeneratedMessageLite.Builder b() {
            return create().mergeFrom(this.result);
        }

        // No required fields.
        public final NetworkInfo2 build() {
            return buildPartial();
        }

        public final NetworkInfo2 buildPartial() {
            if (this.result == null) {
                throw new IllegalStateException("build() has already been called on this Builder.");
            }
            NetworkInfo2 returnMe = this.result;
            this.result = null;
            return returnMe;
        }

        public final NetworkInfo2Builder mergeFrom(NetworkInfo2 other) {
            return this;
        }

        private NetworkInfo2Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensions) throws IOException {
            while (true) {
                int tag = input.a();
                if (tag == 0 || !input.b(tag)) {
                    return this;
                }
            }
        }
    }

    private NetworkInfo2() {
    }

    public static NetworkInfo2 getDefaultInstance() {
        return defaultInstance;
    }

    @Override
    public final void a(CodedOutputStream output) throws IOException {
    }

    @Override
    public final int b() {
        return 0;
    }

    public static NetworkInfo2Builder newBuilder() {
        return NetworkInfo2Builder.create();
    }

    public static NetworkInfo2Builder newBuilder(NetworkInfo2 prototype) {
        return newBuilder().mergeFrom(prototype);
    }
}
