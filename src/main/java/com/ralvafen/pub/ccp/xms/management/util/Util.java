/*
 * Copies an array's elements, in order, into a new list; a null array yields null.
 */
package com.ralvafen.pub.ccp.xms.management.util;

import java.util.ArrayList;
import java.util.List;

public class Util {
	public static List array2List(Object[] src){
		if(src==null)
			return null;
		List list = new ArrayList(src.length);
		for(Object o:src){
			list.add(o);
		}
		return list;
	}
}
