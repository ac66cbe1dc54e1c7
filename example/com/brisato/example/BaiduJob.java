package com.brisato.example;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.Internal;
import com.zenrimex.android.sdk.ads.api.baidu.AdRequest;
import com.zenrimex.android.sdk.ads.api.baidu.DeviceInfo;
import com.zenrimex.android.sdk.ads.api.baidu.Location;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/** The "baidu" job: an AdRequest with a DeviceInfo and a Location, written to bytes and read back. */
public class BaiduJob {
    /**
     * Builds one request with every nested message set, writes it to bytes, then parses those
     * bytes back, so the two printed descriptions can be compared field by field.
     */
    static void run() throws IOException {
        AdRequest request = AdRequest.newBuilder()
                .setText("request-1")
                .setDevice(DeviceInfo.newBuilder()
                        .setDeviceType(DeviceInfo.DeviceType.PHONE)
                        .setPlatform(DeviceInfo.Platform.ANDROID)
                        .setDeviceId(Internal.a("866123045678901")))
                .setLocation(Location.newBuilder()
                        .setCoordType(Location.CoordType.WGS84)
                        .setLatitude(39.9042)
                        .setLongitude(116.4074)
                        .setAccuracy(30))
                .build();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        request.a(CodedOutputStream.newInstance(bytes));
        System.out.println("request:   " + describe(request));
        // Two lowercase hex digits per byte, so byte 10 prints as "0a" and the string is always
        // twice bytes.size() long.
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes.toByteArray()) {
            hex.append(String.format("%02x", b));
        }
        System.out.println(bytes.size() + " bytes (computed size " + request.b() + "): " + hex);
        // Parses a fresh copy of the written bytes with the empty extension registry.
        AdRequest back = AdRequest.newBuilder()
                .a(CodedInputStream.newInstance(bytes.toByteArray()), ExtensionRegistryLite.getEmptyRegistry())
                .build();
        System.out.println("read back: " + describe(back));
    }

    /**
     * Used for both the original and the parsed request, so any field that did not survive the
     * round trip shows up as a difference between the two lines.
     */
    private static String describe(AdRequest request) {
        DeviceInfo device = request.getDevice();
        Location location = request.getLocation();
        return "text=" + request.getText()
                + " device{" + device.getDeviceType() + " " + device.getPlatform() + " id=" + device.getDeviceId() + "}"
                + " location{" + location.getCoordType() + " " + location.getLatitude() + "," + location.getLongitude()
                + " ±" + location.getAccuracy() + "m}";
    }
}
