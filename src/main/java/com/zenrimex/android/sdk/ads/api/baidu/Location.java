/*
 * Holds a geographic position as a protobuf-lite message: a coordinate system enum, latitude and
 * longitude doubles and an integer accuracy, each optional with its own has-flag. LocationBuilder
 * owns one mutable Location that setters, mergeFrom(Location) or tag-by-tag parsing fill before
 * buildPartial hands it out and detaches it. b() sums and caches the encoded size of the flagged
 * fields, and a(CodedOutputStream) calls it before writing them in field-number order 1 to 4.
 */
package com.zenrimex.android.sdk.ads.api.baidu;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLite;
import com.google.protobuf.UninitializedMessageException;

import java.io.IOException;

public final class Location extends GeneratedMessageLite {
    /**
     * Built without setting coordType_; the static block at the end of the class assigns WGS84,
     * while the numeric fields get zero from their initializers.
     */
    private static final Location defaultInstance = new Location((byte) 0);
    private boolean hasCoordType;
    private CoordType coordType_;
    private boolean hasLatitude;
    private double latitude_ = 0.0d;
    private boolean hasLongitude;
    private double longitude_ = 0.0d;
    private boolean hasAccuracy;
    private int accuracy_ = 0;
    /**
     * -1 means the size has not been computed yet; any real size is zero or more.
     */
    private int memoizedSerializedSize = -1;

    public static final class LocationBuilder extends GeneratedMessageLite.Builder {
        private Location result;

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

        private LocationBuilder() {
        }

        private static LocationBuilder create() {
            LocationBuilder builder = new LocationBuilder();
            builder.result = new Location();
            return builder;
        }

        @Override
        public final GeneratedMessageLite.Builder b() {
            return create().mergeFrom(this.result);
        }

        /**
         * Location.isInitialized() is always true, so this always defers to buildPartial and its
         * single-use check.
         */
        public final Location build() {
            if (this.result == null || Location.isInitialized()) {
                return buildPartial();
            }
            throw new UninitializedMessageException();
        }

        public final Location buildPartial() {
            if (this.result == null) {
                throw new IllegalStateException("build() has already been called on this Builder.");
            }
            Location returnMe = this.result;
            this.result = null;
            return returnMe;
        }

        /**
         * All four fields are scalars, so merging is plain overwrite of flagged fields, e.g.
         * target latitude 10.0 and other latitude 20.0 gives 20.0, while an unflagged accuracy in
         * other leaves the target's accuracy intact.
         */
        public final LocationBuilder mergeFrom(Location other) {
            if (other != Location.getDefaultInstance()) {
                if (other.hasCoordType()) {
                    setCoordType(other.getCoordType());
                }
                if (other.hasLatitude()) {
                    setLatitude(other.getLatitude());
                }
                if (other.hasLongitude()) {
                    setLongitude(other.getLongitude());
                }
                if (other.hasAccuracy()) {
                    setAccuracy(other.getAccuracy());
                }
            }
            return this;
        }

        private LocationBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensions) throws IOException {
            while (true) {
                // 8 = (1 << 3) | 0 is varint field 1; 17 = (2 << 3) | 1 and 25 = (3 << 3) | 1 are
                // 64-bit fields 2 and 3, matching doubles; 32 = (4 << 3) | 0 is varint field 4.
                int tag = input.a();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        // Numbers outside 1 to 3 map to null, so an unknown coordinate type is
                        // skipped and the field keeps its prior state.
                        CoordType coordType = CoordType.valueOf(input.i());
                        if (coordType != null) {
                            setCoordType(coordType);
                        }
                        break;
                    case 17:
                        setLatitude(input.b());
                        break;
                    case 25:
                        setLongitude(input.b());
                        break;
                    case 32:
                        setAccuracy(input.h());
                        break;
                    // Parsing continues only when input.b(tag) returns true for an unrecognised
                    // tag; otherwise the builder is returned as it stands.
                    default:
                        if (input.b(tag)) {
                            break;
                        }
                        return this;
                }
            }
        }

        public final LocationBuilder setCoordType(CoordType value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.result.hasCoordType = true;
            this.result.coordType_ = value;
            return this;
        }

        /**
         * No range check is applied, so any double is stored as given and marked present.
         */
        public final LocationBuilder setLatitude(double value) {
            this.result.hasLatitude = true;
            this.result.latitude_ = value;
            return this;
        }

        public final LocationBuilder setLongitude(double value) {
            this.result.hasLongitude = true;
            this.result.longitude_ = value;
            return this;
        }

        public final LocationBuilder setAccuracy(int value) {
            this.result.hasAccuracy = true;
            this.result.accuracy_ = value;
            return this;
        }
    }

    /**
     * Wire numbers are 1 to 3; the first constructor argument is not kept.
     */
    public enum CoordType implements Internal.EnumLite {
        WGS84(
                0, 1
        ),
        GCJ02(
                1, 2
        ),
        BD09(
                2, 3
        );

        private final int value;

        public final int getNumber() {
            return this.value;
        }

        public static CoordType valueOf(int value) {
            switch (value) {
                case 1:
                    return WGS84;
                case 2:
                    return GCJ02;
                case 3:
                    return BD09;
                default:
                    return null;
            }
        }

        static {
            new Internal.EnumLiteMap<CoordType>() {
            };
        }

        private CoordType(int index, int value) {
            this.value = value;
        }
    }

    /**
     * Fresh messages start with WGS84 and zeroed numbers, all unflagged until a setter runs.
     */
    private Location() {
        this.coordType_ = CoordType.WGS84;
    }

    // Used only for the default instance; its coordinate type is set in the static initializer.
    private Location(byte noInit) {
    }

    public static Location getDefaultInstance() {
        return defaultInstance;
    }

    public final boolean hasCoordType() {
        return this.hasCoordType;
    }

    public final CoordType getCoordType() {
        return this.coordType_;
    }

    public final boolean hasLatitude() {
        return this.hasLatitude;
    }

    public final double getLatitude() {
        return this.latitude_;
    }

    public final boolean hasLongitude() {
        return this.hasLongitude;
    }

    public final double getLongitude() {
        return this.longitude_;
    }

    public final boolean hasAccuracy() {
        return this.hasAccuracy;
    }

    public final int getAccuracy() {
        return this.accuracy_;
    }

    /**
     * Always true, so no field is required and build() never throws for missing values.
     */
    public static boolean isInitialized() {
        return true;
    }

    /**
     * Latitude and longitude are written only when flagged, so an explicit 0.0 is still emitted
     * while an unset one is not.
     */
    @Override
    public final void a(CodedOutputStream output) throws IOException {
        b();
        if (this.hasCoordType) {
            output.c(1, this.coordType_.getNumber());
        }
        if (this.hasLatitude) {
            output.a(2, this.latitude_);
        }
        if (this.hasLongitude) {
            output.a(3, this.longitude_);
        }
        if (this.hasAccuracy) {
            output.b(4, this.accuracy_);
        }
    }

    /**
     * Accumulates sizes only for flagged fields and stores the total, which is never invalidated
     * later.
     */
    @Override
    public final int b() {
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if (this.hasCoordType) {
            size = CodedOutputStream.f(1, this.coordType_.getNumber());
        }
        if (this.hasLatitude) {
            size += CodedOutputStream.b(2, this.latitude_);
        }
        if (this.hasLongitude) {
            size += CodedOutputStream.b(3, this.longitude_);
        }
        if (this.hasAccuracy) {
            size += CodedOutputStream.e(4, this.accuracy_);
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    public static LocationBuilder newBuilder() {
        return LocationBuilder.create();
    }

    public static LocationBuilder newBuilder(Location prototype) {
        return newBuilder().mergeFrom(prototype);
    }

    static {
        // Runs after defaultInstance exists, giving it the same coordinate type default as a
        // builder-made message.
        defaultInstance.coordType_ = CoordType.WGS84;
    }
}
