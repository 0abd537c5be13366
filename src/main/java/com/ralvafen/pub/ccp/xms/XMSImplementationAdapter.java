/*
 * Maps a given class name to the name of an API class.
 */
package com.ralvafen.pub.ccp.xms;

public interface XMSImplementationAdapter {
	public String getAPIClassName(String className);
}
