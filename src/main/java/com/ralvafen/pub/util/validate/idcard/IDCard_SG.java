/*
 * Re-exposes the foundation IDCard_SG validator in this package, unchanged.
 */
package com.ralvafen.pub.util.validate.idcard;

public class IDCard_SG extends
		com.ralvafen.foundation.module.util.validate.idcard.IDCard_SG {

}
