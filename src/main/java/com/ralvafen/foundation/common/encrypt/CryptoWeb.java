/*
 * Encrypts values written into web pages and decrypts them when they come back, using AES-GCM with
 * a key and a marker prefix both derived per HTTP session. encrypt creates the session key on
 * first use, seals the text, prepends the prefix and URL-encodes the result. decrypt reverses this
 * and returns its input unchanged when the prefix is missing or the session has no key. Both
 * methods pass text through untouched unless the ENCRYPT_SENSITIVE_TAG_OUTPUT setting reads as
 * true.
 */
package com.ralvafen.foundation.common.encrypt;

import com.ralvafen.foundation.common.config.Env;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.lang.BooleanUtils;
import org.apache.commons.lang.StringUtils;

/**
 * <p>
 * 用于Web页面的加密串生成和反解密类
 * </p>
 *
 */
public class CryptoWeb {

	private static final String CRYPTO_WEB_KEY = "CRYPTO_WEB_KEY";

	private static final String CRYPTO_WEB_PREFIX = "CRYPTO_WEB_PREFIX";

	private static final String CIPHER_TRANSFORMATION = "AES/GCM/NoPadding";

	private static final int IV_LENGTH = 12;

	private static final int TAG_BITS = 128;

	/**
	 * Read once when the class loads, so later changes to the setting do not affect the loaded
	 * class.
	 */
	private final static boolean _NEED_ENC = BooleanUtils.toBoolean(Env
			.getValue("ENCRYPT_SENSITIVE_TAG_OUTPUT"));

	/**
	 * 加密
	 * 
	 * @param text
	 *            Text to be encrypted
	 * @param request
	 * @return Text encrypted
	 */
	public static String encrypt(String text, HttpServletRequest request) {
		if (!_NEED_ENC)
			return text;
		if (StringUtils.isEmpty(text))
			return text;

		String key = (String) request.getSession().getAttribute(CRYPTO_WEB_KEY);
		// The key is 16 random bytes in URL-safe Base64 followed by the session id. It lives only
		// in the session, so values encrypted in one session cannot be opened in another.
		if (StringUtils.isEmpty(key)) {
			//用SESSIONID混淆一个KEY
			SecureRandom r = new SecureRandom();
			byte[] seed = new byte[16];
			r.nextBytes(seed);
			key = Base64.encodeBase64URLSafeString(seed) + request.getSession().getId();
			request.getSession(true).setAttribute(CRYPTO_WEB_KEY, key);
		}

		String result = getPrefix(request) + seal(text, key);
		try {
			result = URLEncoder.encode(result, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * 解密
	 * 
	 * @param crpherText
	 *            Text to be decrypted
	 * @param request
	 * @return Text decrypted
	 */
	public static String decrypt(String crpherText, HttpServletRequest request) {
		if (!_NEED_ENC)
			return crpherText;

		String key = (String) request.getSession().getAttribute(CRYPTO_WEB_KEY);
		if (StringUtils.isEmpty(key))
			return crpherText;
		if (StringUtils.isEmpty(crpherText))
			return crpherText;

		try {
			// Decoding only when a percent sign is present lets both URL-encoded and
			// already-decoded inputs through.
			if (crpherText.indexOf("%") != -1)
				crpherText = URLDecoder.decode(crpherText, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		//截取真正的加密串
		String prefix = getPrefix(request);
		// Text without the session prefix is treated as never encrypted and returned as is.
		if (!StringUtils.isEmpty(prefix) && crpherText.startsWith(prefix)) {
			crpherText = crpherText.substring(prefix.length());
			return open(crpherText, key);
		} else {
			return crpherText;
		}
	}

	private static SecretKeySpec secretKey(String key) throws Exception {
		// The AES-128 key is the first 16 bytes of the SHA-256 digest of the session key string.
		byte[] digest = MessageDigest.getInstance("SHA-256").digest(key.getBytes("UTF-8"));
		return new SecretKeySpec(Arrays.copyOf(digest, 16), "AES");
	}

	private static String seal(String text, String key) {
		try {
			byte[] iv = new byte[IV_LENGTH];
			new SecureRandom().nextBytes(iv);
			Cipher cipher = Cipher.getInstance(CIPHER_TRANSFORMATION);
			cipher.init(Cipher.ENCRYPT_MODE, secretKey(key), new GCMParameterSpec(TAG_BITS, iv));
			byte[] enc = cipher.doFinal(text.getBytes());
			// The output is the 12-byte IV followed by the ciphertext with its 16-byte GCM tag
			// appended, all encoded as URL-safe Base64.
			byte[] out = new byte[iv.length + enc.length];
			System.arraycopy(iv, 0, out, 0, iv.length);
			System.arraycopy(enc, 0, out, iv.length, enc.length);
			return Base64.encodeBase64URLSafeString(out);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	private static String open(String text, String key) {
		byte[] data = Base64.decodeBase64(text.getBytes());
		// Anything shorter than IV plus tag, 12 + 128/8 = 28 bytes, cannot be valid. Altered or
		// foreign data also fails GCM authentication and surfaces as IllegalArgumentException.
		if (data == null || data.length < IV_LENGTH + TAG_BITS / 8) {
			throw new IllegalArgumentException("invalid encrypted value");
		}
		try {
			Cipher cipher = Cipher.getInstance(CIPHER_TRANSFORMATION);
			cipher.init(Cipher.DECRYPT_MODE, secretKey(key),
					new GCMParameterSpec(TAG_BITS, data, 0, IV_LENGTH));
			byte[] plain = cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH);
			return new String(plain);
		} catch (Exception e) {
			throw new IllegalArgumentException("invalid encrypted value", e);
		}
	}

	/**
	 * 获取随即串加的前缀
	 * 
	 * @param request
	 * @return
	 */
	private static String getPrefix(HttpServletRequest request) {
		String prefix = (String) request.getSession().getAttribute(
				CRYPTO_WEB_PREFIX);
		if (StringUtils.isEmpty(prefix)) {
			//需要混淆随机串
			String sessionId = request.getSession().getId();
			StringBuffer str = new StringBuffer();
			// The index steps alternate between 2 and 1, picking indices 0, 2, 3, 5, 6, 8 and so
			// on. For example, the session id ABCDEFGH gives ACDFG.
			for (int i = 0, flag = 0; i < sessionId.length(); i = flag == 0 ? i + 2
					: i + 1, flag = (flag + 1) % 2) {
				str.append(sessionId.charAt(i));
			}
			prefix = str.toString();
			request.getSession(true).setAttribute(CRYPTO_WEB_PREFIX, prefix);
		}

		return prefix;
	}
}
