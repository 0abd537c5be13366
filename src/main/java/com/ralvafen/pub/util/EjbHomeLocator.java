/*
 * Makes the foundation EjbHomeLocator available here without adding any members.
 */
package com.ralvafen.pub.util;

public class EjbHomeLocator extends com.ralvafen.foundation.module.util.EjbHomeLocator {

}
