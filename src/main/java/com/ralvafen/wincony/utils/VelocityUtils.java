/*
 * Copies map entries into a Velocity context, using the string form of each key.
 */
package com.ralvafen.wincony.utils;

import java.util.Iterator;
import java.util.Map;

import org.apache.velocity.context.Context;

/**
 * Velocity 工具类
 */
public class VelocityUtils {

	/**
	 * 将map中的值以相同的键放入velocity上下文中
	 * @param values Map 可以为null
	 * @param context Context
	 */
	public static void putMapValues2Context(Map values, Context context) {
		if (values == null) {
			return;
		}
		for (Iterator it = values.entrySet().iterator(); it.hasNext();) {
			Map.Entry entry = (Map.Entry) it.next();
			// String.valueOf turns a null key into "null". Keys with the same text collide, so the
			// Integer 1 and the String "1" both become "1", and whichever comes later in the
			// iteration wins.
			context.put(String.valueOf(entry.getKey()), entry.getValue());
		}
	}
}
