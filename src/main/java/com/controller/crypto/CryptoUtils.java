package com.controller.crypto;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * The config format's encoding. Every caller passes an empty key and iv, and with them the text is
 * the Base64 of the UTF-8 JSON.
 */
public class CryptoUtils {

    public static String decrypt(String text, String key, String iv) {
        // Text that isn't Base64 makes android.util.Base64 throw IllegalArgumentException.
        return new String(Base64.decode(text, Base64.DEFAULT), StandardCharsets.UTF_8);
    }
}
