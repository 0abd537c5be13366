/*
 * Resolves an implementation for a named extension service by picking its factory, then asking
 * that factory with the given factors.
 */
package com.ralvafen.pub.ccp.xms;

import com.ralvafen.pub.ccp.xms.factory.AbstractExtFactory;
import com.ralvafen.pub.ccp.xms.factory.ExtFactory;

import java.util.Map;

public class XMSService {
	public static Object getResourceBy(String extServiceName, Map factors) {
		ExtFactory factory = AbstractExtFactory.getFactory(extServiceName);
		
		return factory.getImplOf(extServiceName, factors);
	}
}
