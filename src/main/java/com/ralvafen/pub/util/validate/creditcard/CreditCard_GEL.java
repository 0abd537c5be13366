/*
 * Re-exposes the foundation CreditCard_GEL validator in this package, unchanged.
 */
package com.ralvafen.pub.util.validate.creditcard;

public class CreditCard_GEL extends
		com.ralvafen.foundation.module.util.validate.creditcard.CreditCard_GEL {

}
