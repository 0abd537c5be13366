package com.ralvafen.foundation.module.aop.config;

/**
 * An intercepted method of an ebao-aop bean: the methods run before and after it.
 */
public class MethodDefinition implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

    private String name;
    /**
     * Both hold class names that MethodInvocationHandler loads with Class.forName; null means no
     * processor runs at that point.
     */
    private String beforeMethod;
    private String afterMethod;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getBeforeMethod() { return beforeMethod; }
    public void setBeforeMethod(String beforeMethod) { this.beforeMethod = beforeMethod; }
    public String getAfterMethod() { return afterMethod; }
    public void setAfterMethod(String afterMethod) { this.afterMethod = afterMethod; }
}
