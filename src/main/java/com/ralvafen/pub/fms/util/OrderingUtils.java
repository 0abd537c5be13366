package com.ralvafen.pub.fms.util;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class OrderingUtils {
    public static <V> void orderListOfMaps(final List<Map<String, Object>> source, final Object orderBy) {
        Collections.sort(source, new Comparator<Map<String, Object>>() {

            @Override
            public int compare(Map<String, Object> o1, Map<String, Object> o2) {
                // Values compare as strings, so "10" sorts before "9", and a missing key throws.
                return o1.get(orderBy).toString().compareTo(o2.get(orderBy).toString());
            }
        });
    }

    public static <T> void orderList(final List<T> source, final String orderBy) {
        Collections.sort(source, new Comparator<T>() {

            @Override
            public int compare(T o1, T o2) {
                return getStringValueOfProperty(o1, orderBy).compareTo(getStringValueOfProperty(o2, orderBy));
            }
        });
    }

    /**
     * Calls the getter of the given property and returns its value as a string,
     * or an empty string if the getter cannot be invoked.
     */
    private static <T> String getStringValueOfProperty(T object, String property) {

        String value = "";
        // The getter name is built from the property, e.g. "amount" gives "getAmount".
        String methodName = "get" + Character.toUpperCase(property.charAt(0)) + property.substring(1);

        try {
            // Public getters are found whether declared on the object's class or inherited.
            Method method = object.getClass().getMethod(methodName);
            Object result = method.invoke(object);
            value = String.valueOf(result);

        } catch (Exception e) {
        }

        return value;
    }
}
