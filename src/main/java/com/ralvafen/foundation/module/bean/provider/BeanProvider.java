/*
 * Creates a fresh instance of a class named by a string, loading the class by name and calling its
 * no-argument constructor on every getObject call. The name comes from the constructor or from
 * setClassName, and must be set before getObject is called.
 */
package com.ralvafen.foundation.module.bean.provider;

/**
 * <p> Title: EBaoFoundation</p>
 * <p> Description: 为某个类提供一个实例，使用时注意，该类一定要有个无参数的构造器
 * @see ObjectProvider
 *
 */

public class BeanProvider implements ObjectProvider{

    private String className;

    public BeanProvider() {
    }

    public BeanProvider(String className) {
        this.className = className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    /**
     * Checked reflection failures are rethrown as RuntimeException carrying the class name, so
     * callers of ObjectProvider need not handle them.
     */
    public Object getObject() {

        Class targetClass = null;
        Object targetObject = null;

        try {
            targetClass = Class.forName(className);
        } catch (ClassNotFoundException e) {

            throw new RuntimeException("The targetClass "+ "'" + className + "'" + " is not found" , e);

        }

        try {

            targetObject = targetClass.newInstance();

        } catch (InstantiationException e) {
            throw new RuntimeException("The class "+ "'" + className + "'"+  " is not concrete" , e);

        } catch (IllegalAccessException e) {
            throw new RuntimeException("The constructor for class "+"'" + className + "'"+ " is not accessible" , e);
        }

        return targetObject;
    }


}
