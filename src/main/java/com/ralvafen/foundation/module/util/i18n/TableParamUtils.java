/*
 * Turns Java arrays and lists into JSON array text with net.sf.json's JSONArray, and parses such
 * text back into lists or arrays of objects or strings. The writers return null for null input,
 * while the readers return an empty list or array for null, empty or whitespace-only text.
 */
package com.ralvafen.foundation.module.util.i18n;

import java.util.ArrayList;
import java.util.List;

import net.sf.json.JSONArray;

import org.apache.commons.lang.StringUtils;

public class TableParamUtils {

	/** 以JSON的形式将java 对象数组转换为String **/
	public static String toArrayString(Object[] arr) {
		if (arr == null) return null;

		JSONArray ja = new JSONArray();
		for (Object o : arr) {
			ja.add(o);
		}
		return ja.toString();
	}

	/** 以JSON的形式将java 对象列表转换为String **/
	public static String toListString(List<Object> l) {
		if (l == null) return null;

		JSONArray ja = new JSONArray();
		for (Object o : l) {
			ja.add(o);
		}
		return ja.toString();
	}

	/** 以JSON的形式将java 字符串数组转换为String **/
	public static String toArrayString(String[] arr) {
		if (arr == null) return null;

		JSONArray ja = new JSONArray();
		for (Object o : arr) {
			ja.add(o);
		}
		return ja.toString();
	}

	/**
	 * 将以JSON的形式将java 对象列表的String 转换为List<Object>
	 */
	public static List<Object> toObjectList(String s) {
		List<Object> l = new ArrayList<Object>();
		// Blank text returns before any parsing, so toObjectArray also yields an empty array for
		// it.
		if (StringUtils.isBlank(s)) return l;
		JSONArray ja = JSONArray.fromObject(s);
		for (Object o : ja) {
			l.add(o);
		}
		return l;
	}

	public static Object[] toObjectArray(String s) {

		return toObjectList(s).toArray();
	}

	/**
	 * 以JSON的形式将java 字符串列表的String 转换为List<String>
	 */
	public static List<String> toStrList(String s) {

		List<String> l = new ArrayList<String>();
		if (StringUtils.isBlank(s)) return l;
		JSONArray ja = JSONArray.fromObject(s);
		for (Object o : ja) {
			// Each element is turned into a string, so a JSON number 5 comes back as "5" and a
			// nested array comes back as its JSON text.
			l.add(o.toString());
		}
		return l;
	}

	public static String[] toStrArray(String s) {

		List<String> l = toStrList(s);
		return toStrList(s).toArray(new String[l.size()]);
	}

	public static boolean isBlankArray(String s) {
		// Only the exact text "[]" counts as empty, so "[ ]" with a space returns false.
		return StringUtils.isBlank(s) || "[]".equals(s);
	}
}
