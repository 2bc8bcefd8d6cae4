/*
 * Stand-in for TIBCO's ObfuscationEngine (com.tibco.security), part of BW Studio: a reversible obfuscation of its own.
 * Obfuscated values carry the prefix "#!" followed by the Base64 of the UTF-8 bytes XOR-ed with a fixed key.
 * It hides a value from a casual look; it is not encryption.
 */
package com.tibco.security;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public final class ObfuscationEngine {

	private static final String PREFIX = "#!";
	private static final byte[] KEY = "tibco-bw-stand-in".getBytes(StandardCharsets.US_ASCII);

	private ObfuscationEngine() {
	}

	public static boolean hasEncryptionPrefix(String value) {
		return value != null && value.startsWith(PREFIX);
	}

	public static String encrypt(char[] plain) {
		return PREFIX + Base64.getEncoder().encodeToString(xor(new String(plain).getBytes(StandardCharsets.UTF_8)));
	}

	public static char[] decrypt(String obfuscated) throws AXSecurityException {
		if (!hasEncryptionPrefix(obfuscated)) {
			throw new AXSecurityException("not an obfuscated value");
		}
		try {
			byte[] bytes = xor(Base64.getDecoder().decode(obfuscated.substring(PREFIX.length())));
			return new String(bytes, StandardCharsets.UTF_8).toCharArray();
		} catch (IllegalArgumentException e) {
			throw new AXSecurityException("malformed obfuscated value: " + e.getMessage());
		}
	}

	private static byte[] xor(byte[] in) {
		byte[] out = new byte[in.length];
		for (int i = 0; i < in.length; i++) {
			out[i] = (byte) (in[i] ^ KEY[i % KEY.length]);
		}
		return out;
	}
}
