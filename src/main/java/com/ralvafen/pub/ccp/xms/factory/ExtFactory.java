/*
 * Builds or finds the implementation object for a named extension service.
 */
package com.ralvafen.pub.ccp.xms.factory;

import java.util.Map;

public interface ExtFactory {
	public Object getImplOf(String extServiceName, Map factors);
}
