/*
 * Holds an ad request as a protobuf-lite message with one text field, six nested message fields
 * and one boolean flag, and each field has its own presence bit. The message is immutable from
 * outside: callers fill it through AdBuilder, which mutates a private AdRequest and hands it over
 * once through build(). Serialization goes through b(), which sums per-field sizes and caches the
 * total, then a(output), which emits every present field in field-number order. Parsing runs
 * through AdBuilder.a(input, registry), which dispatches on each wire tag and merges repeated
 * nested fields rather than replacing them.
 */
package com.zenrimex.android.sdk.ads.api.baidu;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLite;
import com.google.protobuf.UninitializedMessageException;

import java.io.IOException;

public final class AdRequest extends GeneratedMessageLite {
  /**
   * Each has-flag records whether its field was set. The getters return the stored value either
   * way, so callers must check hasText() to tell an explicit "" from an unset field.
   */
  private boolean hasText;
  private String text = "";
  
  // Optional fields.
  private boolean hasGeoInfo;
  /**
   * Nested fields are never null once a constructor has run, because initFields points them at
   * their type's default instance. A getter on an absent field returns that default, not null.
   */
  private GeoInfo geoInfo;
  private boolean hasBanner;
  private AdCreative banner;
  private boolean hasDevice;
  private DeviceInfo device;
  private boolean hasImage;
  private ImageInfo image;
  private boolean hasLocation;
  private Location location;
  private boolean hasAdConfig;
  private AdConfig adConfig;
  
  // Flags.
  private boolean hasFlag;
  private boolean flag = false;
  
  /**
   * Shared empty instance; mergeAdRequest compares against it by identity to skip merging an empty
   * message.
   */
  private static final AdRequest DEFAULT_INSTANCE = new AdRequest();
  static {
    DEFAULT_INSTANCE.initFields();
  }
  
  private AdRequest() {
    initFields();
  }
  public static AdRequest getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }
  public boolean hasText() { return hasText; }
  public String getText() { return text; }
  public boolean hasGeoInfo() { return hasGeoInfo; }
  public GeoInfo getGeoInfo() { return geoInfo; }
  public boolean hasBanner() { return hasBanner; }
  public AdCreative getBanner() { return banner; }
  public boolean hasDevice() { return hasDevice; }
  public DeviceInfo getDevice() { return device; }
  public boolean hasImage() { return hasImage; }
  public ImageInfo getImage() { return image; }
  public boolean hasLocation() { return hasLocation; }
  public Location getLocation() { return location; }
  public boolean hasAdConfig() { return hasAdConfig; }
  public AdConfig getAdConfig() { return adConfig; }
  public boolean hasFlag() { return hasFlag; }
  public boolean getFlag() { return flag; }
  
  /**
   * Must run before any getter is used; the constructor and the static block both call it.
   */
  private void initFields() {
    geoInfo = GeoInfo.getDefaultInstance();
    banner = AdCreative.getDefaultInstance();
    device = DeviceInfo.getDefaultInstance();
    image = ImageInfo.getDefaultInstance();
    location = Location.getDefaultInstance();
    adConfig = AdConfig.getDefaultInstance();
  }
  /**
   * Always true, since no field is required, so build() can never throw
   * UninitializedMessageException.
   */
  public static boolean isInitialized() {
    return true;
  }
  
  // Serialization.
  private int memoizedSize = -1;
  
  /**
   * Walks the fields in ascending number order and hands each present one to output.a together
   * with its field number (1 to 8); absent fields contribute nothing.
   */
  @Override
  public final void a(CodedOutputStream output)
                      throws IOException {
    // Fills memoizedSize before writing; the returned size is discarded here.
    b();
    if (hasText) {
      output.a(1, text);
    }
    if (hasGeoInfo) {
      output.a(2, geoInfo);
    }
    if (hasBanner) {
      output.a(3, banner);
    }
    if (hasDevice) {
      output.a(4, device);
    }
    if (hasImage) {
      output.a(5, image);
    }
    if (hasLocation) {
      output.a(6, location);
    }
    if (hasAdConfig) {
      output.a(7, adConfig);
    }
    if (hasFlag) {
      output.a(8, flag);
    }
  }
  
  /**
   * Returns the encoded byte count, summing a CodedOutputStream.b term for each present field.
   * With only hasText and hasFlag set, the result is the text term plus the flag term, and the
   * other six blocks add 0.
   */
  @Override
  public final int b() {
    int size = memoizedSize;
    // -1 marks "not yet computed"; any real size is 0 or more, so the sentinel cannot collide.
    if (size != -1) return size;
    
    size = 0;
    if (hasText) {
      size += CodedOutputStream
        .b(1, text);
    }
    if (hasGeoInfo) {
      size += CodedOutputStream
        .b(2, geoInfo);
    }
    if (hasBanner) {
      size += CodedOutputStream
        .b(3, banner);
    }
    if (hasDevice) {
      size += CodedOutputStream
        .b(4, device);
    }
    if (hasImage) {
      size += CodedOutputStream
        .b(5, image);
    }
    if (hasLocation) {
      size += CodedOutputStream
        .b(6, location);
    }
    if (hasAdConfig) {
      size += CodedOutputStream
        .b(7, adConfig);
    }
    if (hasFlag) {
      size += CodedOutputStream
        .b(8, flag);
    }
    // Cached for every later call, so the value reflects the fields as they were at the first
    // call.
    memoizedSize = size;
    return size;
  }
  
  /**
   * Each builder starts from a fresh AdRequest, not from the shared default instance.
   */
  public static AdBuilder newBuilder() { return AdBuilder.create(); }
  
  public static final class AdBuilder extends
      GeneratedMessageLite.Builder {
    /**
     * The message under construction, mutated in place by every setter and merge. It becomes null
     * after build(), and the setters and the parser dereference it, so they must only be used
     * before building.
     */
    private AdRequest result;
    
    private AdBuilder() {}
    
    private static AdBuilder create() {
      AdBuilder builder = new AdBuilder();
      builder.result = new AdRequest();
      return builder;
    }
    
    /**
     * Copies this builder: a new builder absorbs the current result's present fields through
     * mergeAdRequest, leaving this one untouched.
     */
    @Override
    public AdBuilder b()  {
      return create().mergeAdRequest(result);
    }
    
    /**
     * The only public way to obtain the message; a second call reaches buildPartial with result
     * null and throws IllegalStateException.
     */
    public AdRequest build() {
      if (result != null && !AdRequest.isInitialized()) {
        throw new UninitializedMessageException();
      }
      return buildPartial();
    }
    
    /**
     * Hands ownership of result to the caller and clears it, so the builder can no longer mutate a
     * message already returned.
     */
    private AdRequest buildPartial() {
      if (result == null) {
        throw new IllegalStateException(
          "build() has already been called on this Builder.");
      }
      AdRequest returnMe = result;
      result = null;
      return returnMe;
    }
    
    /**
     * Copies only the fields that other marks present. Text and flag overwrite, and nested
     * messages merge field by field through the mergeX helpers.
     */
    private AdBuilder mergeAdRequest(AdRequest other) {
      // Identity check only; a distinct empty AdRequest still goes through every has-check, which
      // then all fail.
      if (other == AdRequest.getDefaultInstance()) return this;
      if (other.hasText()) {
        setText(other.getText());
      }
      if (other.hasGeoInfo()) {
        mergeGeoInfo(other.getGeoInfo());
      }
      if (other.hasBanner()) {
        mergeBanner(other.getBanner());
      }
      if (other.hasDevice()) {
        mergeDevice(other.getDevice());
      }
      if (other.hasImage()) {
        mergeImage(other.getImage());
      }
      if (other.hasLocation()) {
        mergeLocation(other.getLocation());
      }
      if (other.hasAdConfig()) {
        mergeAdConfig(other.getAdConfig());
      }
      if (other.hasFlag()) {
        setFlag(other.getFlag());
      }
      return this;
    }
    
    /**
     * Reads tags until one of the exits is reached, applying each recognized field to result. A
     * field seen twice keeps the last text or flag value, and its nested messages are merged.
     */
    @Override
    public AdBuilder a(CodedInputStream input,
                        ExtensionRegistryLite extensionRegistry)
                        throws IOException {
      while (true) {
        int tag = input.a();
        switch (tag) {
          // A tag of 0 ends parsing and returns the builder with what was read so far.
          case 0:
            
            return this;
          // Unrecognized tags go to input.b(tag), and parsing stops early when that returns false.
          default: {
            if (!input.b(tag)) {
              
              return this;
            }
            break;
          }
          // Protobuf tags are fieldNumber << 3 | wireType: 10 is 1 << 3 | 2, which is field 1 as
          // length-delimited text. Likewise 18, 26 and so on up to 58 are fields 2 to 7.
          case 10: {
            setText(input.f());
            break;
          }
          // Each nested case uses the same pattern: seed a sub-builder with any existing value,
          // read into it, then store the result and set the has-flag.
          case 18: {
            GeoInfo.GeoInfoBuilder subBuilder = GeoInfo.newBuilder();
            // Seeding with the current value makes a second occurrence of field 2 merge into the
            // first instead of discarding it.
            if (result.hasGeoInfo()) {
              subBuilder.mergeFrom(result.getGeoInfo());
            }
            input.a(subBuilder, extensionRegistry);
            GeoInfo value = subBuilder.buildPartial();
            // Guards the direct field assignment, which skips the setter's checks.
            if (value == null) throw new NullPointerException();
            result.hasGeoInfo = true;
            result.geoInfo = value;
            break;
          }
          case 26: {
            AdCreative.AdCreativeBuilder subBuilder = AdCreative.newBuilder();
            if (result.hasBanner()) {
              subBuilder.mergeFrom(result.getBanner());
            }
            input.a(subBuilder, extensionRegistry);
            AdCreative value = subBuilder.buildPartial();
            if (value == null) throw new NullPointerException();
            result.hasBanner = true;
            result.banner = value;
            break;
          }
          case 34: {
            DeviceInfo.DeviceInfoBuilder subBuilder = DeviceInfo.newBuilder();
            if (result.hasDevice()) {
              subBuilder.mergeFrom(result.getDevice());
            }
            input.a(subBuilder, extensionRegistry);
            DeviceInfo value = subBuilder.buildPartial();
            if (value == null) throw new NullPointerException();
            result.hasDevice = true;
            result.device = value;
            break;
          }
          case 42: {
            ImageInfo.ImageInfoBuilder subBuilder = ImageInfo.newBuilder();
            if (result.hasImage()) {
              subBuilder.mergeFrom(result.getImage());
            }
            input.a(subBuilder, extensionRegistry);
            ImageInfo value = subBuilder.buildPartial();
            if (value == null) throw new NullPointerException();
            result.hasImage = true;
            result.image = value;
            break;
          }
          case 50: {
            Location.LocationBuilder subBuilder = Location.newBuilder();
            if (result.hasLocation()) {
              subBuilder.mergeFrom(result.getLocation());
            }
            input.a(subBuilder, extensionRegistry);
            Location value = subBuilder.buildPartial();
            if (value == null) throw new NullPointerException();
            result.hasLocation = true;
            result.location = value;
            break;
          }
          case 58: {
            AdConfig.AdConfigBuilder subBuilder = AdConfig.newBuilder();
            if (result.hasAdConfig()) {
              subBuilder.mergeFrom(result.getAdConfig());
            }
            input.a(subBuilder, extensionRegistry);
            AdConfig value = subBuilder.buildPartial();
            if (value == null) throw new NullPointerException();
            result.hasAdConfig = true;
            result.adConfig = value;
            break;
          }
          // 64 is 8 << 3 | 0: field 8 as a varint, read as the boolean flag.
          case 64: {
            setFlag(input.e());
            break;
          }
        }
      }
    }
    
    /**
     * Delegates to a(input, registry) so both parse entry points share one loop.
     */
    @Override
    public MessageLite.Builder b(CodedInputStream input,
                        ExtensionRegistryLite extensionRegistry)
                        throws IOException {
      return a(input, extensionRegistry);
    }
    
    /**
     * Rejects null so getText() keeps returning a non-null string.
     */
    public AdBuilder setText(String value) {
      if (value == null) { throw new NullPointerException(); }
      result.hasText = true;
      result.text = value;
      return this;
    }
    /**
     * Replaces any existing geoInfo outright with the builder's build() result, unlike
     * mergeGeoInfo, which combines values.
     */
    public AdBuilder setGeoInfo(GeoInfo.GeoInfoBuilder builderForValue) {
      result.hasGeoInfo = true;
      result.geoInfo = builderForValue.build();
      return this;
    }
    private AdBuilder mergeGeoInfo(GeoInfo value) {
      // Merges only when a non-default value is already present. Otherwise the incoming value is
      // stored as is, which avoids building a copy of an empty message.
      if (result.hasGeoInfo() &&
          result.geoInfo != GeoInfo.getDefaultInstance()) {
        result.geoInfo = GeoInfo.newBuilder(result.geoInfo)
          .mergeFrom(value).buildPartial();
      } else {
        result.geoInfo = value;
      }
      result.hasGeoInfo = true;
      return this;
    }
    public AdBuilder setBanner(AdCreative.AdCreativeBuilder builderForValue) {
      result.hasBanner = true;
      result.banner = builderForValue.build();
      return this;
    }
    private AdBuilder mergeBanner(AdCreative value) {
      if (result.hasBanner() &&
          result.banner != AdCreative.getDefaultInstance()) {
        result.banner = AdCreative.newBuilder(result.banner)
          .mergeFrom(value).buildPartial();
      } else {
        result.banner = value;
      }
      result.hasBanner = true;
      return this;
    }
    public AdBuilder setDevice(DeviceInfo.DeviceInfoBuilder builderForValue) {
      result.hasDevice = true;
      result.device = builderForValue.build();
      return this;
    }
    private AdBuilder mergeDevice(DeviceInfo value) {
      if (result.hasDevice() &&
          result.device != DeviceInfo.getDefaultInstance()) {
        result.device = DeviceInfo.newBuilder(result.device)
          .mergeFrom(value).buildPartial();
      } else {
        result.device = value;
      }
      result.hasDevice = true;
      return this;
    }
    public AdBuilder setImage(ImageInfo.ImageInfoBuilder builderForValue) {
      result.hasImage = true;
      result.image = builderForValue.build();
      return this;
    }
    private AdBuilder mergeImage(ImageInfo value) {
      if (result.hasImage() &&
          result.image != ImageInfo.getDefaultInstance()) {
        result.image = ImageInfo.newBuilder(result.image)
          .mergeFrom(value).buildPartial();
      } else {
        result.image = value;
      }
      result.hasImage = true;
      return this;
    }
    public AdBuilder setLocation(Location.LocationBuilder builderForValue) {
      result.hasLocation = true;
      result.location = builderForValue.build();
      return this;
    }
    private AdBuilder mergeLocation(Location value) {
      if (result.hasLocation() &&
          result.location != Location.getDefaultInstance()) {
        result.location = Location.newBuilder(result.location)
          .mergeFrom(value).buildPartial();
      } else {
        result.location = value;
      }
      result.hasLocation = true;
      return this;
    }
    public AdBuilder setAdConfig(AdConfig.AdConfigBuilder builderForValue) {
      result.hasAdConfig = true;
      result.adConfig = builderForValue.build();
      return this;
    }
    private AdBuilder mergeAdConfig(AdConfig value) {
      if (result.hasAdConfig() &&
          result.adConfig != AdConfig.getDefaultInstance()) {
        result.adConfig = AdConfig.newBuilder(result.adConfig)
          .mergeFrom(value).buildPartial();
      } else {
        result.adConfig = value;
      }
      result.hasAdConfig = true;
      return this;
    }
    /**
     * Private, so the flag can only be set by parsing tag 64 or by merging another AdRequest that
     * has it.
     */
    private AdBuilder setFlag(boolean value) {
      result.hasFlag = true;
      result.flag = value;
      return this;
    }
  }
}
