/*
 * Abstract re-export of the foundation GenericIDCard base, with no members of its own.
 */
package com.ralvafen.pub.util.validate.idcard;

public abstract class GenericIDCard extends
		com.ralvafen.foundation.module.util.validate.idcard.GenericIDCard {
}
