package com.ralvafen.foundation.module.bean;

import com.ralvafen.foundation.module.bean.provider.BeanProvider;
import com.ralvafen.foundation.module.bean.provider.CacheBeanProvider;
import com.ralvafen.foundation.module.bean.provider.ObjectProvider;
import com.ralvafen.foundation.module.bean.provider.ProxyBeanProvider;

import java.lang.reflect.InvocationHandler;

/**
 * <p> Title: EBaoFoundation</p>
 * <p> Description: 为模块提供 ObjectProvider
 *
 * @see ObjectProvider
 *
 */

public class ObjectProviderFactory {


    /**
     * class 为具体类，需给出所有参数
     * @param className String
     * @return ObjectProvider ，其中className 为具体类的类名称
     */
    public static ObjectProvider getBeanProvider(String className) {
        // Every getObject call builds a new instance, so the named class needs an accessible
        // no-argument constructor.
        return new BeanProvider(className);
    }


    /**
     * for 动态代理
     */
    public static ObjectProvider getProxyBeanProvider(ClassLoader classLoader, Class[] superClasses ,InvocationHandler invocationHandler){
        // Each getObject call creates a new proxy; all of them share this one handler.
        return new ProxyBeanProvider(classLoader,superClasses,invocationHandler);
    }


    /**
     * 在上面的getProxyBeanProvider基础上，添加缓存功能
     * @param classLoader ClassLoader
     * @param superClasses Class[]
     * @param invocationHandler InvocationHandler
     * @param className String 用作缓存的key
     * @return ObjectProvider
     */

    public static ObjectProvider getCacheProxyBeanProvider(ClassLoader classLoader, Class[] superClasses, InvocationHandler invocationHandler , String className){
        // className is used only as the cache key. Providers given the same className share one
        // cached object, whatever interfaces they were built for.
        return new CacheBeanProvider(getProxyBeanProvider(classLoader,superClasses,invocationHandler), className);
    }
}
