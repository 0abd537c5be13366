package com.ralvafen.foundation.module.crypt;

/**
 *  处理敏感数据
 * 
 */
public interface ISensitiveTypeHandler {

    /**
     * 根据敏感数据类型对数据进行加密，或者不加密处理
     * 
     * @param type {@link SensitiveType}
     * @param data 要加密的数据
     * @return
     */
    public String encode(String type, String data);

    /**
     * 根据敏感数据类型解密数据，或者不进行解密， 如果该类型的数据有配置加密则将进行解密处理，否则将原样输出
     * 
     * 
     * @param type {@link SensitiveType}
     * @param data
     *            要解密的数据
     * @return
     * @see SensitiveType
     */
    public String decode(String type, String data);

    /**
     * 根据敏感数据类型遮住数据，或不进行遮掩 如果该类型数据有配置遮掩则进行遮掩，否则原样输出
     * 
     * @param type {@link  SensitiveType}
     * @param data 
     *            要处理的数据
     * @return
     * @see SensitiveType
     */
    public String mask(String type, String data);
}
