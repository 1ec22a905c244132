package com.yc.rank.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Body encoding of the rank protocol: Base64 (no line breaks) of the UTF-8 text.
 */
public class Codec {

	public static String encode(String text) {
		return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
	}

	public static String decode(String text) {
		return new String(Base64.decode(text, Base64.NO_WRAP), StandardCharsets.UTF_8);
	}
}
