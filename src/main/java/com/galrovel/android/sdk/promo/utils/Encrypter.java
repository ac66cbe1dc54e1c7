package com.galrovel.android.sdk.promo.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Encrypter {

    /** 小写十六进制MD5 */
    public static String doMD5EncodeWithLowercase(String value) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(value.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** appsecret为32位十六进制串 */
    public static boolean isSecretValid(String secret) {
        return secret != null && secret.matches("[0-9a-fA-F]{32}");
    }
}
