/*
 * Adapts IEnCryptProvider onto a single DESUtil helper: every method passes its arguments through
 * unchanged and returns the helper's result. The String overloads go through the helper's UTF-8
 * and Base64 conversion, while the byte[] overloads reach the DES routine directly, and the
 * overloads without a key end up passing a null key.
 */
package com.ralvafen.foundation.module.crypt;

/**
 * DES加解密的方式提供者
 * 
 */
public class DESEncryptProvider implements IEnCryptProvider {

    /**
     * The helper holds only Base64 encoder and decoder objects, which the JDK documents as usable
     * by concurrent threads, so this field adds no per-call state.
     */
    private DESUtil desUtil = new DESUtil();

    /**
     * @see IEnCryptProvider#decode(byte[], java.lang.String)
     */
    @Override
    public byte[] decode(byte[] encryptedData, String key) {
        return desUtil.decode(encryptedData, key);
    }

    /**
     * @see IEnCryptProvider#encode(byte[], java.lang.String)
     */
    @Override
    public byte[] encode(byte[] uncryptedData, String key) {
        return desUtil.encode(uncryptedData, key);
    }

    /**
     * @see IEnCryptProvider#decode(java.lang.String, java.lang.String)
     */
    @Override
    public String decode(String encryptedData, String key) {
        return desUtil.decode(encryptedData, key);
    }

    /**
     * @see IEnCryptProvider#encode(java.lang.String, java.lang.String)
     */
    @Override
    public String encode(String uncryptedData, String key) {
        return desUtil.encode(uncryptedData, key);
    }

    /**
     * @see IEnCryptProvider#decode(byte[])
     */
    @Override
    public byte[] decode(byte[] encryptedData) {
        return desUtil.decode(encryptedData);
    }

    /**
     * @see IEnCryptProvider#encode(byte[])
     */
    @Override
    public byte[] encode(byte[] uncryptedData) {
        return desUtil.encode(uncryptedData);
    }

    /**
     * @see IEnCryptProvider#decode(java.lang.String)
     */
    @Override
    public String decode(String encryptedData) {
        return desUtil.decode(encryptedData);
    }

    /**
     * @see IEnCryptProvider#encode(java.lang.String)
     */
    @Override
    public String encode(String uncryptedData) {
        return desUtil.encode(uncryptedData);
    }

}
