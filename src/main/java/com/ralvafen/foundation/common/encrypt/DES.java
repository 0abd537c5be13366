/*
 * Encrypts and decrypts byte arrays with a symmetric cipher whose algorithm name and default hex
 * key are read once from the encrypt configuration namespace. Callers may pass their own hex key
 * string, and blank keys fall back to the default. Each parsed key is cached by its string, so hex
 * parsing happens once per key. Null input returns null, and any cipher or key failure is rethrown
 * as RuntimeException.
 */
package com.ralvafen.foundation.common.encrypt;

import com.ralvafen.foundation.module.configframework.ModuleConfigManager;
import com.ralvafen.foundation.module.configframework.support.ConfigNamespace;

import java.security.Key;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.lang.StringUtils;

public class DES {

	private static String DEFAULT_KEY;

	/**
	 * Maps a hex key string to its SecretKeySpec. Entries are added under the class lock and are
	 * never removed.
	 */
	private static Map<String, Key> keyRepo = new HashMap<String, Key>();

	private static String ENCRYPT_ALGORITHM = null;

	static {
		Properties config = ModuleConfigManager.getInstance().getProperties(
				ConfigNamespace.encrypt);
		DEFAULT_KEY = config.getProperty("KEY");
		ENCRYPT_ALGORITHM = config.getProperty("ENCRYPT_ALGORITHM");

	}

	public static byte[] encode(byte[] value) {
		return encode(value, null);
	}

	public static byte[] decode(byte[] value) {
		return decode(value, null);
	}

	public static byte[] encode(byte[] value, String key) {
		if (null == value) {
			return null;
		}

		byte[] byteFina = null;
		Cipher cipher = null;
		try {
			cipher = Cipher.getInstance(ENCRYPT_ALGORITHM);
			Key k = getKey(key);
			cipher.init(Cipher.ENCRYPT_MODE, k);
			byteFina = cipher.doFinal(value);
		} catch (Exception e) {
			throw new RuntimeException(e);
		} finally {
			cipher = null;
		}
		return byteFina;
	}

	public static byte[] decode(byte[] value, String key) {
		if (null == value) {
			return null;
		}

		byte[] byteFina = null;
		Cipher cipher = null;
		try {
			cipher = Cipher.getInstance(ENCRYPT_ALGORITHM);
			Key k = getKey(key);
			cipher.init(Cipher.DECRYPT_MODE, k);
			byteFina = cipher.doFinal(value);

		} catch (Exception e) {
			throw new RuntimeException(e);
		} finally {
			cipher = null;
		}
		return byteFina;
	}

	private static Key getKey(String key) {
		if (StringUtils.isBlank(key)) {
			key = DEFAULT_KEY;
		}

		Key k = keyRepo.get(key);
		if (k != null)
			return k;
		synchronized (DES.class) {
			k = keyRepo.get(key);
			if (k != null)
				return k;
			byte[] raw = hex2byte(key);

			// The configured algorithm name serves as both the Cipher transformation and the key
			// spec algorithm, so the key bytes must be acceptable to that cipher's init.
			SecretKeySpec skeySpec = new SecretKeySpec(raw, ENCRYPT_ALGORITHM);
			keyRepo.put(key, skeySpec);
			return skeySpec;
		}
	}

	private static byte[] hex2byte(String strhex) {
		if (strhex == null) {
			return null;
		}
		int len = strhex.length();
		if (len % 2 == 1) {
			strhex += 'f';
		}
		len = len / 2;
		byte[] b = new byte[len];
		// Each pair of hex digits becomes one byte; for example, "0a1F" gives {0x0A, 0x1F}. A
		// non-hex digit throws NumberFormatException.
		for (int i = 0; i < len; i++) {
			b[i] = (byte) Integer.parseInt(
					strhex.substring(i * 2, i * 2 + 2), 16);
		}
		return b;
	}

}
