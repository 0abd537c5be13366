/*
 * Converts a value to a requested class for cglib bean copying. Arrays, collections and maps are
 * handed to the BeanUtils copy helpers. Same-class values and com.ralvafen-to-com.ralvafen values
 * are copied as beans. Everything else is converted by target class to strings, numbers, dates,
 * timestamps or primitive booleans. The instance method only adapts cglib's Converter signature to
 * the static convert, which checks its cases in a fixed order so the first match wins. Any
 * exception during conversion is printed and turned into a null result.
 */
package com.ralvafen.foundation.module.util.beanutils;

import com.ralvafen.foundation.common.lang.NumberUtils;
import com.ralvafen.foundation.module.util.format.DateFormat;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Map;

import net.sf.cglib.core.Converter;

public class BeanConverter implements Converter {
   /**
    * The cglib context argument is not used; only value and target are passed on, in the static
    * method's reversed order.
    */
   public Object convert(Object value, Class target, Object context) {

      return convert(target, value);

   }

   /**
    * Cases are tried top to bottom, so the structural checks (array, collection, map, same class,
    * bean-to-bean) win over the target-type branches. For example, a String converted to String
    * returns the same instance from the same-class branch before the String branch is reached.
    */
   public static Object convert(Class classToConvert, Object source) {
      String temp = null;
      Object dest = null;
      try {
         if (source != null && classToConvert != null
               && source.getClass().isArray()) {
            // 对于数组-数组之间的转换
            return BeanUtils.copyArray(classToConvert.getComponentType(),
                  source);
         }
         // An empty collection has no element to take a type from, so it becomes an empty list,
         // as copyCollection gives for any other collection.
         if (source != null && classToConvert != null
               && source instanceof Collection) {
            if (((Collection) source).isEmpty()) {
               return new ArrayList();
            }
            // 集合元素类型取自源集合的第一个元素
            return BeanUtils.copyCollection(((Collection) source).iterator()
                  .next().getClass(), (Collection) source);

         }
         // The map branch passes the target class itself, unlike the array branch, which passes
         // its component type.
         if (source != null && classToConvert != null && source instanceof Map) {
            return BeanUtils.copyMap(classToConvert, (Map) source);
         }
         // Same-class values are copied only for com.ralvafen beans; every other same-class value,
         // including wrapper types, is returned as the same instance.
         if (source != null && classToConvert.equals(source.getClass())) {
            // A class whose getPackage returns null is returned as is rather than copied.
            if(source.getClass().getPackage()!=null)
            {
	            if (source.getClass().getPackage().getName().startsWith(
	                  "com.ralvafen")) {
	               // The target needs an accessible no-argument constructor; if newInstance or the
	               // property copy throws, the catch at the end yields null.
	               dest = classToConvert.newInstance();
	               BeanUtils.copyProperties(dest, source);
	               return dest;
	            } else if (source.getClass().equals(Boolean.class)
	                  || source.getClass().equals(Integer.class)
	                  || source.getClass().equals(Long.class)
	                  || source.getClass().equals(Float.class)
	                  || source.getClass().equals(Double.class)) {
	               return source;
	            } else {
	               return source;
	            }
            }
            else
            {
               return source;
            }
         } else if (source != null
               && !classToConvert.isPrimitive()
               && classToConvert.getPackage().getName().startsWith("com.ralvafen")
               && !source.getClass().isPrimitive()
               && source.getClass().getPackage().getName().startsWith(
                     "com.ralvafen")
               ) {

            // Bean-to-bean copy across different com.ralvafen classes; only properties that
            // BeanUtils.copyProperties can match are carried over.
            dest = classToConvert.newInstance();
            BeanUtils.copyProperties(dest, source);
            return dest;
         } else if (classToConvert.equals(String.class)) {
            if (source == null) {
               return null;
            }
            // Timestamp is a Date subclass, so it is also formatted through date2String here; any
            // other value uses its toString.
            if (source instanceof java.util.Date) {
               return DateFormat.date2String((Date) source);
            } else {
               return source.toString();
            }

         } else if (classToConvert.equals(Integer.class)) {
            // Only null or the exact empty String gives null; a blank such as " " is passed on to
            // NumberUtils, and if that throws, the catch returns null. Example:
            // convert(Integer.class, "42") reaches createInteger("42").
            if (source == null || "".equals(source)) {
               return null;
            }
            return NumberUtils.createInteger(source.toString());
         } else if (classToConvert.equals(Long.class)) {
            if (source == null || "".equals(source)) {
               return null;
            }
            return NumberUtils.createLong(source.toString());
         } else if (classToConvert.equals(Float.class)) {
            if (source == null || "".equals(source)) {
               return null;
            }
            return NumberUtils.createFloat(source.toString());
         } else if (classToConvert.equals(Double.class)) {
            if (source == null || "".equals(source)) {
               return null;
            }
            return NumberUtils.createDouble(source.toString());
         } else if (classToConvert.equals(BigDecimal.class)) {
            if (source == null || "".equals(source)) {
               return null;
            }
            return NumberUtils.createBigDecimal(source.toString());
         } else if (classToConvert.equals(Integer.TYPE)) {
            // Primitive targets cannot hold null, so null or an empty String becomes zero:
            // convert(Integer.TYPE, "") gives createInteger("0").
            if (source == null || source.equals(""))
               return NumberUtils.createInteger("0");
            return NumberUtils.createInteger(source.toString());
         } else if (classToConvert.equals(java.lang.Long.TYPE)) {
            if (source == null || "".equals(source))
               return NumberUtils.createLong("0");
            return NumberUtils.createLong(source.toString());
         } else if (classToConvert.equals(java.lang.Float.TYPE)) {
            if (source == null || "".equals(source))
               return NumberUtils.createFloat("0");
            return NumberUtils.createFloat(source.toString());
         } else if (classToConvert.equals(java.lang.Double.TYPE)) {
            if (source == null || "".equals(source))
               return NumberUtils.createDouble("0");
            return NumberUtils.createDouble(source.toString());
         } else if (classToConvert.equals(java.math.BigDecimal.class)) {
            if (source == null || "".equals(source))
               return NumberUtils.createBigDecimal("0");
            return NumberUtils.createBigDecimal(source.toString());
         } else if (classToConvert.equals(Timestamp.class)) {
            if (source == null || "".equals(source)) {
               return null;
            } else {
               // A Date source, including a Timestamp, keeps its millisecond value; a String is
               // parsed by DateFormat.toDate; any other type throws, and the catch turns that into
               // null.
               if (source instanceof Date) {
                  return new Timestamp(((Date) source).getTime());
               } else if (source instanceof String) {
                  return new Timestamp(DateFormat.toDate((String) source)
                        .getTime());
               } else {
                  throw new Exception("Unsupported Datatype:"
                        + classToConvert);
               }
            }
         } else if (classToConvert.equals(Date.class)) {
            if (source == null) {
               return null;
            } else if (source.getClass().equals(Timestamp.class)) {
               return new Date(((Timestamp) source).getTime());
            } else if (source.getClass().equals(String.class)) {
               return DateFormat.toDate((String) source);
            } else {
               throw new Exception("Unsupported Datatype:" + classToConvert);
            }
         } else if (classToConvert.equals(Boolean.TYPE)) {
            if (source == null) {
               return Boolean.FALSE;
            }
            if (source instanceof String) {
               temp = (String) source;
               // Strings are matched case-insensitively against y/true and n/false; any other
               // source falls through to the final check, so "yes" gives false and Boolean.TRUE
               // gives true through its toString.
               if ((temp.equalsIgnoreCase("y"))
                     || // Yes
                     (temp.equalsIgnoreCase("true"))) { // TRUE or True etc
                  return new Boolean(true);
               } else if ((temp.equalsIgnoreCase("n"))
                     || // No
                     (temp.equalsIgnoreCase("false"))) { // FALSE or False etc
                  return new Boolean(false);
               }
            }
            return new Boolean("true".equals(source.toString()));

         } else {
            // Targets with no branch, such as the Boolean wrapper or Short, give null.
            return null;
         }
      } catch (Exception ex) {
         // Failures are swallowed here: callers receive null and cannot tell a failed conversion
         // from a null input.
         ex.printStackTrace();
         return null;
      }
   }
}
