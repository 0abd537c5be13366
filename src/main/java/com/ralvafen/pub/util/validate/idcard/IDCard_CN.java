/*
 * Re-exposes the foundation IDCard_CN validator in this package, unchanged.
 */
package com.ralvafen.pub.util.validate.idcard;

public class IDCard_CN extends
		com.ralvafen.foundation.module.util.validate.idcard.IDCard_CN {
}
