package com.ralvafen.foundation.module.crypt;

/**
 * <p>
 * Title: 信用卡加解密支持
 * </p>
 * 
 */

public interface ICreditCardEnCryptProvider extends IEnCryptProvider {

}
