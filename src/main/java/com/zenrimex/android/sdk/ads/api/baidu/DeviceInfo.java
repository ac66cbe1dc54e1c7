/*
 * Holds a device description as a protobuf-lite message with seven optional fields: device type,
 * platform, location, device id, an extra byte payload, network and screen. Each value is paired
 * with a has-flag, and unflagged getters fall back to the values set by initFields. b() sizes only
 * the flagged fields, and a(CodedOutputStream) writes them in field-number order 1 to 7.
 * DeviceInfoBuilder owns one mutable DeviceInfo that setters, mergeFrom(DeviceInfo) or tag-by-tag
 * stream parsing fill, until buildPartial hands it out and detaches it. Nested GeoInfo,
 * NetworkInfo and ScreenInfo values are merged field by field when the target already holds a
 * non-default one.
 */
package com.zenrimex.android.sdk.ads.api.baidu;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLite;
import com.google.protobuf.UninitializedMessageException;

import java.io.IOException;

public final class DeviceInfo extends GeneratedMessageLite {
    /**
     * The byte constructor skips initFields, so the enum and sub-message fields of this shared
     * instance stay null until the static block at the end of the class runs; mergeFrom compares
     * against it by identity to skip no-op merges.
     */
    private static final DeviceInfo defaultInstance = new DeviceInfo((byte) 0);
    /**
     * Each has-flag, not the value, decides whether a field counts as present, so a field set
     * explicitly to its default (PHONE, ANDROID) is still sized and serialized.
     */
    private boolean hasDeviceType;
    private DeviceType deviceType_;
    private boolean hasPlatform;
    private Platform platform_;
    private boolean hasLocation;
    private GeoInfo location_;
    private boolean hasDeviceId;
    private ByteString deviceId_ = Internal.a("");
    private boolean hasExtra;
    private ByteString extra_ = Internal.a("");
    private boolean hasNetwork;
    private NetworkInfo network_;
    private boolean hasScreen;
    private ScreenInfo screen_;
    /**
     * -1 marks "not yet computed", since an encoded size is never negative; b() replaces it on
     * first call.
     */
    private int memoizedSerializedSize = -1;

    /**
     * Holds the message under construction in result; every setter writes straight into it, and
     * result becomes null once buildPartial returns it.
     */
    public static final class DeviceInfoBuilder extends GeneratedMessageLite.Builder {
        private DeviceInfo result;

        /**
         * Both stream-reading overrides delegate to the private mergeFrom parser below.
         */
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

        private DeviceInfoBuilder() {
        }

        /**
         * The only way to obtain a builder, so result is never null before the first build.
         */
        private static DeviceInfoBuilder create() {
            DeviceInfoBuilder builder = new DeviceInfoBuilder();
            builder.result = new DeviceInfo();
            return builder;
        }

        /**
         * Produces an independent builder by merging the current result into a fresh one; scalar
         * values are copied, sub-message references are shared.
         */
        @Override
        public final GeneratedMessageLite.Builder b() {
            return create().mergeFrom(this.result);
        }

        /**
         * isInitialized() always returns true, so this always goes to buildPartial, which throws
         * IllegalStateException if the builder was already built.
         */
        public final DeviceInfo build() {
            if (this.result == null || DeviceInfo.isInitialized()) {
                return buildPartial();
            }
            throw new UninitializedMessageException();
        }

        /**
         * Hands over the owned object without copying and nulls result, so a second build, or any
         * setter call afterwards, fails because result is gone.
         */
        public final DeviceInfo buildPartial() {
            if (this.result == null) {
                throw new IllegalStateException("build() has already been called on this Builder.");
            }
            DeviceInfo returnMe = this.result;
            this.result = null;
            return returnMe;
        }

        /**
         * Flagged scalar and byte fields in other overwrite this builder's values, while unflagged
         * ones leave existing values alone.
         */
        public final DeviceInfoBuilder mergeFrom(DeviceInfo other) {
            if (other != DeviceInfo.getDefaultInstance()) {
                if (other.hasDeviceType()) {
                    setDeviceType(other.getDeviceType());
                }
                if (other.hasPlatform()) {
                    setPlatform(other.getPlatform());
                }
                if (other.hasLocation()) {
                    GeoInfo geoInfo;
                    GeoInfo location = other.getLocation();
                    // If the target has no location, or only the shared default, other's GeoInfo
                    // is adopted by reference; otherwise both are merged, e.g. target latitude
                    // plus other's longitude yields a GeoInfo with both.
                    if (!this.result.hasLocation() || this.result.location_ == GeoInfo.getDefaultInstance()) {
                        geoInfo = location;
                    } else {
                        geoInfo = GeoInfo.newBuilder(this.result.location_).mergeFrom(location).buildPartial();
                    }
                    this.result.hasLocation = true;
                    this.result.location_ = geoInfo;
                }
                if (other.hasDeviceId()) {
                    setDeviceId(other.getDeviceId());
                }
                if (other.hasExtra()) {
                    setExtra(other.getExtra());
                }
                if (other.hasNetwork()) {
                    NetworkInfo networkInfo;
                    NetworkInfo network = other.getNetwork();
                    if (!this.result.hasNetwork() || this.result.network_ == NetworkInfo.getDefaultInstance()) {
                        networkInfo = network;
                    } else {
                        networkInfo = NetworkInfo.newBuilder(this.result.network_).mergeFrom(network).buildPartial();
                    }
                    this.result.hasNetwork = true;
                    this.result.network_ = networkInfo;
                }
                if (other.hasScreen()) {
                    ScreenInfo screenInfo;
                    ScreenInfo screen = other.getScreen();
                    if (!this.result.hasScreen() || this.result.screen_ == ScreenInfo.getDefaultInstance()) {
                        screenInfo = screen;
                    } else {
                        screenInfo = ScreenInfo.newBuilder(this.result.screen_).mergeFrom(screen).buildPartial();
                    }
                    this.result.hasScreen = true;
                    this.result.screen_ = screenInfo;
                }
            }
            return this;
        }

        /**
         * Reads tags until a zero tag or an unhandled one ends the loop; known fields are applied
         * through the same setters used by callers.
         */
        private DeviceInfoBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensions) throws IOException {
            while (true) {
                // A tag is the field number shifted left by three, OR'd with the wire type, e.g. 8
                // = (1 << 3) | 0 for field 1 as a varint.
                int tag = input.a();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        // valueOf returns null for numbers other than 1 and 2, so an unknown
                        // device type is dropped and the field keeps its previous state.
                        DeviceType deviceType = DeviceType.valueOf(input.i());
                        if (deviceType != null) {
                            setDeviceType(deviceType);
                        }
                        break;
                    }
                    case 16: {
                        Platform platform = Platform.valueOf(input.i());
                        if (platform != null) {
                            setPlatform(platform);
                        }
                        break;
                    }
                    // 26 = (3 << 3) | 2, a length-delimited field 3; seeding the sub-builder with
                    // the current location makes repeated occurrences merge rather than replace.
                    case 26: {
                        GeoInfo.GeoInfoBuilder subBuilder = GeoInfo.newBuilder();
                        if (this.result.hasLocation()) {
                            subBuilder.mergeFrom(this.result.getLocation());
                        }
                        input.a(subBuilder, extensions);
                        GeoInfo location = subBuilder.buildPartial();
                        if (location == null) {
                            throw new NullPointerException();
                        }
                        this.result.hasLocation = true;
                        this.result.location_ = location;
                        break;
                    }
                    // 34 and 42 are fields 4 and 5 with wire type 2, read as raw bytes.
                    case 34:
                        setDeviceId(input.g());
                        break;
                    case 42:
                        setExtra(input.g());
                        break;
                    // 50 and 58 are fields 6 and 7, handled like location: any existing value
                    // seeds the sub-builder so new data merges into it.
                    case 50: {
                        NetworkInfo.NetworkInfoBuilder subBuilder = NetworkInfo.newBuilder();
                        if (this.result.hasNetwork()) {
                            subBuilder.mergeFrom(this.result.getNetwork());
                        }
                        input.a(subBuilder, extensions);
                        NetworkInfo network = subBuilder.buildPartial();
                        if (network == null) {
                            throw new NullPointerException();
                        }
                        this.result.hasNetwork = true;
                        this.result.network_ = network;
                        break;
                    }
                    case 58: {
                        ScreenInfo.ScreenInfoBuilder subBuilder = ScreenInfo.newBuilder();
                        if (this.result.hasScreen()) {
                            subBuilder.mergeFrom(this.result.getScreen());
                        }
                        input.a(subBuilder, extensions);
                        ScreenInfo screen = subBuilder.buildPartial();
                        if (screen == null) {
                            throw new NullPointerException();
                        }
                        this.result.hasScreen = true;
                        this.result.screen_ = screen;
                        break;
                    }
                    // For any other tag, parsing continues only if input.b(tag) returns true;
                    // otherwise the builder is returned with what was read so far.
                    default:
                        if (input.b(tag)) {
                            break;
                        }
                        return this;
                }
            }
        }

        /**
         * Null is rejected so a has-flag is never set over a missing value.
         */
        public final DeviceInfoBuilder setDeviceType(DeviceType value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.result.hasDeviceType = true;
            this.result.deviceType_ = value;
            return this;
        }

        public final DeviceInfoBuilder setPlatform(Platform value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.result.hasPlatform = true;
            this.result.platform_ = value;
            return this;
        }

        /**
         * Calls build() on the given builder, which detaches its message, so that sub-builder
         * cannot be built again afterwards.
         */
        public final DeviceInfoBuilder setLocation(GeoInfo.GeoInfoBuilder builderForValue) {
            this.result.hasLocation = true;
            this.result.location_ = builderForValue.build();
            return this;
        }

        public final DeviceInfoBuilder setDeviceId(ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.result.hasDeviceId = true;
            this.result.deviceId_ = value;
            return this;
        }

        public final DeviceInfoBuilder setExtra(ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.result.hasExtra = true;
            this.result.extra_ = value;
            return this;
        }

        public final DeviceInfoBuilder setNetwork(NetworkInfo.NetworkInfoBuilder builderForValue) {
            this.result.hasNetwork = true;
            this.result.network_ = builderForValue.build();
            return this;
        }

        public final DeviceInfoBuilder setScreen(ScreenInfo.ScreenInfoBuilder builderForValue) {
            this.result.hasScreen = true;
            this.result.screen_ = builderForValue.build();
            return this;
        }
    }

    /**
     * The second constructor argument is the wire number (ANDROID = 1, IOS = 2); the first is not
     * stored.
     */
    public enum Platform implements Internal.EnumLite {
        ANDROID(
                0, 1
        ),
        IOS(
                1, 2
        );

        private final int value;

        public final int getNumber() {
            return this.value;
        }

        /**
         * Maps wire numbers back to constants, returning null for anything else, such as 0 or 3,
         * which parsers treat as "ignore".
         */
        public static Platform valueOf(int value) {
            switch (value) {
                case 1:
                    return ANDROID;
                case 2:
                    return IOS;
                default:
                    return null;
            }
        }

        static {
            new Internal.EnumLiteMap<Platform>() {
            };
        }

        private Platform(int index, int value) {
            this.value = value;
        }
    }

    /**
     * Same layout as Platform: PHONE encodes as 1, TABLET as 2.
     */
    public enum DeviceType implements Internal.EnumLite {
        PHONE(
                0, 1
        ),
        TABLET(
                1, 2
        );

        private final int value;

        public final int getNumber() {
            return this.value;
        }

        /**
         * Returns null for unknown numbers instead of throwing, so the caller must null-check.
         */
        public static DeviceType valueOf(int value) {
            switch (value) {
                case 1:
                    return PHONE;
                case 2:
                    return TABLET;
                default:
                    return null;
            }
        }

        static {
            new Internal.EnumLiteMap<DeviceType>() {
            };
        }

        private DeviceType(int index, int value) {
            this.value = value;
        }
    }

    /**
     * Used by the builder; initFields gives every fresh message non-null defaults.
     */
    private DeviceInfo() {
        initFields();
    }

    // Used only for the default instance; its fields are set in the static initializer.
    private DeviceInfo(byte noInit) {
    }

    public static DeviceInfo getDefaultInstance() {
        return defaultInstance;
    }

    /**
     * Getters return the stored value whether or not the flag is set, e.g. a message built with no
     * setters reports getPlatform() == ANDROID while hasPlatform() is false.
     */
    public final boolean hasDeviceType() {
        return this.hasDeviceType;
    }

    public final DeviceType getDeviceType() {
        return this.deviceType_;
    }

    public final boolean hasPlatform() {
        return this.hasPlatform;
    }

    public final Platform getPlatform() {
        return this.platform_;
    }

    public final boolean hasLocation() {
        return this.hasLocation;
    }

    public final GeoInfo getLocation() {
        return this.location_;
    }

    public final boolean hasDeviceId() {
        return this.hasDeviceId;
    }

    public final ByteString getDeviceId() {
        return this.deviceId_;
    }

    public final boolean hasExtra() {
        return this.hasExtra;
    }

    public final ByteString getExtra() {
        return this.extra_;
    }

    public final boolean hasNetwork() {
        return this.hasNetwork;
    }

    public final NetworkInfo getNetwork() {
        return this.network_;
    }

    public final boolean hasScreen() {
        return this.hasScreen;
    }

    public final ScreenInfo getScreen() {
        return this.screen_;
    }

    /**
     * Sub-messages default to their shared default instances, which mergeFrom checks by identity
     * to decide between adopting and merging.
     */
    private void initFields() {
        this.deviceType_ = DeviceType.PHONE;
        this.platform_ = Platform.ANDROID;
        this.location_ = GeoInfo.getDefaultInstance();
        this.network_ = NetworkInfo.getDefaultInstance();
        this.screen_ = ScreenInfo.getDefaultInstance();
    }

    /**
     * Always true, so no field is treated as required and build() never throws
     * UninitializedMessageException.
     */
    public static boolean isInitialized() {
        return true;
    }

    @Override
    public final void a(CodedOutputStream output) throws IOException {
        // b() is called first so the size cache is filled before any field is written; its return
        // value is not used here.
        b();
        if (this.hasDeviceType) {
            output.c(1, this.deviceType_.getNumber());
        }
        if (this.hasPlatform) {
            output.c(2, this.platform_.getNumber());
        }
        if (this.hasLocation) {
            output.a(3, this.location_);
        }
        if (this.hasDeviceId) {
            output.a(4, this.deviceId_);
        }
        if (this.hasExtra) {
            output.a(5, this.extra_);
        }
        if (this.hasNetwork) {
            output.a(6, this.network_);
        }
        if (this.hasScreen) {
            output.a(7, this.screen_);
        }
    }

    /**
     * Sums per-field encoded sizes for flagged fields only, e.g. a message with just deviceType
     * flagged costs only the field-1 term.
     */
    @Override
    public final int b() {
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if (this.hasDeviceType) {
            size = CodedOutputStream.f(1, this.deviceType_.getNumber());
        }
        if (this.hasPlatform) {
            size += CodedOutputStream.f(2, this.platform_.getNumber());
        }
        if (this.hasLocation) {
            size += CodedOutputStream.b(3, this.location_);
        }
        if (this.hasDeviceId) {
            size += CodedOutputStream.b(4, this.deviceId_);
        }
        if (this.hasExtra) {
            size += CodedOutputStream.b(5, this.extra_);
        }
        if (this.hasNetwork) {
            size += CodedOutputStream.b(6, this.network_);
        }
        if (this.hasScreen) {
            size += CodedOutputStream.b(7, this.screen_);
        }
        // The cache is never reset, so a message must not change after its size has first been
        // requested.
        this.memoizedSerializedSize = size;
        return size;
    }

    public static DeviceInfoBuilder newBuilder() {
        return DeviceInfoBuilder.create();
    }

    /**
     * Starts from a fresh builder and copies every flagged field of the prototype into it.
     */
    public static DeviceInfoBuilder newBuilder(DeviceInfo prototype) {
        return newBuilder().mergeFrom(prototype);
    }

    static {
        // Runs after defaultInstance is constructed, giving the shared instance the same defaults
        // a builder-made message gets.
        defaultInstance.initFields();
    }
}
