/*
 * Re-exposes the foundation CreditCard validator in this package, unchanged.
 */
package com.ralvafen.pub.util.validate.creditcard;

public class CreditCard extends
		com.ralvafen.foundation.module.util.validate.creditcard.CreditCard {

}
