package com.ralvafen.foundation.common.encrypt;

import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.foundation.core.logging.Log;

/**
 * 提供字符串的双向加密
 * 加、解密算法
 * 轮换：即把每个字节的高4位和低4位交换
 * 异或：用做加密的字符串里的一个字符与被加密的字符串的一个字符做异或操作
 *     （被加解密串的第n个字符和加解密串的第n%密码串的长度的字符做异或）
 * 解密是加密的反向过程
 */
public class Crypto {
	private static Log logger = Log.getLogger(Crypto.class);

	/**
	 * 加密
	 * @param text Text to be encrypted
	 * @param key Key used to encrypt text
	 * @return Text encrypted
	 */
	public static String encrypt(String text, String key) {
		//Key为空时
		if (StringUtils.isEmpty(key)) {
			return text;
		}
		// Both text and key use the platform default charset, so encrypt and decrypt must run
		// under the same one.
		byte arrB[] = text.getBytes();
		byte keyB[] = key.getBytes();
		// Only even-position key bytes are used: key "abcdef" gives "ace". A one-byte key gives an
		// empty effective key and the text is returned unchanged.
		byte realKeyB[] = new byte[keyB.length / 2];
		for (int j = 0, i = 0; j < realKeyB.length; j++, i += 2) {
			realKeyB[j] = keyB[i];
		}
		//有效Key为空时
		if (realKeyB.length == 0) {
			return text;
		}
		//key轮换
		realKeyB = circumvolve(realKeyB);

		byte returnB[] = new byte[arrB.length];

		// The effective key repeats over the text: with a 3-byte key, the byte at index 3 is XORed
		// with key byte 0.
		for (int index = 0; index < arrB.length;) {
			for (int j = 0; j < realKeyB.length && index < arrB.length; index++, j++) {
				returnB[index] = (byte) (arrB[index] ^ realKeyB[j]);
			}
		}
		//被加密串轮换
		returnB = circumvolve(returnB);
		//Base64编码
		String returnStr = org.apache.commons.codec.binary.Base64.encodeBase64URLSafeString(returnB);
		if (logger.isDebugEnabled()) logger.debug("encypt text is : " + returnStr);
		return returnStr;

	}

	/**
	 * 解密
	 * @param crpherText Text to be decrypted
	 * @param key Key used to decrypt text
	 * @return Text decrypted
	 */
	public static String decrypt(String crpherText, String key) {
		if (logger.isDebugEnabled()) {
			logger.debug("Before decrypt text is : " + crpherText);
		}
		//text为空时
		if (StringUtils.isEmpty(crpherText)) {
			// Empty text or key passes through unchanged, matching encrypt for an empty key.
			return crpherText;
		}
		//Key为空时
		if (StringUtils.isEmpty(key)) {
			return crpherText;
		}
		//解BASE64
		byte arrB[] = org.apache.commons.codec.binary.Base64.decodeBase64(crpherText.getBytes());
		//被加密串轮换
		arrB = circumvolve(arrB);

		byte keyB[] = key.getBytes();
		byte realKeyB[] = new byte[keyB.length / 2];
		for (int j = 0, i = 0; j < realKeyB.length; j++, i += 2) {
			realKeyB[j] = keyB[i];
		}
		//有效Key为空时
		if (realKeyB.length == 0) {
			// Returns the original cipher text, not the decoded bytes, when the effective key is
			// empty.
			return crpherText;
		}
		//key轮换
		realKeyB = circumvolve(realKeyB);

		byte returnB[] = new byte[arrB.length];
		for (int index = 0; index < arrB.length;) {
			for (int j = 0; j < realKeyB.length && index < arrB.length; index++, j++) {
				returnB[index] = (byte) (arrB[index] ^ realKeyB[j]);
			}
		}
		return new String(returnB);
	}

	/**
	 * 把每个字节的高4位和低4位交换
	 * @param arrB byte[]
	 * @return byte[]
	 */
	private static byte[] circumvolve(byte[] arrB) {
		byte returnB[] = new byte[arrB.length];
		for (int i = 0; i < arrB.length; i++) {
			int src = arrB[i];
			// Swaps nibbles: 0x3A becomes 0xA3. Masking with 15 drops the sign bits a negative
			// byte spreads on shifting. The swap is its own inverse.
			int lmove = (src << 4) & 240;
			int rmove = (src >> 4) & 15;
			int newByte = lmove + rmove;

			returnB[i] = (byte) newByte;
		}
		return returnB;
	}
}
