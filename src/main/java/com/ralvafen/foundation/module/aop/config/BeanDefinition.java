/*
 * Describes one bean by its id, its class name, a singleton flag and its method definitions, which
 * are keyed by method name and kept in insertion order.
 */
package com.ralvafen.foundation.module.aop.config;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A bean of an ebao-aop file: its id, class, whether one instance is shared, and its intercepted
 * methods by name.
 */
public class BeanDefinition implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String className;
    /**
     * Defaults to true, so a bean is shared unless it is set otherwise.
     */
    private boolean singleton = true;
    private Map<String, MethodDefinition> methodDefinitionMap = new LinkedHashMap<String, MethodDefinition>();

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getClassName() { return className; }
    public void setClassName(String className) { this.className = className; }
    public boolean isSingleton() { return singleton; }
    public void setSingleton(boolean singleton) { this.singleton = singleton; }
    public Map<String, MethodDefinition> getMethodDefinitionMap() { return methodDefinitionMap; }

    public void addMethodDefinition(MethodDefinition definition) {
        // A later definition with the same name replaces the earlier one in its place. A null
        // definition throws NullPointerException when getName is called.
        methodDefinitionMap.put(definition.getName(), definition);
    }
}
