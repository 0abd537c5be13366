/*
 * Marks the DES provider as a credit card provider without adding any behaviour of its own.
 */
package com.ralvafen.foundation.module.crypt;

public class CreditCardEncryptProvider extends DESEncryptProvider implements
		ICreditCardEnCryptProvider {

}
