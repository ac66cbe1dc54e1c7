/*
 * Holds a protocol-buffer message with two text fields, title (1) and url (2), plus a nested
 * GeoInfo (3), each paired with a presence flag. AdCreativeBuilder is the only way to fill an
 * instance: it parses fields from a CodedInputStream, copies them from another AdCreative, or
 * takes a title and GeoInfo from callers. The url can only arrive through parsing or copying,
 * because its setter is private. Serialization writes flagged fields in ascending field order and
 * caches the total encoded size in memoizedSize.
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

public final class AdCreative extends GeneratedMessageLite
{
   /**
    * Identity-compared in mergeFrom, so merging this exact object leaves the builder unchanged.
    */
   private static final AdCreative DEFAULT_INSTANCE;
   private boolean titleSet;
   private String title;
   /**
    * Both strings default to "", so hasTitle and hasUrl are the only way to tell an unset field
    * from an empty one.
    */
   private boolean urlSet;
   private String url;
   private boolean geoInfoSet;
   private GeoInfo geoInfo;
   /**
    * -1 marks the size as not yet computed; once stored it is never reset by this class.
    */
   private int memoizedSize;

   /**
    * Used through the char constructor; geoInfo starts at the GeoInfo default instance so
    * getGeoInfo is non-null on new messages.
    */
   private AdCreative()
   {
      this.title = "";
      this.url = "";
      this.memoizedSize = -1;
      this.geoInfo = GeoInfo.getDefaultInstance();
   }

   AdCreative(char unused) {
      this();
   }

   // Default-instance constructor: geoInfo is assigned by the static initializer.
   private AdCreative(byte unused)
   {
      this.title = "";
      this.url = "";
      this.memoizedSize = -1;
   }

   public static AdCreative getDefaultInstance() { return DEFAULT_INSTANCE; }
   public final boolean hasTitle()
   {
      return this.titleSet;
   }
   public final String getTitle() {
      return this.title;
   }
   public final boolean hasUrl() {
      return this.urlSet;
   }
   public final String getUrl() { return this.url; }

   public final boolean hasGeoInfo() {
      return this.geoInfoSet;
   }
   public final GeoInfo getGeoInfo() { return this.geoInfo; }

   /**
    * Nothing is required, so build never throws UninitializedMessageException.
    */
   public static boolean isInitialized() {
      return true;
   }

   /**
    * b() is called first to fill memoizedSize; then each flagged field is written in order 1, 2,
    * 3, and unflagged fields are omitted even if non-empty.
    */
   @Override
   public final void a(CodedOutputStream output) throws IOException {
      b();
      if (this.titleSet) {
         output.a(1, this.title);
      }
      if (this.urlSet) {
         output.a(2, this.url);
      }
      if (this.geoInfoSet)
         output.a(3, this.geoInfo);
   }

   /**
    * A message with only title set sums one term; with no flags set the result is 0, which is
    * still cached because only -1 counts as unknown.
    */
   @Override
   public final int b()
   {
      int size = this.memoizedSize;
      if (size != -1) return size;

      size = 0;
      if (this.titleSet) {
         size += CodedOutputStream.b(1, this.title);
      }
      if (this.urlSet) {
         size += CodedOutputStream.b(2, this.url);
      }
      if (this.geoInfoSet)
         size += CodedOutputStream.b(3, this.geoInfo);
      this.memoizedSize = size;
      return size;
   }

   static
   {
      // This constructor leaves geoInfo null, so the next step assigns it.
      DEFAULT_INSTANCE = new AdCreative((byte) 0);

      DEFAULT_INSTANCE.geoInfo = GeoInfo.getDefaultInstance();
   }

   public static AdCreativeBuilder newBuilder()
   {
      return AdCreativeBuilder.create();
   }

   /**
    * Because the fresh builder holds no GeoInfo, the prototype's GeoInfo object is shared by
    * reference, not combined.
    */
   public static AdCreativeBuilder newBuilder(AdCreative prototype) {
      return AdCreativeBuilder.create().mergeFrom(prototype);
   }

   public static final class AdCreativeBuilder extends GeneratedMessageLite.Builder
   {
      /**
       * Owned by this builder until build or buildPartial returns it; afterwards it is null and
       * any setter or mergeFrom throws NullPointerException.
       */
      private AdCreative result;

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
      private AdCreativeBuilder parseFields(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
         throws IOException
      {
         // Tags are (field << 3) | wire type: 10, 18 and 26 are fields 1, 2 and 3 with wire type
         // 2, length-delimited.
         while (true)
         {
            int tag = input.a();
            switch (tag)
            {
            case 0:
               return this;
            case 10:
               setTitle(input.f());
               break;
            case 18:
               setUrl(input.f());
               break;
            case 26:
               // Starting from the existing GeoInfo when one is set means repeated field-3 entries
               // build on each other rather than the last one replacing the rest.
               GeoInfo.GeoInfoBuilder subBuilder = GeoInfo.newBuilder();
               if (this.result.hasGeoInfo()) {
                  subBuilder.mergeFrom(this.result.getGeoInfo());
               }
               input.a(subBuilder, extensionRegistry);
               GeoInfo value = subBuilder.buildPartial();
               if (value == null) {
                  throw new NullPointerException();
               }
               this.result.geoInfoSet = true;
               this.result.geoInfo = value;
               break;
            default:
               if (!input.b(tag)) {
                  return this;
               }
               break;
            }
         }
      }

      private static AdCreativeBuilder create() {
         AdCreativeBuilder builder = new AdCreativeBuilder();
         builder.result = new AdCreative('\0');
         return builder;
      }

      public final AdCreative build()
      {
         if ((this.result != null) && (!AdCreative.isInitialized()))
         {
            throw new UninitializedMessageException();
         }
         return buildPartial();
      }

      /**
       * Returns the message and clears the builder's reference, so a builder produces one message
       * and a second call throws IllegalStateException.
       */
      public final AdCreative buildPartial()
      {
         if (this.result == null) {
            throw new IllegalStateException("build() has already been called on this Builder.");
         }
         AdCreative temp = this.result;
         this.result = null;
         return temp;
      }

      /**
       * Set title and url in other overwrite the current values. GeoInfo is combined through a
       * GeoInfo builder only when the result already has a non-default GeoInfo; otherwise other's
       * object is stored directly.
       */
      public final AdCreativeBuilder mergeFrom(AdCreative other) {
         if (other == AdCreative.getDefaultInstance()) {
            return this;
         }
         if (other.hasTitle()) {
            setTitle(other.getTitle());
         }
         if (other.hasUrl()) {
            setUrl(other.getUrl());
         }
         if (other.hasGeoInfo()) {
            GeoInfo value = other.getGeoInfo();
            if ((this.result.hasGeoInfo()) && (this.result.geoInfo != GeoInfo.getDefaultInstance())) {
               this.result.geoInfo = GeoInfo.newBuilder(this.result.geoInfo).mergeFrom(value).buildPartial();
            }
            else {
               this.result.geoInfo = value;
            }
            this.result.geoInfoSet = true;
         }

         return this;
      }

      public final AdCreativeBuilder setTitle(String value) {
         if (value == null) {
            throw new NullPointerException();
         }
         this.result.titleSet = true;
         this.result.title = value;
         return this;
      }

      /**
       * Private, so outside code cannot set url; parseFields and mergeFrom are its only callers.
       */
      private AdCreativeBuilder setUrl(String value) {
         if (value == null) {
            throw new NullPointerException();
         }
         this.result.urlSet = true;
         this.result.url = value;
         return this;
      }

      /**
       * geoInfoSet is raised before build() is called on builderForValue; there is no explicit
       * null check here, unlike setTitle.
       */
      public final AdCreativeBuilder setGeoInfo(GeoInfo.GeoInfoBuilder builderForValue) {
         this.result.geoInfoSet = true;
         this.result.geoInfo = builderForValue.build();
         return this;
      }

      private AdCreativeBuilder()
      {
      }
   }
}
