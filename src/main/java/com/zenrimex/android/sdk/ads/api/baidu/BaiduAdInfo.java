/*
 * Holds a protocol-buffer message with a name string (1), raw bytes (2), a nested AdInfo (3) and a
 * tag string (4), each paired with a presence flag. BaiduAdInfoBuilder fills an instance either by
 * parsing a CodedInputStream or by copying another builder's message. All of its setters are
 * private, so those two paths are the only way fields get values. Writing emits flagged fields in
 * order 1 to 4 and caches the encoded size. Unlike the other messages, there is no prototype
 * newBuilder, no isInitialized check, and build hands over the message directly.
 */
package com.zenrimex.android.sdk.ads.api.baidu;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLite;

import java.io.IOException;

public final class BaiduAdInfo extends GeneratedMessageLite
{
   /**
    * Copying compares against this object by identity and copies nothing when they match.
    */
   private static final BaiduAdInfo DEFAULT_INSTANCE;
   private boolean nameSet;
   private String name;
   private boolean dataSet;
   private ByteString data;
   /**
    * Set only by parsing or copying; getExtras returns the AdInfo default instance while this is
    * false.
    */
   private boolean extrasSet;
   private AdInfo extras;
   private boolean tagSet;
   private String tag;
   /**
    * Encoded-size cache; -1 means unknown, and this class never clears it once set.
    */
   private int memoizedSize;

   /**
    * Reached via the char constructor from create; extras starts at AdInfo's default instance so
    * getExtras is never null on a new message.
    */
   private BaiduAdInfo() {
      this.name = "";
      this.data = ByteString.a;
      this.tag = "";
      this.memoizedSize = -1;
      this.extras = AdInfo.getDefaultInstance();
   }

   BaiduAdInfo(char unused) {
      this();
   }

   // Default-instance constructor: extras is assigned by the static initializer.
   private BaiduAdInfo(byte unused) {
      this.name = "";
      this.data = ByteString.a;
      this.tag = "";
      this.memoizedSize = -1;
   }

   public static BaiduAdInfo getDefaultInstance() { return DEFAULT_INSTANCE; }
   public final boolean hasName()
   {
      return this.nameSet;
   }
   public final String getName() {
      return this.name;
   }
   public final boolean hasData() {
      return this.dataSet;
   }
   public final ByteString getData() { return this.data; }

   public final boolean hasExtras() {
      return this.extrasSet;
   }
   public final AdInfo getExtras() { return this.extras; }

   public final boolean hasTag() {
      return this.tagSet;
   }
   public final String getTag() { return this.tag; }

   /**
    * b() runs first so the size cache is filled; then name, data, extras and tag are written in
    * field order, skipping any whose flag is false.
    */
   @Override
   public final void a(CodedOutputStream output) throws IOException {
      b();
      if (this.nameSet) {
         output.a(1, this.name);
      }
      if (this.dataSet) {
         output.a(2, this.data);
      }
      if (this.extrasSet) {
         output.a(3, this.extras);
      }
      if (this.tagSet)
         output.a(4, this.tag);
   }

   /**
    * With all four flags false the sum is 0 and that 0 is cached, since only -1 means the size has
    * not been computed.
    */
   @Override
   public final int b()
   {
      int size = this.memoizedSize;
      if (size != -1) return size;

      size = 0;
      if (this.nameSet) {
         size += CodedOutputStream.b(1, this.name);
      }
      if (this.dataSet) {
         size += CodedOutputStream.b(2, this.data);
      }
      if (this.extrasSet) {
         size += CodedOutputStream.b(3, this.extras);
      }
      if (this.tagSet)
         size += CodedOutputStream.b(4, this.tag);
      this.memoizedSize = size;
      return size;
   }

   static
   {
      // The byte constructor leaves extras null until the following assignment.
      DEFAULT_INSTANCE = new BaiduAdInfo((byte) 0);

      DEFAULT_INSTANCE.extras = AdInfo.getDefaultInstance();
   }

   public static BaiduAdInfoBuilder newBuilder()
   {
      return BaiduAdInfoBuilder.create();
   }

   public static final class BaiduAdInfoBuilder extends GeneratedMessageLite.Builder
   {
      /**
       * Reset to null by build; calling a setter or b() afterwards throws NullPointerException.
       */
      private BaiduAdInfo result;

      @Override
      public final AbstractMessageLite.Builder a(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
         throws IOException
      {
         return parseFields(input, extensionRegistry);
      }

      // Copies the message being built into a fresh builder.
      @Override
      public final GeneratedMessageLite.Builder b()
      {
         // Copies each flagged field of this builder's message into a fresh builder; strings, the
         // ByteString and the AdInfo object are shared by reference, not duplicated.
         BaiduAdInfoBuilder builder = create();
         BaiduAdInfo other = this.result;
         if (other != BaiduAdInfo.getDefaultInstance()) {
            if (other.hasName()) {
               builder.setName(other.getName());
            }
            if (other.hasData()) {
               builder.setData(other.getData());
            }
            if (other.hasExtras()) {
               AdInfo value = other.getExtras();
               if ((builder.result.hasExtras()) && (builder.result.extras != AdInfo.getDefaultInstance())) {
                  builder.result.extras = AdInfo.newBuilder(builder.result.extras).mergeInfo(value).build();
               }
               else {
                  builder.result.extras = value;
               }
               builder.result.extrasSet = true;
            }
            if (other.hasTag()) {
               builder.setTag(other.getTag());
            }
         }
         return builder;
      }

      @Override
      public final MessageLite.Builder b(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
         throws IOException
      {
         return parseFields(input, extensionRegistry);
      }

      // Reads fields until the end of input (tag 0) or a tag that cannot be skipped.
      private BaiduAdInfoBuilder parseFields(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
         throws IOException
      {
         // Tags are (field << 3) | wire type; 10, 18, 26 and 34 are fields 1 to 4, all
         // length-delimited (wire type 2).
         while (true)
         {
            int tag = input.a();
            switch (tag)
            {
            case 0:
               return this;
            case 10:
               setName(input.f());
               break;
            case 18:
               setData(input.g());
               break;
            case 26:
               // The nested builder is seeded with the current extras, so a repeated field-3 entry
               // builds on earlier data instead of replacing it. Unlike the other message types,
               // it finishes with build, not buildPartial.
               AdInfo.InfoBuilder subBuilder = AdInfo.newBuilder();
               if (this.result.hasExtras()) {
                  subBuilder.mergeInfo(this.result.getExtras());
               }
               input.a(subBuilder, extensionRegistry);
               AdInfo value = subBuilder.build();
               if (value == null) {
                  throw new NullPointerException();
               }
               this.result.extrasSet = true;
               this.result.extras = value;
               break;
            case 34:
               setTag(input.f());
               break;
            default:
               if (!input.b(tag)) {
                  return this;
               }
               break;
            }
         }
      }

      private static BaiduAdInfoBuilder create() {
         BaiduAdInfoBuilder builder = new BaiduAdInfoBuilder();
         builder.result = new BaiduAdInfo('\0');
         return builder;
      }

      /**
       * Hands over the message and drops the reference, so each builder yields one message; a
       * second call throws IllegalStateException.
       */
      public final BaiduAdInfo build()
      {
         if (this.result == null) {
            throw new IllegalStateException("build() has already been called on this Builder.");
         }
         BaiduAdInfo temp = this.result;
         this.result = null;
         return temp;
      }

      /**
       * All three setters reject null with NullPointerException before touching any flag, so a
       * failed call leaves the message unchanged.
       */
      private BaiduAdInfoBuilder setName(String value) {
         if (value == null) {
            throw new NullPointerException();
         }
         this.result.nameSet = true;
         this.result.name = value;
         return this;
      }

      private BaiduAdInfoBuilder setData(ByteString value) {
         if (value == null) {
            throw new NullPointerException();
         }
         this.result.dataSet = true;
         this.result.data = value;
         return this;
      }

      private BaiduAdInfoBuilder setTag(String value) {
         if (value == null) {
            throw new NullPointerException();
         }
         this.result.tagSet = true;
         this.result.tag = value;
         return this;
      }

      private BaiduAdInfoBuilder()
      {
      }
   }
}
