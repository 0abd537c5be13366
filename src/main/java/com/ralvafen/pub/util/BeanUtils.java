/*
 * Forwards bean operations to the foundation BeanUtils, for inputs such as plain beans, maps,
 * arrays, collections, servlet requests and JDBC result sets. Each method passes its arguments
 * unchanged and returns the delegate's result. The class keeps no state of its own, so the
 * SQL-date setting read and written here lives in the delegate. Most methods catch any Exception
 * and rethrow it wrapped in a RuntimeException, so callers need no checked-exception handling. The
 * convert, print, reflection, name-convention and map methods have no try block, so their
 * exceptions reach the caller as thrown.
 */
package com.ralvafen.pub.util;

import java.sql.ResultSet;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;

public class BeanUtils {

    /**
     * No copy of the flag is kept here: both this getter and the setter below go to the delegate,
     * so the value lives only there.
     */
    public static boolean isSupportSqlDateType(){
        return  com.ralvafen.foundation.module.util.beanutils.BeanUtils.isSupportSqlDateType();
    }

    public static void setSupportSqlDateType(boolean supportSqlDateType){
        com.ralvafen.foundation.module.util.beanutils.BeanUtils.setSupportSqlDateType(supportSqlDateType);
    }

    /**
     * Any Exception from the delegate, checked or unchecked, is rethrown inside a new
     * RuntimeException with the original as cause. Callers that need the real failure type must
     * read getCause(). Every method in this class that has a try block wraps in the same way.
     */
    public static Object cloneBean(Object bean) {
        try {
            return com.ralvafen.foundation.module.util.beanutils.BeanUtils.cloneBean(bean);
        }catch (Exception e){
            throw new RuntimeException(e);
        }
    }

    /**
     * Argument order is destination first, source second. Both are Object, so swapping them still
     * compiles and copies in the wrong direction.
     */
    public static void copyProperties(Object destBean, Object srcBean) {
        try {
            com.ralvafen.foundation.module.util.beanutils.BeanUtils.copyProperties(destBean,srcBean);
        }catch (Exception e){
            throw new RuntimeException(e);
        }
    }

    public static Collection copyCollection(Class destClass, Collection srcBeans) {
        try {
            return com.ralvafen.foundation.module.util.beanutils.BeanUtils.copyCollection(destClass,srcBeans);
        }catch (Exception e){
            throw new RuntimeException(e);
        }
    }

    /**
     * nullUpdate is passed to the delegate as given. The two-argument form above calls the
     * delegate's overload without it, leaving that choice to the delegate.
     */
    static public Collection copyCollection(Class destClass, Collection srcBeans, boolean nullUpdate) {
        try{
            return com.ralvafen.foundation.module.util.beanutils.BeanUtils.copyCollection(destClass,srcBeans,nullUpdate);
        }catch (Exception e){
            throw new RuntimeException(e);
        }

    }

    /**
     * srcBeans is typed Object rather than Object[], so primitive arrays and non-array values also
     * compile. What is accepted at runtime is decided by the delegate.
     */
    public static Object copyArray(Class destClass, Object srcBeans) {
        try {
            return com.ralvafen.foundation.module.util.beanutils.BeanUtils.copyArray(destClass, srcBeans);
        }catch (Exception e){
            throw new RuntimeException(e);
        }
    }

    public static Object copyArray(Class destClass, Object srcBeans, boolean nullUpdate) {
        try {
            return com.ralvafen.foundation.module.util.beanutils.BeanUtils.copyArray(destClass, srcBeans,nullUpdate);
        }catch (Exception e){
            throw new RuntimeException(e);
        }
    }

    public static Object getProperty(Object bean, String propertyName) {
        try {
            return com.ralvafen.foundation.module.util.beanutils.BeanUtils.getProperty(bean,propertyName);
        }catch (Exception e){
            throw new RuntimeException(e);
        }
    }

    public static Map getProperties(Object bean) {
        try {
            return com.ralvafen.foundation.module.util.beanutils.BeanUtils.getProperties(bean);
        }catch (Exception e){
            throw new RuntimeException(e);
        }
    }

    public static Collection getPropertyCollection(Object[] beans) {
        try {
            return com.ralvafen.foundation.module.util.beanutils.BeanUtils.getPropertyCollection(beans);
        }catch (Exception e){
            throw new RuntimeException(e);
        }
    }

    /**
     * Overload resolution uses the static type of the second argument. A request or result set
     * held in a variable typed Object lands here, not in the request or ResultSet overloads below.
     */
    public static Object getBean(Class beanClass, Object srcBean) {
        try {
            return com.ralvafen.foundation.module.util.beanutils.BeanUtils.getBean(beanClass,srcBean);
        }catch (Exception e){
            throw new RuntimeException(e);
        }
    }

    public static Object getBean(Class beanClass, Object srcBean,
                                 boolean nullUpdate) {
        try {
            return com.ralvafen.foundation.module.util.beanutils.BeanUtils.getBean(beanClass, srcBean,nullUpdate);
        }catch (Exception e){
            throw new RuntimeException(e);
        }
    }

    /**
     * Same name as the void copyProperties above, but this form takes the nullUpdate flag and
     * returns the delegate's result. The argument order is again destination then source.
     */
    public static Object copyProperties(Object destObj, Object srcObj,
                                        boolean nullUpdate) {
        try {
            return com.ralvafen.foundation.module.util.beanutils.BeanUtils.copyProperties(destObj, srcObj,nullUpdate);
        }catch (Exception e){
            throw new RuntimeException(e);
        }
    }

    public static Object convert(Object source, Class classToConvert,
                                    Object context) {
        // No try block, so exceptions from the conversion reach the caller unwrapped.
        return com.ralvafen.foundation.module.util.beanutils.BeanUtils.convert(source, classToConvert,context);
    }

    public static Object convert0(Object source, Class classToConvert,
                                    Object context) {
        // Goes to the delegate's own convert0, not to convert; the two are separate entry points.
        return com.ralvafen.foundation.module.util.beanutils.BeanUtils.convert0(source, classToConvert,context);
    }

    public static Object setPropertiesNull(Object destObj) {
        try {
            return com.ralvafen.foundation.module.util.beanutils.BeanUtils.setPropertiesNull(destObj);
        }catch (Exception e){
            throw new RuntimeException(e);
        }
    }


    public static void setPropertyValue(Object targetBean,
                                          String propName, Object propValue) {
        try {
            com.ralvafen.foundation.module.util.beanutils.BeanUtils.setPropertyValue(targetBean, propName,propValue);
        }catch (Exception e){
            throw new RuntimeException(e);
        }
    }

    public static Object copyMap(Object destObj, Map source) {
        try {
            return com.ralvafen.foundation.module.util.beanutils.BeanUtils.copyMap(destObj, source);
        }catch (Exception e){
            throw new RuntimeException(e);
        }
    }

    
    public static String reflectionToString(Object bean) {
        // Calls the delegate's printBean, the same call as printBean below, so both names give
        // identical output for the same bean.
        return com.ralvafen.foundation.module.util.beanutils.BeanUtils.printBean(bean);
    }

    public static String printBean(Object bean) {
        return com.ralvafen.foundation.module.util.beanutils.BeanUtils.printBean(bean);
    }

    
    public static boolean reflectionEquals(Object origin, Object compare) {
        // Origin and compare are passed in that order, with no exception wrapping.
        return com.ralvafen.foundation.module.util.beanutils.BeanUtils.reflectionEquals(origin, compare);
    }

    
    public static int reflectionHashCode(Object bean) {
        return com.ralvafen.foundation.module.util.beanutils.BeanUtils.reflectionHashCode(bean);
    }

    /**
     * Fills the given bean from the request. getBean(Class, HttpServletRequest) below makes this
     * same call on a freshly created instance.
     */
    public static Object copyObject(Object bean, ServletRequest request) {
        try {
            return com.ralvafen.foundation.module.util.beanutils.BeanUtils.copyObject(bean, request);
        }catch (Exception e){
            throw new RuntimeException(e);
        }
    }

    /**
     * Chosen when the second argument is statically a ResultSet. getBeanList below takes the same
     * pair and returns a list instead.
     */
    public static Object getBean(Class clazz, ResultSet rs){
        try {
            return com.ralvafen.foundation.module.util.beanutils.BeanUtils.getBean(clazz, rs);
        }catch (Exception e){
            throw new RuntimeException(e);
        }
    }

    public static Object getBean(Class beanClass, HttpServletRequest request) {
        try {
            // beanClass.newInstance() needs an accessible no-argument constructor. Failures from
            // creating the instance, including anything its constructor throws, are caught with
            // the rest and wrapped in a RuntimeException.
            return com.ralvafen.foundation.module.util.beanutils.BeanUtils.copyObject(beanClass.newInstance(), request);
        }catch (Exception e){
            throw new RuntimeException(e);
        }
    }

    public static List getBeanList(Class clazz, ResultSet rs) {
        try {
            return com.ralvafen.foundation.module.util.beanutils.BeanUtils.getBeanList(clazz, rs);
        }catch (Exception e){
            throw new RuntimeException(e);
        }
    }

    public static Object getBean(Class clazz, Object srcBean, Map nameConvention) {
        // Unlike the other getBean overloads this one has no try block, so failures are not
        // rewrapped.
        return com.ralvafen.foundation.module.util.beanutils.BeanUtils.getBean(clazz, srcBean, nameConvention);
    }

    public static Map getMap(Object obj) {
        return com.ralvafen.foundation.module.util.beanutils.BeanUtils.getMap(obj);
    }
}
