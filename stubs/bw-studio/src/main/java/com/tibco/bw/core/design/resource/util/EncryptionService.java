/*
 * Stand-in for BW Studio's EncryptionService (com.tibco.bw.core.design): passwords of shared resources are kept
 * obfuscated by ObfuscationEngine; values without its prefix are taken as plain text.
 */
package com.tibco.bw.core.design.resource.util;

import com.tibco.security.AXSecurityException;
import com.tibco.security.ObfuscationEngine;

public final class EncryptionService {

	public static final EncryptionService INSTANCE = new EncryptionService();

	public interface Encryptor {
		String encrypt(String plain);

		String decrypt(String value);
	}

	private final Encryptor encryptor = new Encryptor() {
		@Override
		public String encrypt(String plain) {
			return ObfuscationEngine.encrypt(plain.toCharArray());
		}

		@Override
		public String decrypt(String value) {
			if (!ObfuscationEngine.hasEncryptionPrefix(value)) {
				return value;
			}
			try {
				return String.valueOf(ObfuscationEngine.decrypt(value));
			} catch (AXSecurityException e) {
				throw new IllegalArgumentException(e.getMessage(), e);
			}
		}
	};

	private EncryptionService() {
	}

	public Encryptor getEncryptor() {
		return encryptor;
	}
}
