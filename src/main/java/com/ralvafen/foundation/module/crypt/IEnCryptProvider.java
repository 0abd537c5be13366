package com.ralvafen.foundation.module.crypt;

/**
 * <p>
 * Title: 信用卡加解密支持
 * </p>
 * 
 */

public interface IEnCryptProvider {

    /**
     * 加密核心算法
     * 
     * @param uncryptedData
     * @param key
     * @return
     */
    public byte[] encode(byte[] uncryptedData, String key);

    /**
     * 解密核心算法
     * 
     * @param encryptedData
     * @param key
     * @return
     */
    public byte[] decode(byte[] encryptedData, String key);

    /**
     * This method is used to absorb the implementation difference of byte[] to String(Base64 now)
     * 加密入口
     * 
     * @param str
     * @param key
     * @return
     */
    public String encode(String str, String key);

    /**
     * This method is used to absorb the implementation difference of byte[] to String(Base64 now)
     * 解密入口
     * 
     * @param str
     * @param key
     * @return
     */
    public String decode(String str, String key);

    // --------------------------------------------------------------------------------------
    // ------------extends for key always insert unchanged into the provider--------
    // --------------------------------------------------------------------------------------
    /**
     * 加密入口，调用 encode(byte[] uncryptedData, String key);
     * 
     * @param uncryptedData
     * @return
     */
    public byte[] encode(byte[] uncryptedData);

    /**
     * 解密入口，调用 decode(byte[] encryptedData, String key);
     * 
     * @param encryptedData
     * @return
     */
    public byte[] decode(byte[] encryptedData);

    /**
     * This method is used to absorb the implementation difference of byte[] to String(Base64 now)
     * 加密入口，调用 encode(String str, String key);
     * 
     * @param str
     * @return
     */
    public String encode(String str);

    /**
     * This method is used to absorb the implementation difference of byte[] to String(Base64 now)
     * 解密入口，调用 decode(String str, String key);
     * 
     * @param str
     * @return
     */
    public String decode(String str);

}
