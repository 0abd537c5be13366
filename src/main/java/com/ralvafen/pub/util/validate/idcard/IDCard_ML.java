/*
 * Re-exposes the foundation IDCard_ML validator in this package, unchanged.
 */
package com.ralvafen.pub.util.validate.idcard;

public class IDCard_ML extends
		com.ralvafen.foundation.module.util.validate.idcard.IDCard_ML {

}
