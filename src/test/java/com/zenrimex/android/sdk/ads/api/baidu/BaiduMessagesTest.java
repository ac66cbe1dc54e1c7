package com.zenrimex.android.sdk.ads.api.baidu;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLite;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;

/** The Baidu messages on the protobuf-lite replacement: plain JUnit, no Android needed. */
public class BaiduMessagesTest {
    private interface Fields {
        void write(CodedOutputStream out) throws IOException;
    }

    /** Bytes written by hand through the runtime, as another protobuf writer would send them. */
    private static byte[] wire(Fields fields) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        fields.write(CodedOutputStream.newInstance(out));
        return out.toByteArray();
    }

    /** The message's bytes; its computed size must be the number of bytes written. */
    private static byte[] bytes(MessageLite message) throws IOException {
        byte[] bytes = wire(message::a);
        assertEquals(bytes.length, message.b());
        return bytes;
    }

    private static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream all = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            all.write(part, 0, part.length);
        }
        return all.toByteArray();
    }

    private static <B extends MessageLite.Builder> B parse(B builder, byte[]... parts) throws IOException {
        builder.b(CodedInputStream.newInstance(concat(parts)), ExtensionRegistryLite.getEmptyRegistry());
        return builder;
    }

    private static byte[] hex(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    private static AdRequest.AdBuilder request() {
        return AdRequest.newBuilder()
                .setText("request-1")
                .setGeoInfo(GeoInfo.newBuilder())
                .setBanner(AdCreative.newBuilder().setTitle("banner").setGeoInfo(GeoInfo.newBuilder()))
                .setDevice(DeviceInfo.newBuilder()
                        .setDeviceType(DeviceInfo.DeviceType.TABLET)
                        .setPlatform(DeviceInfo.Platform.IOS)
                        .setLocation(GeoInfo.newBuilder())
                        .setDeviceId(Internal.a("imei\u0000\u00ff"))
                        .setExtra(Internal.a("extra"))
                        .setNetwork(NetworkInfo.newBuilder())
                        .setScreen(ScreenInfo.newBuilder()))
                .setImage(ImageInfo.newBuilder())
                .setLocation(Location.newBuilder().setCoordType(Location.CoordType.BD09)
                        .setLatitude(-33.865).setLongitude(151.2094).setAccuracy(-1))
                .setAdConfig(AdConfig.newBuilder().setName("slot-7").setSpec(ScreenInfo.newBuilder()));
    }

    @Test
    public void builtMessagesWriteToBytesAndParseBackWithSameValues() throws IOException {
        byte[] written = bytes(request().build());
        // the private flag and the AdInfo setters are set only by parsing, so their fields come in as bytes
        byte[] flag = wire(out -> out.a(8, true));
        AdRequest back = parse(AdRequest.newBuilder(), written, flag).build();
        assertEquals("request-1", back.getText());
        assertTrue(back.hasGeoInfo() && back.hasImage() && back.getFlag());
        assertEquals("banner", back.getBanner().getTitle());
        assertTrue(back.getBanner().hasGeoInfo());
        DeviceInfo device = back.getDevice();
        assertEquals(DeviceInfo.DeviceType.TABLET, device.getDeviceType());
        assertEquals(DeviceInfo.Platform.IOS, device.getPlatform());
        assertEquals(Internal.a("imei\u0000\u00ff"), device.getDeviceId());
        assertEquals(Internal.a("extra"), device.getExtra());
        assertTrue(device.hasLocation() && device.hasNetwork() && device.hasScreen());
        Location location = back.getLocation();
        assertEquals(Location.CoordType.BD09, location.getCoordType());
        assertEquals(-33.865, location.getLatitude(), 0);
        assertEquals(151.2094, location.getLongitude(), 0);
        assertEquals(-1, location.getAccuracy());
        assertEquals("slot-7", back.getAdConfig().getName());
        assertTrue(back.getAdConfig().hasSpec());
        assertArrayEquals(concat(written, flag), bytes(back));

        AdInfo info = parse(AdInfo.newBuilder(), wire(out -> {
            out.c(1, AdInfo.ContentType.TEXT_ICON.a());
            out.c(2, AdInfo.InteractionType.DOWNLOAD.a());
            out.a(3, "label-1");
            out.a(3, "label-2");
            out.a(4, "title");
            out.a(5, Internal.a("png"));
            out.a(6, Internal.a("i1"));
            out.a(6, Internal.a("i2"));
            out.a(7, "keyword");
            out.a(8, "detail-0");
            out.a(8, "detail-1");
            out.a(9, "http://ad.example/1");
            out.b(10, -7);
        })).build();
        byte[] adBytes = wire(out -> {
            out.a(1, "ad");
            out.a(2, Internal.a("data"));
            out.a(3, info);
            out.a(4, "tag");
        });
        BaiduAdInfo ad = parse(BaiduAdInfo.newBuilder(), adBytes).build();
        assertArrayEquals(adBytes, bytes(ad));
        AdInfo extras = ad.getExtras();
        assertEquals(AdInfo.ContentType.TEXT_ICON, extras.getType());
        assertEquals(AdInfo.InteractionType.DOWNLOAD, extras.getInteraction());
        assertEquals(Arrays.asList("label-1", "label-2"), extras.getLabels());
        assertEquals(Internal.a("png"), extras.getImageData());
        assertEquals(2, extras.getDetailCount());
        assertEquals("detail-1", extras.getDetail(1));
        assertEquals("http://ad.example/1", extras.getUrl());
        assertEquals(-7, extras.getCount());
        assertEquals("ad", ad.getName());
        assertEquals(Internal.a("data"), ad.getData());
        assertEquals("tag", ad.getTag());
    }

    @Test
    public void bytesAreProtobufWireFormat() throws IOException {
        // enum varint, fixed64 little-endian double, int32 -1 as a ten-byte varint
        byte[] location = bytes(Location.newBuilder().setCoordType(Location.CoordType.GCJ02)
                .setLatitude(1.5).setAccuracy(-1).build());
        assertArrayEquals(hex("0802" + "11000000000000f83f" + "20ffffffffffffffffff01"), location);
        // UTF-8 string with its byte length, then an empty nested message
        byte[] config = bytes(AdConfig.newBuilder().setName("\u00e9").setSpec(ScreenInfo.newBuilder()).build());
        assertArrayEquals(hex("0a02c3a9" + "1200"), config);
    }

    @Test
    public void parsingSkipsUnknownFieldsAndStopsAtTheEnd() throws IOException {
        byte[] known = wire(out -> {
            out.a(2, 2.5);
            out.b(4, 7);
        });
        // coord type 9 (no such enum number); unknown varint, fixed64, length-delimited, fixed32 and group fields
        byte[] unknown = concat(hex("0809" + "489601" + "65" + "01020304" + "6b" + "0805" + "6c"),
                wire(out -> {
                    out.a(10, 2.0);
                    out.a(11, "x");
                }));
        Location location = parse(Location.newBuilder(), unknown, known).build();
        assertFalse(location.hasCoordType());
        assertEquals(2.5, location.getLatitude(), 0);
        assertEquals(7, location.getAccuracy());
        assertArrayEquals(known, bytes(location));
        assertFalse(parse(AdInfo.newBuilder(), hex("0809")).build().hasType());

        // a nested message ends at its length: the outer fields after it are the outer's
        byte[] outer = concat(wire(out -> out.a(6, Location.newBuilder().setAccuracy(3).build())),
                wire(out -> out.a(1, "after")));
        AdRequest request = parse(AdRequest.newBuilder(), outer).build();
        assertEquals(3, request.getLocation().getAccuracy());
        assertEquals("after", request.getText());
        assertFalse(request.getLocation().hasLatitude());

        // an end-group tag stops the parser
        assertFalse(parse(Location.newBuilder(), hex("0c" + "2007")).build().hasAccuracy());
    }

    @Test
    public void mergeFromTakesSetFieldsAndMergesNestedMessages() throws IOException {
        Location base = Location.newBuilder().setCoordType(Location.CoordType.GCJ02).setLatitude(1).setAccuracy(5).build();
        Location merged = Location.newBuilder(base)
                .mergeFrom(Location.newBuilder().setLatitude(2).setLongitude(3).build()).build();
        assertEquals(Location.CoordType.GCJ02, merged.getCoordType());
        assertEquals(2, merged.getLatitude(), 0);
        assertEquals(3, merged.getLongitude(), 0);
        assertEquals(5, merged.getAccuracy());

        DeviceInfo device = DeviceInfo.newBuilder(DeviceInfo.newBuilder().setDeviceId(Internal.a("id"))
                        .setScreen(ScreenInfo.newBuilder()).build())
                .mergeFrom(DeviceInfo.newBuilder().setExtra(Internal.a("x")).setScreen(ScreenInfo.newBuilder()).build())
                .build();
        assertEquals(Internal.a("id"), device.getDeviceId());
        assertEquals(Internal.a("x"), device.getExtra());
        assertTrue(device.hasScreen());

        // repeated fields add up, a set field replaces
        AdInfo first = parse(AdInfo.newBuilder(), wire(out -> {
            out.a(3, "a");
            out.a(4, "one");
            out.a(8, "d");
        })).build();
        AdInfo second = parse(AdInfo.newBuilder(), wire(out -> {
            out.a(3, "b");
            out.a(4, "two");
        })).build();
        AdInfo info = AdInfo.newBuilder(first).mergeInfo(second).build();
        assertEquals(Arrays.asList("a", "b"), info.getLabels());
        assertEquals("two", info.getTitle());
        assertEquals("d", info.getDetail(0));

        // a message sent twice merges: its nested messages merge field by field
        byte[] one = bytes(AdRequest.newBuilder()
                .setBanner(AdCreative.newBuilder().setTitle("first"))
                .setDevice(DeviceInfo.newBuilder().setDeviceType(DeviceInfo.DeviceType.TABLET))
                .setLocation(Location.newBuilder().setLatitude(1).setAccuracy(5))
                .setAdConfig(AdConfig.newBuilder().setName("slot")).build());
        byte[] two = bytes(AdRequest.newBuilder()
                .setBanner(AdCreative.newBuilder().setTitle("second"))
                .setDevice(DeviceInfo.newBuilder().setPlatform(DeviceInfo.Platform.IOS))
                .setLocation(Location.newBuilder().setLongitude(3))
                .setAdConfig(AdConfig.newBuilder().setSpec(ScreenInfo.newBuilder())).build());
        AdRequest request = parse(AdRequest.newBuilder(), one, two).build();
        assertEquals("second", request.getBanner().getTitle());
        assertEquals(DeviceInfo.DeviceType.TABLET, request.getDevice().getDeviceType());
        assertEquals(DeviceInfo.Platform.IOS, request.getDevice().getPlatform());
        assertEquals(1, request.getLocation().getLatitude(), 0);
        assertEquals(3, request.getLocation().getLongitude(), 0);
        assertEquals(5, request.getLocation().getAccuracy());
        assertEquals("slot", request.getAdConfig().getName());
        assertTrue(request.getAdConfig().hasSpec());

        // a builder's copy (clone) takes every set field
        AdRequest.AdBuilder builder = request();
        assertArrayEquals(bytes(builder.b().build()), bytes(builder.build()));
    }
}
