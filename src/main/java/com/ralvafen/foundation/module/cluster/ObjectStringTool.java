/*
 * Converts any object to XStream XML and back, creating a new XStream instance on each call.
 */
package com.ralvafen.foundation.module.cluster;

import com.thoughtworks.xstream.XStream;

import java.util.HashMap;
import java.util.Map;

public class ObjectStringTool {
	private static Map<String, XStream> cache = new HashMap<String, XStream>();
	
	public static String object2xml(Object object){
		return (new XStream()).toXML(object);
	}
	
	public static Object xml2object(String xml){
		return (new XStream()).fromXML(xml);
	}
}
