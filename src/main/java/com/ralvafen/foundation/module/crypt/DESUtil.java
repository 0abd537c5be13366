/*
 * Turns text into ciphertext text and back around the DES routine: encoding takes UTF-8 bytes,
 * enciphers them and renders them as MIME Base64, and decoding undoes the same steps in reverse
 * order. All four overloads funnel into the two byte[] methods, which hand data and key to DES,
 * and the key-less forms pass null. Null input text returns null, and any failure is rethrown as
 * an unchecked RuntimeException.
 */
package com.ralvafen.foundation.module.crypt;

import com.ralvafen.foundation.common.encrypt.DES;

import java.util.Base64;

/**
 * <p>
 * Title: 加解密工具
 * </p>
 * 
 */
public class DESUtil {

    /**
     * The MIME encoder inserts CRLF after every 76 output characters, so long ciphertext contains
     * line breaks; the MIME decoder below skips them, so the two must be changed together.
     */
    private Base64.Encoder base64Encoder = Base64.getMimeEncoder();

    private Base64.Decoder base64Decoder = Base64.getMimeDecoder();

    /**
     * 明文加密,返回密文
     */
    public String encode(String unEncodeStr) {
        return encode(unEncodeStr, null);
    }

    /**
     * 明文加密,返回密文
     */
    public String encode(String unEncodeStr, String key) {
        // 基本校验
        if (unEncodeStr == null)
            return null;
        // 临时变量
        byte[] byteMi = null;
        byte[] byteMing = null;
        String strMi = "";
        try {
            // 获取字节
            byteMing = unEncodeStr.getBytes("UTF8");
            // 转换为密文字节
            byteMi = this.encode(byteMing, key);
            // 转换为字符串
            strMi = base64Encoder.encodeToString(byteMi);
        } catch (Exception e) {
            // Wraps checked errors such as UnsupportedEncodingException, and anything thrown by
            // DES, so callers need not declare them.
            throw new RuntimeException(e);
        } finally {
            byteMing = null;
            byteMi = null;
        }
        return strMi;
    }

    /**
     * 密文解密,返回明文
     */
    public String decode(String encodeStr) {
        return decode(encodeStr, null);
    }

    /**
     * 密文解密,返回明文
     */
    public String decode(String encodeStr, String key) {
        // 基本校验
        if (encodeStr == null)
            return null;
        // 临时变量
        byte[] byteMing = null;
        byte[] byteMi = null;
        String strMing = "";
        try {
            // 获取密文字节
            byteMi = base64Decoder.decode(encodeStr);
            // 转换为明文字节
            byteMing = this.decode(byteMi, key);
            // 转换为字符串
            strMing = new String(byteMing, "UTF8");
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            byteMing = null;
            byteMi = null;
        }
        return strMing;
    }

    /**
     * 明文加密,返回密文
     */
    public byte[] encode(byte[] byteS, String key) {
        return DES.encode(byteS, key);
    }

    /**
     * 明文加密,返回密文
     */
    public byte[] encode(byte[] unEncodeByte) {
        return encode(unEncodeByte, null);
    }

    /**
     * 密文解密,返回明文
     */
    public byte[] decode(byte[] encodeByte, String key) {
        return DES.decode(encodeByte, key);
    }

    /**
     * 密文解密,返回明文
     */
    public byte[] decode(byte[] encodeByte) {
        return decode(encodeByte, null);
    }

}
