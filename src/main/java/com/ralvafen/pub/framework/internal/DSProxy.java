/*
 * Static helper that passes proxy creation for the given interface class to the foundation
 * DSProxy.
 */
package com.ralvafen.pub.framework.internal;

public class DSProxy {
	
	public static Object newInstance(Class dsInterface) throws Exception {
		return com.ralvafen.foundation.module.web.service.DSProxy.newInstance(dsInterface);
	}

}
