/*
 * Holds one ad record as a protocol-buffers lite message: two enum-coded kinds, a title, raw image
 * bytes, four repeated lists and a URL and count, each optional scalar paired with a presence
 * flag. Instances are created only through InfoBuilder, which fills a private AdInfo either by
 * merging other messages or by reading tagged fields from a CodedInputStream, then hands it over
 * once from build(). Serialization writes only flagged scalars and every list element, in
 * ascending field-number order, after b() has computed and cached the encoded size.
 */
package com.zenrimex.android.sdk.ads.api.baidu;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLite;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AdInfo extends GeneratedMessageLite {
  /**
   * Each has-flag records whether its field was set, separately from the value, so setting count
   * to 0 still writes field 10, while an unset field is skipped however its value looks.
   */
  private boolean hasType;
  private ContentType type;
  private boolean hasInteraction;
  private InteractionType interaction;
  /**
   * Repeated fields start as the shared Collections.emptyList() and are swapped for an ArrayList
   * by the builder on the first added element.
   */
  private List<String> labels = Collections.emptyList();
  
  // Text.
  private boolean hasTitle;
  private String title = "";
  
  // Media.
  private boolean hasImageData;
  private ByteString imageData = ByteString.a;
  private List<ByteString> images = Collections.emptyList();
  
  // Attributes.
  private List<String> keywords = Collections.emptyList();
  private List<String> details = Collections.emptyList();
  
  // URL.
  private boolean hasUrl;
  private String url = "";
  
  private boolean hasCount;
  private int count = 0;
  
  /**
   * Shared message with no field set; mergeInfo checks for it by identity to skip merging.
   */
  private static final AdInfo DEFAULT_INSTANCE = new AdInfo();
  static {
    DEFAULT_INSTANCE.initFields();
  }
  
  private AdInfo() {
    initFields();
  }
  public static AdInfo getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }
  public boolean hasType() { return hasType; }
  public ContentType getType() { return type; }
  public boolean hasInteraction() { return hasInteraction; }
  public InteractionType getInteraction() { return interaction; }
  public List<String> getLabels() { return labels; }
  public boolean hasTitle() { return hasTitle; }
  public String getTitle() { return title; }
  public boolean hasImageData() { return hasImageData; }
  public ByteString getImageData() { return imageData; }
  /**
   * Index out of range throws IndexOutOfBoundsException from List.get.
   */
  public int getDetailCount() { return details.size(); }
  public String getDetail(int index) {
    return details.get(index);
  }
  public boolean hasUrl() { return hasUrl; }
  public String getUrl() { return url; }
  public boolean hasCount() { return hasCount; }
  public int getCount() { return count; }
  
  /**
   * Without this the enum fields stay null, so an unset type reads as NO_TYPE only after this
   * runs.
   */
  private void initFields() {
    type = ContentType.NO_TYPE;
    interaction = InteractionType.NO_INTERACTION;
  }
  
  // Serialization.
  private int memoizedSize = -1;
  
  @Override
  public final void a(CodedOutputStream output)
                      throws IOException {
    // Computing the size first stores it in memoizedSize before any field is written.
    b();
    if (hasType) {
      output.c(1, type.a());
    }
    if (hasInteraction) {
      output.c(2, interaction.a());
    }
    // Repeated fields emit one entry per element in list order, and an empty list emits nothing.
    for (String element : labels)
      output.a(3, element);
    if (hasTitle) {
      output.a(4, title);
    }
    if (hasImageData) {
      output.a(5, imageData);
    }
    for (ByteString element : images)
      output.a(6, element);
    for (String element : keywords)
      output.a(7, element);
    for (String element : details)
      output.a(8, element);
    if (hasUrl) {
      output.a(9, url);
    }
    
    // Written whenever hasCount is set, including when count is 0.
    if (hasCount) {
      output.b(10, count);
    }
  }
  
  @Override
  public final int b() {
    int size = memoizedSize;
    // After the first call the cached size is returned without walking the fields again.
    if (size != -1) return size;
    
    size = 0;
    if (hasType) {
      size += CodedOutputStream
        .f(1, type.a());
    }
    if (hasInteraction) {
      size += CodedOutputStream
        .f(2, interaction.a());
    }
    {
      int dataSize = 0;
      for (String element : labels)
        dataSize += CodedOutputStream.a(element);
      // Field numbers up to 15 with their wire type fit a one-byte tag, so each element adds one
      // byte on top of its data size; three labels add 3 bytes of tags.
      size += dataSize + 1 * labels.size();
    }
    if (hasTitle) {
      size += CodedOutputStream
        .b(4, title);
    }
    if (hasImageData) {
      size += CodedOutputStream
        .b(5, imageData);
    }
    {
      int dataSize = 0;
      for (ByteString element : images)
        dataSize += CodedOutputStream.a(element);
      size += dataSize + 1 * images.size();
    }
    {
      int dataSize = 0;
      for (String element : keywords)
        dataSize += CodedOutputStream.a(element);
      size += dataSize + 1 * keywords.size();
    }
    {
      int dataSize = 0;
      for (String element : details)
        dataSize += CodedOutputStream.a(element);
      size += dataSize + 1 * details.size();
    }
    if (hasUrl) {
      size += CodedOutputStream
        .b(9, url);
    }
    
    if (hasCount) {
      size += CodedOutputStream
        .e(10, count);
    }
    memoizedSize = size;
    return size;
  }
  
  public static InfoBuilder newBuilder() { return InfoBuilder.create(); }
  /**
   * Copies the prototype by merging it into a fresh builder, so set scalars and all list entries
   * carry over.
   */
  public static InfoBuilder newBuilder(AdInfo prototype) {
    return InfoBuilder.create().mergeInfo(prototype);
  }
  
  public static final class InfoBuilder extends
      GeneratedMessageLite.Builder {
    /**
     * Message under construction; it becomes null once build() returns it.
     */
    private AdInfo result;
    
    private InfoBuilder() {}
    
    private static InfoBuilder create() {
      InfoBuilder builder = new InfoBuilder();
      builder.result = new AdInfo();
      return builder;
    }
    
    @Override
    public InfoBuilder b() {
      return create().mergeInfo(result);
    }
    
    public AdInfo build() {
      if (result == null) {
        throw new IllegalStateException(
          "build() has already been called on this Builder.");
      }
      // Lists still identical to the shared empty list are left alone; filled lists are wrapped so
      // the built message can't be changed through its getters.
      if (result.labels != Collections.EMPTY_LIST) {
        result.labels =
          Collections.unmodifiableList(result.labels);
      }
      if (result.images != Collections.EMPTY_LIST) {
        result.images =
          Collections.unmodifiableList(result.images);
      }
      if (result.keywords != Collections.EMPTY_LIST) {
        result.keywords =
          Collections.unmodifiableList(result.keywords);
      }
      if (result.details != Collections.EMPTY_LIST) {
        result.details =
          Collections.unmodifiableList(result.details);
      }
      AdInfo returnMe = result;
      // Clearing the reference makes a second build() throw instead of returning the same, already
      // handed-over message.
      result = null;
      return returnMe;
    }
    
    public InfoBuilder mergeInfo(AdInfo other) {
      // The default instance has nothing set, so merging it would change nothing.
      if (other == AdInfo.getDefaultInstance()) return this;
      if (other.hasType()) {
        setType(other.getType());
      }
      if (other.hasInteraction()) {
        setInteraction(other.getInteraction());
      }
      // List fields are appended to, not replaced: merging a message with labels [a] into one with
      // [b] gives [b, a].
      if (!other.labels.isEmpty()) {
        // An empty list may be the immutable shared empty list, so a new ArrayList takes its place
        // before adding.
        if (result.labels.isEmpty()) {
          result.labels = new ArrayList<String>();
        }
        result.labels.addAll(other.labels);
      }
      if (other.hasTitle()) {
        setTitle(other.getTitle());
      }
      if (other.hasImageData()) {
        setImageData(other.getImageData());
      }
      if (!other.images.isEmpty()) {
        if (result.images.isEmpty()) {
          result.images = new ArrayList<ByteString>();
        }
        result.images.addAll(other.images);
      }
      if (!other.keywords.isEmpty()) {
        if (result.keywords.isEmpty()) {
          result.keywords = new ArrayList<String>();
        }
        result.keywords.addAll(other.keywords);
      }
      if (!other.details.isEmpty()) {
        if (result.details.isEmpty()) {
          result.details = new ArrayList<String>();
        }
        result.details.addAll(other.details);
      }
      if (other.hasUrl()) {
        setUrl(other.getUrl());
      }
      if (other.hasCount()) {
        setCount(other.getCount());
      }
      return this;
    }
    
    @Override
    public InfoBuilder a(CodedInputStream input,
                        ExtensionRegistryLite extensionRegistry)
                        throws IOException {
      // Reads one tag per pass; each tag is the field number shifted left by three bits combined
      // with the wire type, and the loop ends only through a return.
      while (true) {
        int tag = input.a();
        switch (tag) {
          // A tag of 0 marks the end of input.
          case 0:
            
            return this;
          default: {
            // Unmatched tags go to input.b, and a false return stops parsing with what has been
            // read so far.
            if (!input.b(tag)) {
              
              return this;
            }
            break;
          }
          // Tag 8 is field 1 with varint wire type 0.
          case 8: {
            ContentType value = ContentType.forNumber(input.i());
            // A number outside the enum, such as 7, gives null and is dropped, leaving type unset.
            if (value != null) {
              setType(value);
            }
            break;
          }
          case 16: {
            InteractionType value = InteractionType.forNumber(input.i());
            if (value != null) {
              setInteraction(value);
            }
            break;
          }
          // Tag 26 is field 3 with wire type 2 for length-delimited data.
          case 26: {
            String value = input.f();
            // A null value aborts parsing with NullPointerException before the list is touched.
            if (value == null) throw new NullPointerException();
            if (result.labels.isEmpty()) {
              result.labels = new ArrayList<String>();
            }
            result.labels.add(value);
            break;
          }
          // A repeated occurrence of a scalar field overwrites the earlier value, so the last one
          // read wins.
          case 34: {
            setTitle(input.f());
            break;
          }
          case 42: {
            setImageData(input.g());
            break;
          }
          case 50: {
            ByteString value = input.g();
            if (value == null) throw new NullPointerException();
            if (result.images.isEmpty()) {
              result.images = new ArrayList<ByteString>();
            }
            result.images.add(value);
            break;
          }
          case 58: {
            String value = input.f();
            if (value == null) throw new NullPointerException();
            if (result.keywords.isEmpty()) {
              result.keywords = new ArrayList<String>();
            }
            result.keywords.add(value);
            break;
          }
          case 66: {
            String value = input.f();
            if (value == null) throw new NullPointerException();
            if (result.details.isEmpty()) {
              result.details = new ArrayList<String>();
            }
            result.details.add(value);
            break;
          }
          case 74: {
            setUrl(input.f());
            break;
          }
          // Tag 80 is field 10 with varint wire type, read into the count.
          case 80: {
            setCount(input.h());
            break;
          }
        }
      }
    }
    
    @Override
    public MessageLite.Builder b(CodedInputStream input,
                        ExtensionRegistryLite extensionRegistry)
                        throws IOException {
      return a(input, extensionRegistry);
    }
    
    /**
     * Setters are private, so fields change only through mergeInfo and parsing; each sets the
     * presence flag together with the value.
     */
    private InfoBuilder setType(ContentType value) {
      if (value == null) { throw new NullPointerException(); }
      result.hasType = true;
      result.type = value;
      return this;
    }
    private InfoBuilder setInteraction(InteractionType value) {
      if (value == null) { throw new NullPointerException(); }
      result.hasInteraction = true;
      result.interaction = value;
      return this;
    }
    private InfoBuilder setTitle(String value) {
      if (value == null) { throw new NullPointerException(); }
      result.hasTitle = true;
      result.title = value;
      return this;
    }
    private InfoBuilder setImageData(ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      result.hasImageData = true;
      result.imageData = value;
      return this;
    }
    private InfoBuilder setUrl(String value) {
      if (value == null) { throw new NullPointerException(); }
      result.hasUrl = true;
      result.url = value;
      return this;
    }
    /**
     * No null check is needed for a primitive; any int, including negatives, is stored as given.
     */
    private InfoBuilder setCount(int value) {
      result.hasCount = true;
      result.count = value;
      return this;
    }
  }
  
  /**
   * Content kind stored in field 1; a() returns the number written to and read from the stream.
   */
  public enum ContentType implements Internal.EnumLite {
    NO_TYPE(0, 0),
    TEXT(1, 1),
    IMAGE(2, 2),
    TEXT_ICON(3, 3),
    ;
    
    static {
      new Internal.EnumLiteMap<ContentType>() {};
    }
    
    public final int a() { return value; }
    
    /**
     * Maps a wire number back to a constant, returning null for any number other than 0 to 3.
     */
    public static ContentType forNumber(int value) {
      switch (value) {
        case 0: return NO_TYPE;
        case 1: return TEXT;
        case 2: return IMAGE;
        case 3: return TEXT_ICON;
        default: return null;
      }
    }
    
    private final int value;
    
    /**
     * Only the second argument is kept; the index is not stored.
     */
    private ContentType(int index, int value) {
      this.value = value;
    }
  }
  
  public enum InteractionType implements Internal.EnumLite {
    NO_INTERACTION(0, 0),
    SURFING(1, 1),
    DOWNLOAD(2, 2),
    ;
    
    static {
      new Internal.EnumLiteMap<InteractionType>() {};
    }
    
    public final int a() { return value; }
    
    /**
     * Returns null for any number other than 0 to 2, which the parser treats as an unknown value
     * and ignores.
     */
    public static InteractionType forNumber(int value) {
      switch (value) {
        case 0: return NO_INTERACTION;
        case 1: return SURFING;
        case 2: return DOWNLOAD;
        default: return null;
      }
    }
    
    private final int value;
    
    private InteractionType(int index, int value) {
      this.value = value;
    }
  }
  
}
