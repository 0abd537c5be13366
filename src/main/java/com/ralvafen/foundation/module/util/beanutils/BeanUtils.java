package com.ralvafen.foundation.module.util.beanutils;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletRequest;

import org.apache.commons.beanutils.ConvertUtils;
import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * Bean copying of the foundation. Properties are matched by name (readable on the source,
 * writable on the destination); a value whose type does not fit the destination property is
 * converted (see convert), and a value that converts to null is not written into a primitive
 * property. Failures are thrown as RuntimeException.
 */
public class BeanUtils {

    /**
     * When false (the default), java.sql.Date values copied into java.util.Date properties become
     * plain java.util.Date values.
     */
    private static boolean supportSqlDateType = false;

    /**
     * This class has only static methods and is never instantiated.
     */
    private BeanUtils() {
    }

    public static boolean isSupportSqlDateType() {
        return supportSqlDateType;
    }

    public static void setSupportSqlDateType(boolean support) {
        supportSqlDateType = support;
    }

    /**
     * The descriptors include inherited properties and the read-only "class" property that comes
     * from getClass.
     */
    private static PropertyDescriptor[] descriptors(Class clazz) {
        try {
            BeanInfo info = Introspector.getBeanInfo(clazz);
            return info.getPropertyDescriptors();
        } catch (IntrospectionException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Only properties with a setter are kept, keyed by the exact property name.
     */
    private static Map<String, PropertyDescriptor> writable(Class clazz) {
        Map<String, PropertyDescriptor> map = new HashMap<String, PropertyDescriptor>();
        PropertyDescriptor[] pds = descriptors(clazz);
        for (int i = 0; i < pds.length; i++) {
            if (pds[i].getWriteMethod() != null) {
                map.put(pds[i].getName(), pds[i]);
            }
        }
        return map;
    }

    private static Object invoke(Method m, Object target, Object[] args) {
        try {
            // This is needed when the method is public but its declaring class is not, e.g. a
            // package-private bean class.
            if (!m.isAccessible()) {
                m.setAccessible(true);
            }
            return m.invoke(target, args);
        } catch (Exception e) {
            throw new RuntimeException("Cannot call " + m + " on " + target.getClass().getName(), e);
        }
    }

    /** Writes value into the property, converting it where its type does not fit. */
    private static void write(Object dest, PropertyDescriptor pd, Object value) {
        Class type = pd.getPropertyType();
        Object v = value;
        // The java.sql.Date is replaced only when the property is exactly java.util.Date. A
        // java.sql.Date property takes the value as it is.
        if (v instanceof java.sql.Date && !supportSqlDateType && type == java.util.Date.class) {
            v = new java.util.Date(((java.util.Date) v).getTime());
        } else if (v != null && !wrap(type).isInstance(v)) {
            v = convert(v, type, null);
        }
        // Invoking a primitive setter with null would throw. Skipping the call leaves the current
        // value in place.
        if (v == null && type.isPrimitive()) {
            return;
        }
        invoke(pd.getWriteMethod(), dest, new Object[] { v });
    }

    private static Class wrap(Class type) {
        if (!type.isPrimitive()) {
            return type;
        }
        if (type == Integer.TYPE) return Integer.class;
        if (type == Long.TYPE) return Long.class;
        if (type == Boolean.TYPE) return Boolean.class;
        if (type == Double.TYPE) return Double.class;
        if (type == Float.TYPE) return Float.class;
        if (type == Short.TYPE) return Short.class;
        if (type == Byte.TYPE) return Byte.class;
        if (type == Character.TYPE) return Character.class;
        // Only void is left among the primitive types.
        return Void.class;
    }

    /** Copies every property of srcBean (a bean or a Map) that destBean can take, nulls included. */
    public static void copyProperties(Object destBean, Object srcBean) {
        copyProperties(destBean, srcBean, true);
    }

    /**
     * Copies the properties of srcObj (a bean or a Map) into destObj; with nullUpdate false, null
     * source values leave the destination's value in place.
     *
     * @return destObj
     */
    public static Object copyProperties(Object destObj, Object srcObj, boolean nullUpdate) {
        if (destObj == null || srcObj == null) {
            return destObj;
        }
        if (srcObj instanceof Map) {
            return copyMap(destObj, (Map) srcObj, nullUpdate);
        }
        Map<String, PropertyDescriptor> targets = writable(destObj.getClass());
        PropertyDescriptor[] pds = descriptors(srcObj.getClass());
        for (int i = 0; i < pds.length; i++) {
            PropertyDescriptor target = targets.get(pds[i].getName());
            // "class" is skipped because every source has getClass.
            if (target == null || pds[i].getReadMethod() == null || "class".equals(pds[i].getName())) {
                continue;
            }
            Object value = invoke(pds[i].getReadMethod(), srcObj, new Object[0]);
            if (value == null && !nullUpdate) {
                continue;
            }
            write(destObj, target, value);
        }
        return destObj;
    }

    public static Object cloneBean(Object bean) {
        if (bean == null) {
            return null;
        }
        // Values that already fit are assigned as the same references, so the clone is shallow.
        return getBean(bean.getClass(), bean);
    }

    private static Object newInstance(Class clazz) {
        try {
            // This requires an accessible no-argument constructor; otherwise it throws
            // RuntimeException.
            return clazz.newInstance();
        } catch (Exception e) {
            throw new RuntimeException("Cannot create " + clazz.getName(), e);
        }
    }

    public static Object getBean(Class beanClass, Object srcBean) {
        return getBean(beanClass, srcBean, true);
    }

    public static Object getBean(Class beanClass, Object srcBean, boolean nullUpdate) {
        if (srcBean == null) {
            return null;
        }
        return copyProperties(newInstance(beanClass), srcBean, nullUpdate);
    }

    /**
     * A new beanClass filled from srcBean, where nameConvention maps a source property name to the
     * destination property name (names it does not hold are taken as they are).
     */
    public static Object getBean(Class beanClass, Object srcBean, Map nameConvention) {
        if (srcBean == null) {
            return null;
        }
        Map values = getProperties(srcBean);
        Map renamed = new HashMap();
        for (Iterator it = values.entrySet().iterator(); it.hasNext();) {
            Map.Entry e = (Map.Entry) it.next();
            // With a null nameConvention, every name is kept unchanged.
            Object name = nameConvention == null ? null : nameConvention.get(e.getKey());
            renamed.put(name == null ? e.getKey() : name, e.getValue());
        }
        return copyMap(newInstance(beanClass), renamed);
    }

    /** Copies each element into a new destClass instance (null elements stay null). */
    public static Collection copyCollection(Class destClass, Collection srcBeans) {
        return copyCollection(destClass, srcBeans, true);
    }

    public static Collection copyCollection(Class destClass, Collection srcBeans, boolean nullUpdate) {
        if (srcBeans == null) {
            return null;
        }
        // The result is always an ArrayList, whatever kind of collection the source is.
        List result = new ArrayList(srcBeans.size());
        for (Iterator it = srcBeans.iterator(); it.hasNext();) {
            result.add(copyElement(destClass, it.next(), nullUpdate));
        }
        return result;
    }

    private static Object copyElement(Class destClass, Object src, boolean nullUpdate) {
        if (src == null) {
            return null;
        }
        // Order matters here. Other library instances are shared as they are. com.ralvafen classes
        // always get a new bean, even from the same class. Interfaces and everything else go to
        // convert.
        if (destClass.isInstance(src) && !destClass.getName().startsWith("com.ralvafen")) {
            return src;
        }
        if (destClass.getName().startsWith("com.ralvafen") && !destClass.isInterface()) {
            return getBean(destClass, src, nullUpdate);
        }
        return convert(src, destClass, null);
    }

    /** A destClass[] with each element of the srcBeans array copied or converted. */
    public static Object copyArray(Class destClass, Object srcBeans) {
        return copyArray(destClass, srcBeans, true);
    }

    public static Object copyArray(Class destClass, Object srcBeans, boolean nullUpdate) {
        if (srcBeans == null) {
            return null;
        }
        int n = Array.getLength(srcBeans);
        Object result = Array.newInstance(destClass, n);
        for (int i = 0; i < n; i++) {
            // The wrapper class lets an Integer element fit an int[] target, and Array.set unwraps
            // it. A null left for a primitive slot keeps its default of 0, since Array.set would
            // reject null.
            Object v = copyElement(wrap(destClass), Array.get(srcBeans, i), nullUpdate);
            if (v != null || !destClass.isPrimitive()) {
                Array.set(result, i, v);
            }
        }
        return result;
    }

    /**
     * Sets the destination's properties from the map's entries (key = property name). destObj may
     * be a Class, which is instantiated first.
     *
     * @return the filled destination
     */
    public static Object copyMap(Object destObj, Map source) {
        return copyMap(destObj, source, true);
    }

    private static Object copyMap(Object destObj, Map source, boolean nullUpdate) {
        // A Class argument is instantiated here and returned filled.
        Object dest = destObj instanceof Class ? newInstance((Class) destObj) : destObj;
        if (source == null) {
            return dest;
        }
        // A Map destination takes the entries as they are, with no conversion or key check.
        if (dest instanceof Map) {
            for (Iterator it = source.entrySet().iterator(); it.hasNext();) {
                Map.Entry e = (Map.Entry) it.next();
                if (e.getValue() != null || nullUpdate) {
                    ((Map) dest).put(e.getKey(), e.getValue());
                }
            }
            return dest;
        }
        Map<String, PropertyDescriptor> targets = writable(dest.getClass());
        for (Iterator it = source.entrySet().iterator(); it.hasNext();) {
            Map.Entry e = (Map.Entry) it.next();
            // Keys are matched by their string form. A null key becomes "null" and matches only a
            // property of that name.
            PropertyDescriptor pd = targets.get(String.valueOf(e.getKey()));
            if (pd == null || (e.getValue() == null && !nullUpdate)) {
                continue;
            }
            write(dest, pd, e.getValue());
        }
        return dest;
    }

    /** The property value; nested (a.b) and indexed (a[0]) names are understood. */
    public static Object getProperty(Object bean, String name) {
        try {
            return PropertyUtils.getProperty(bean, name);
        } catch (Exception e) {
            throw new RuntimeException("Cannot read property " + name + " of " + bean, e);
        }
    }

    public static void setPropertyValue(Object targetBean, String propName, Object propValue) {
        // A null value for a primitive property is ignored silently by write.
        PropertyDescriptor pd = writable(targetBean.getClass()).get(propName);
        if (pd == null) {
            throw new RuntimeException("No writable property " + propName + " in " + targetBean.getClass().getName());
        }
        write(targetBean, pd, propValue);
    }

    /** Name to value of every readable property (without "class"), in declaration order. */
    public static Map getProperties(Object bean) {
        Map result = new LinkedHashMap();
        if (bean == null) {
            return result;
        }
        if (bean instanceof Map) {
            // Keys are copied as they are, in the source map's iteration order.
            result.putAll((Map) bean);
            return result;
        }
        // Property order is that of getPropertyDescriptors.
        PropertyDescriptor[] pds = descriptors(bean.getClass());
        for (int i = 0; i < pds.length; i++) {
            if (pds[i].getReadMethod() != null && !"class".equals(pds[i].getName())) {
                result.put(pds[i].getName(), invoke(pds[i].getReadMethod(), bean, new Object[0]));
            }
        }
        return result;
    }

    public static Map getMap(Object obj) {
        return getProperties(obj);
    }

    /** The property maps of the beans, one a bean. */
    public static Collection getPropertyCollection(Object[] beans) {
        List result = new ArrayList();
        // A null array gives an empty list.
        for (int i = 0; beans != null && i < beans.length; i++) {
            result.add(getProperties(beans[i]));
        }
        return result;
    }

    /**
     * Converts source to the class by BeanConverter's rules (arrays, collections, maps and beans,
     * numbers, dates in the user's format); what those leave null (Boolean and other wrappers) by
     * convert0. The context is not used.
     */
    public static Object convert(Object source, Class classToConvert, Object context) {
        // BeanConverter returns null both for failures and for unhandled types such as
        // Boolean.class.
        Object value = new BeanConverter().convert(source, classToConvert, context);
        if (value == null) {
            // A legitimate null, such as "" to Integer, also reaches convert0, and it gives null
            // as well.
            value = convert0(source, classToConvert, context);
        }
        return value;
    }

    /** Plain value conversion (Commons BeanUtils converters) without the array, collection and bean rules. */
    public static Object convert0(Object source, Class classToConvert, Object context) {
        // A value that already fits is returned as the same instance.
        if (source == null || wrap(classToConvert).isInstance(source)) {
            return source;
        }
        // A whitespace-only string such as "  " gives null rather than a converter default.
        if (source instanceof String && ((String) source).trim().length() == 0) {
            return null;
        }
        try {
            // Dates are passed to the converter as they are; anything else is passed by its
            // toString.
            return ConvertUtils.convert(source instanceof java.util.Date ? source : source.toString(), wrap(classToConvert));
        } catch (RuntimeException e) {
            // A failed conversion gives null, so write then skips primitive properties.
            return null;
        }
    }

    /** Sets every writable non-primitive property to null. */
    public static Object setPropertiesNull(Object destObj) {
        if (destObj == null) {
            return null;
        }
        for (Iterator<PropertyDescriptor> it = writable(destObj.getClass()).values().iterator(); it.hasNext();) {
            PropertyDescriptor pd = it.next();
            // Primitive setters cannot take null, so those properties keep their values.
            if (!pd.getPropertyType().isPrimitive()) {
                invoke(pd.getWriteMethod(), destObj, new Object[] { null });
            }
        }
        return destObj;
    }

    /** Sets the bean's properties from the request parameters of the same names. */
    public static Object copyObject(Object bean, ServletRequest request) {
        Map<String, PropertyDescriptor> targets = writable(bean.getClass());
        for (Enumeration names = request.getParameterNames(); names.hasMoreElements();) {
            String name = (String) names.nextElement();
            PropertyDescriptor pd = targets.get(name);
            if (pd == null) {
                continue;
            }
            // An array-typed property gets every value of the parameter; any other property gets
            // only the first value. write converts the strings to the property type.
            Object value = pd.getPropertyType().isArray() ? (Object) request.getParameterValues(name)
                    : request.getParameter(name);
            write(bean, pd, value);
        }
        return bean;
    }

    /**
     * A new clazz filled from the current row: column USER_NAME (or its label) goes to property
     * userName or username.
     */
    public static Object getBean(Class clazz, ResultSet rs) {
        try {
            // This reads the row the cursor is on and does not call next. The caller must position
            // the cursor first.
            return fromRow(clazz, rs, rs.getMetaData());
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    /** One bean a row, reading the rows that are left. */
    public static List getBeanList(Class clazz, ResultSet rs) {
        try {
            List result = new ArrayList();
            ResultSetMetaData meta = rs.getMetaData();
            // Reading starts from the cursor's current position, so rows already passed are not
            // read.
            while (rs.next()) {
                result.add(fromRow(clazz, rs, meta));
            }
            return result;
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    private static Object fromRow(Class clazz, ResultSet rs, ResultSetMetaData meta) throws SQLException {
        Object bean = newInstance(clazz);
        // Properties whose names differ only in case share a key, so one of them is dropped.
        Map<String, PropertyDescriptor> byName = new HashMap<String, PropertyDescriptor>();
        for (Iterator<PropertyDescriptor> it = writable(clazz).values().iterator(); it.hasNext();) {
            PropertyDescriptor pd = it.next();
            // Keys are lowercased so a column matches regardless of case. "USER_NAME" becomes
            // "username", which is property userName lowercased.
            byName.put(pd.getName().toLowerCase(), pd);
        }
        for (int i = 1; i <= meta.getColumnCount(); i++) {
            // The label is used rather than the column name, so SQL aliases decide the property.
            String column = meta.getColumnLabel(i);
            PropertyDescriptor pd = byName.get(column.replace("_", "").toLowerCase());
            if (pd != null) {
                // The JDBC value is converted by write, e.g. a BigDecimal column into an int
                // property.
                write(bean, pd, rs.getObject(i));
            }
        }
        return bean;
    }

    /** All properties, one a line, for debugging. */
    public static String printBean(Object bean) {
        return ToStringBuilder.reflectionToString(bean, ToStringStyle.MULTI_LINE_STYLE);
    }

    /** Field-by-field equality (transient fields left out). */
    public static boolean reflectionEquals(Object origin, Object compare) {
        return EqualsBuilder.reflectionEquals(origin, compare);
    }

    public static int reflectionHashCode(Object bean) {
        return HashCodeBuilder.reflectionHashCode(bean);
    }
}
