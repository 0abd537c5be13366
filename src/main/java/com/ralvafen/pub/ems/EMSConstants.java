/*
 * Holds shared string constants for EMS: suffixes for implementation classes, packages and
 * testers, a version string, and fully qualified names of the interface and superclass used for
 * entities.
 */
package com.ralvafen.pub.ems;

public class EMSConstants {
    public static final String IMPL_CLASS_SUFFIX = "Impl";
    public static final String IMPL_PACKAGE_SUFFIX = "impl";
    public static final String TEST_SUFFIX = "Tester";
    
    public static final String EMS_SYSTEM_VERSION = "1.2";
    
    // 对外继承的接口
    public static final String EMS_EXTER_INTERFACES = "com.ralvafen.pub.ccp.service.ems.entity.Entity";
    
    // 用户继承的父类，以类名完全路径的方式
    public static final String EMS_INNER_SUPER_CLASSES = "com.ralvafen.pub.ccp.service.ems.entity.impl.EntityImpl";
    
    // 用户实现的接口
    public static final String EMS_INNER_INTERFACES = null;
    
    // implemention class variable name
    public static final String IMPL_CLASS_VARIABLE_NAME = "_REALIZATION_CLASS_NAME"; 
}
