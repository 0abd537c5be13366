/*
 * Static reflection helpers driven by type names given as strings. They classify value types,
 * recognise accessor methods and derive their property names, and build typed arrays from lists.
 * getPropertyName expects a method that isAccessor has already accepted.
 */
package com.ralvafen.pub.ccp.util;

import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.util.List;

/**
 * @Description Bean Toolkit
 */
public class BeanTool {
	/**
	 * Matches only the eight primitive keywords, so "Integer", "java.lang.Integer", "void" and
	 * null all give false.
	 */
	public static boolean isPrimitive(String type){
		if("int".equals(type))return true;
		if("boolean".equals(type))return true;
		if("short".equals(type))return true;
		if("char".equals(type))return true;
		if("long".equals(type))return true;
		if("float".equals(type))return true;
		if("double".equals(type))return true;
		if("byte".equals(type))return true;
		return false;
	}
	
	
	/**
	 * A getter needs a name longer than "get", no parameters and a non-void return, so getClass()
	 * passes. A setter needs exactly one parameter and a void return. An is-method needs no
	 * parameters and a primitive boolean return, so one returning Boolean is rejected.
	 */
	public static boolean isAccessor(Method m){
		String name = m.getName();
		if(name.startsWith("get") && name.length() > 3){
			if(m.getParameterTypes().length == 0)
				if(m.getReturnType() == null || m.getReturnType().equals(void.class))
					return false;
				else
					return true;
			else
				return false;
		}else if(name.startsWith("set") && name.length() > 3){
			if(m.getParameterTypes().length == 1)
				if(m.getReturnType().equals(void.class))
					return true;
				else
					return false;
			else
				return false;
		}else if(name.startsWith("is") && name.length() > 2){
			if(m.getParameterTypes().length == 0)
				if(boolean.class.equals(m.getReturnType()))
					return true;
				else
					return false;
			else
				return false;
		}else
			return false;
	}
	
	
	public static String getPropertyName(Method m){
		String name = m.getName();
		char[] chs = name.toCharArray();
		
		int prefixLength = 0;
		// The prefix is 2 for names starting with "is" and 3 for all others, with no check for get
		// or set. A name no longer than its prefix makes chs[prefixLength] throw.
		if(name.startsWith("is"))prefixLength=2;else prefixLength=3;
		// Lowers the first letter only when the next one is not uppercase: getName gives "name",
		// getURL keeps "URL", and isX gives "x".
		if(Character.isUpperCase(chs[prefixLength]) && (chs.length <= prefixLength+1 || !Character.isUpperCase(chs[prefixLength+1]))){
			chs[prefixLength] = Character.toLowerCase(chs[prefixLength]);
		}
		return new String(chs,prefixLength,chs.length - prefixLength);
	}
	
	
	/**
	 * boolean, int, long, float and double pass in primitive, short wrapper or qualified wrapper
	 * form. Date and BigDecimal pass only when fully qualified. short, char, byte and their
	 * wrappers give false.
	 */
	public static boolean isSimpleType(String type){
		if("boolean".equals(type) || "java.lang.Boolean".equals(type) || "Boolean".equals(type))return true;
		if("int".equals(type) || "java.lang.Integer".equals(type) || "Integer".equals(type))return true;
		if("long".equals(type) || "java.lang.Long".equals(type) || "Long".equals(type))return true;
		if("float".equals(type) || "java.lang.Float".equals(type) || "Float".equals(type))return true;
		if("double".equals(type) || "java.lang.Double".equals(type) || "Double".equals(type))return true;
		if("java.util.Date".equals(type))return true;
		if("java.math.BigDecimal".equals(type))return true;
		if("String".equals(type) || "java.lang.String".equals(type))return true;
		return false;
	}	
	

	/**
	 * For the five primitive names, each element's toString() is parsed and null elements are
	 * skipped without using a slot. For example, "int", size 3 and ["5", null, "7"] give [5, 7,
	 * 0]. More non-null elements than size throw ArrayIndexOutOfBoundsException. Bad text throws
	 * NumberFormatException, except for boolean, where anything but "true" in any case gives
	 * false.
	 */
	public static Object buildArray(String type, int size, List list) throws ClassNotFoundException{
		if("boolean".equals(type)){
			boolean[] array = new boolean[size];
			int i = 0;
			for(Object o:list){
				if(o != null && o.toString() != null)
					array[i++] = Boolean.parseBoolean(o.toString());
			}
			return array;
		}else if("int".equals(type)){
			int[] array = new int[size];
			int i = 0;
			for(Object o:list){
				if(o != null && o.toString() != null)
					array[i++] = Integer.parseInt(o.toString());
			}
			return array;
		}else if("long".equals(type)){
			long[] array = new long[size];
			int i = 0;
			for(Object o:list){
				if(o != null && o.toString() != null)
					array[i++] = Long.parseLong(o.toString());
			}
			return array;
		}else if("float".equals(type)){
			float[] array = new float[size];
			int i = 0;
			for(Object o:list){
				if(o != null && o.toString() != null)
					array[i++] = Float.parseFloat(o.toString());
			}
			return array;
		}else if("double".equals(type)){
			double[] array = new double[size];
			int i = 0;
			for(Object o:list){
				if(o != null && o.toString() != null)
					array[i++] = Double.parseDouble(o.toString());
			}
			return array;
		}else{
			// Any other name goes through Class.forName, so it must be fully qualified. toArray
			// fills this array when the list fits, and otherwise returns a new array of the list's
			// length.
			Object array = Array.newInstance(Class.forName(type), size);
			Object[] typedArray = (Object[])array;
			return list.toArray(typedArray);
		}
	}
}
