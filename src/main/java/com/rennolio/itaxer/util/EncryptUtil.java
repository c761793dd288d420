/*
 * Turns text into the 32-character lower-case hex MD5 digest of its UTF-8 bytes, hashing null as
 * the empty string.
 */
package com.rennolio.itaxer.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digest in lower-case hex, used for passwords and the request signature.
 */
public class EncryptUtil {

	public static String encrypt(String text) {
		if (text == null) {
			text = "";
		}
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder builder = new StringBuilder();
			for (byte b : digest) {
				// Masking with 0xff stops a negative byte such as -1 from sign-extending, and %02x
				// keeps the leading zero, so each byte gives exactly two digits.
				builder.append(String.format("%02x", b & 0xff));
			}
			return builder.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
