/*
 * Holds a small protocol-buffer message with a text field 1 and a nested ScreenInfo field 2. Each
 * field has its own presence flag, so an explicitly set empty name still counts as set. Instances
 * are created and filled only through AdConfigBuilder, which copies fields from another AdConfig
 * or parses them from a CodedInputStream, then hands the finished object over once. Serialization
 * writes only flagged fields, in field-number order, and the encoded size is computed once and
 * cached.
 */
package com.zenrimex.android.sdk.ads.api.baidu;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLite;
import com.google.protobuf.UninitializedMessageException;

import java.io.IOException;

public final class AdConfig extends GeneratedMessageLite
{
   /**
    * Shared empty message; mergeFrom compares against it by identity and treats it as nothing to
    * merge.
    */
   private static final AdConfig DEFAULT_INSTANCE;
   /**
    * getName returns "" when this is false, so only hasName tells an unset name from an empty one.
    */
   private boolean nameSet;
   private String name;
   private boolean specSet;
   private ScreenInfo spec;
   /**
    * Cached encoded size, where -1 means not yet computed; nothing in this class resets it, so it
    * reflects the fields as they were at the first b() call.
    */
   private int memoizedSize;

   /**
    * Reached through the char constructor; starting spec at the ScreenInfo default instance keeps
    * getSpec from returning null on a fresh message.
    */
   private AdConfig()
   {
      this.name = "";
      this.memoizedSize = -1;
      this.spec = ScreenInfo.getDefaultInstance();
   }

   /**
    * Package-private entry for AdConfigBuilder.create; the char argument only selects this
    * overload.
    */
   AdConfig(char unused) {
      this();
   }

   // Default-instance constructor: spec is assigned by the static initializer.
   private AdConfig(byte unused)
   {
      this.name = "";
      this.memoizedSize = -1;
   }

   public static AdConfig getDefaultInstance() { return DEFAULT_INSTANCE; }
   public final boolean hasName()
   {
      return this.nameSet;
   }
   public final String getName() {
      return this.name;
   }
   public final boolean hasSpec() {
      return this.specSet;
   }
   public final ScreenInfo getSpec() { return this.spec; }

   /**
    * No field is required, so this is constant and build's uninitialized check never throws.
    */
   public static boolean isInitialized() {
      return true;
   }

   /**
    * b() runs first so memoizedSize is filled before any field is written; a field whose flag is
    * false is skipped whatever its value.
    */
   @Override
   public final void a(CodedOutputStream output) throws IOException {
      b();
      if (this.nameSet) {
         output.a(1, this.name);
      }
      if (this.specSet)
         output.a(2, this.spec);
   }

   /**
    * An empty message with no flags set yields 0, which is cached too, since only -1 marks the
    * size as unknown.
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
      if (this.specSet)
         size += CodedOutputStream.b(2, this.spec);
      this.memoizedSize = size;
      return size;
   }

   static
   {
      // The byte constructor leaves spec null, so it is assigned here before the instance is used.
      DEFAULT_INSTANCE = new AdConfig((byte) 0);

      DEFAULT_INSTANCE.spec = ScreenInfo.getDefaultInstance();
   }

   public static AdConfigBuilder newBuilder()
   {
      return AdConfigBuilder.create();
   }

   /**
    * The fresh builder has no spec yet, so mergeFrom takes the prototype's ScreenInfo object by
    * reference rather than combining it.
    */
   public static AdConfigBuilder newBuilder(AdConfig prototype) {
      return AdConfigBuilder.create().mergeFrom(prototype);
   }

   public static final class AdConfigBuilder extends GeneratedMessageLite.Builder
   {
      /**
       * Becomes null once build or buildPartial hands it over; after that, setters and mergeFrom
       * fail with NullPointerException.
       */
      private AdConfig result;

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
         return create().mergeFrom(this.result);
      }

      @Override
      public final MessageLite.Builder b(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
         throws IOException
      {
         return parseFields(input, extensionRegistry);
      }

      // Reads fields until the end of input (tag 0) or a tag that cannot be skipped.
      private AdConfigBuilder parseFields(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
         throws IOException
      {
         // Tags follow the protobuf wire format (field number << 3) | wire type: 10 = (1 << 3) | 2
         // and 18 = (2 << 3) | 2, both length-delimited.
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
               // Seeding the sub-builder with the current spec means a second field-2 entry builds
               // on what was already read instead of discarding it.
               ScreenInfo.ScreenInfoBuilder subBuilder = ScreenInfo.newBuilder();
               if (this.result.hasSpec()) {
                  subBuilder.mergeFrom(this.result.getSpec());
               }
               input.a(subBuilder, extensionRegistry);
               ScreenInfo value = subBuilder.buildPartial();
               if (value == null) {
                  throw new NullPointerException();
               }
               this.result.specSet = true;
               this.result.spec = value;
               break;
            default:
               if (!input.b(tag)) {
                  return this;
               }
               break;
            }
         }
      }

      private static AdConfigBuilder create() {
         AdConfigBuilder builder = new AdConfigBuilder();
         builder.result = new AdConfig('\0');
         return builder;
      }

      public final AdConfig build()
      {
         if ((this.result != null) && (!AdConfig.isInitialized()))
         {
            throw new UninitializedMessageException();
         }
         return buildPartial();
      }

      /**
       * One builder yields one message: the result is handed over and forgotten, and a second call
       * throws IllegalStateException.
       */
      public final AdConfig buildPartial()
      {
         if (this.result == null) {
            throw new IllegalStateException("build() has already been called on this Builder.");
         }
         AdConfig temp = this.result;
         this.result = null;
         return temp;
      }

      /**
       * If the result already holds a non-default spec, both specs are combined through a
       * ScreenInfo builder; otherwise other's spec is stored by reference. A set name in other
       * overwrites the current name.
       */
      public final AdConfigBuilder mergeFrom(AdConfig other) {
         if (other == AdConfig.getDefaultInstance()) {
            return this;
         }
         if (other.hasName()) {
            setName(other.getName());
         }
         if (other.hasSpec()) {
            ScreenInfo value = other.getSpec();
            if ((this.result.hasSpec()) && (this.result.spec != ScreenInfo.getDefaultInstance())) {
               this.result.spec = ScreenInfo.newBuilder(this.result.spec).mergeFrom(value).buildPartial();
            }
            else {
               this.result.spec = value;
            }
            this.result.specSet = true;
         }

         return this;
      }

      public final AdConfigBuilder setName(String value) {
         if (value == null) {
            throw new NullPointerException();
         }
         this.result.nameSet = true;
         this.result.name = value;
         return this;
      }

      /**
       * There is no explicit null check here, unlike setName.
       */
      public final AdConfigBuilder setSpec(ScreenInfo.ScreenInfoBuilder builderForValue) {
         this.result.specSet = true;
         this.result.spec = builderForValue.build();
         return this;
      }

      private AdConfigBuilder()
      {
      }
   }
}
