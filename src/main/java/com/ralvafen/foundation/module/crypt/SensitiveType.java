package com.ralvafen.foundation.module.crypt;

/**
 * A set of default sensitive data types
 * 
 * 
 */
public interface SensitiveType {

    /**
     * 信用卡号
     */
    String CREDIT_CARD_NO = "com.ralvafen.foundation.CreditCardNo";

    /**
     * 信用卡有效期
     */
    String CREDIT_EXPIRY_DATE = "com.ralvafen.foundation.CreditExpiryDate";

}
