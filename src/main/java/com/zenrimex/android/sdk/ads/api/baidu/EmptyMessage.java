package com.zenrimex.android.sdk.ads.api.baidu;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLite;

import java.io.IOException;

// The messages no caller reads a field of (GeoInfo, ImageInfo, ScreenInfo, NetworkInfo): they declare none,
// write nothing, and parsing skips whatever fields they are sent.
abstract class EmptyMessage extends GeneratedMessageLite {
    /**
     * B must be the subclass's own builder type for the unchecked casts of this to hold.
     */
    @SuppressWarnings("unchecked")
    abstract static class EmptyBuilder<M extends EmptyMessage, B extends EmptyBuilder<M, B>> extends GeneratedMessageLite.Builder {
        private M result;

        EmptyBuilder(M result) {
            this.result = result;
        }

        // a new builder of the same message
        abstract B create();

        @Override
        public final AbstractMessageLite.Builder a(CodedInputStream input, ExtensionRegistryLite extensions)
                throws IOException {
            // Both parse entry points skip every field and ignore extensions.
            return mergeFrom(input);
        }

        @Override
        public final MessageLite.Builder b(CodedInputStream input, ExtensionRegistryLite extensions)
                throws IOException {
            return mergeFrom(input);
        }

        @Override
        public final GeneratedMessageLite.Builder b() {
            // A fresh builder; there are no fields to copy.
            return create();
        }

        // No required fields.
        public final M build() {
            return buildPartial();
        }

        /**
         * Hands out the message and drops it, so each builder builds once.
         */
        public final M buildPartial() {
            if (this.result == null) {
                throw new IllegalStateException("build() has already been called on this Builder.");
            }
            M returnMe = this.result;
            this.result = null;
            return returnMe;
        }

        public final B mergeFrom(M other) {
            // Nothing to merge, so other is ignored.
            return (B) this;
        }

        private B mergeFrom(CodedInputStream input) throws IOException {
            while (true) {
                int tag = input.a();
                // Skips fields until a zero tag or a false result from input.b.
                if (tag == 0 || !input.b(tag)) {
                    return (B) this;
                }
            }
        }
    }

    /**
     * Nothing to write, matching the size of 0 below.
     */
    @Override
    public final void a(CodedOutputStream output) throws IOException {
    }

    @Override
    public final int b() {
        return 0;
    }
}
