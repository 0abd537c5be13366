package com.ralvafen.foundation.module.bean.provider;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

/**
 * <p> Title: EBaoFoundation</p>
 * <p> Description: 为核心层以及之外的类提供虚命名的实现类，为动态代理的方式
 * @see ObjectProvider
 *
 */

public class ProxyBeanProvider implements ObjectProvider{

    private ClassLoader classLoader;
    private Class[] superClasses;
    private InvocationHandler invocationHandler;


    /**
     *
     * @param classLoader 类加载器
     * @param superClasses 需要实现的接口
     * @param invocationHandler 动态代理的处理者
     */
    public ProxyBeanProvider(ClassLoader classLoader, Class[] superClasses, InvocationHandler invocationHandler) {
        this.classLoader = classLoader;
        this.superClasses = superClasses;
        this.invocationHandler = invocationHandler;
    }

    /**
     * superClasses must hold interfaces visible to classLoader, because Proxy.newProxyInstance
     * rejects classes. A new proxy is built on every call.
     */
    public Object getObject() {
        return Proxy.newProxyInstance(classLoader,superClasses,invocationHandler);
    }
}
