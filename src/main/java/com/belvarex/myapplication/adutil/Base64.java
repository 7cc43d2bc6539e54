package com.belvarex.myapplication.adutil;

import java.nio.charset.StandardCharsets;

/**
 * Base64 (standard alphabet, padded, one line) of a string's UTF-8 bytes.
 */
public class Base64 {
    public static String encode(String s) {
        return android.util.Base64.encodeToString(s.getBytes(StandardCharsets.UTF_8), android.util.Base64.NO_WRAP);
    }
}
