/*
 * Property kinds used as the filter in EntityMeta's type-based property lookups.
 */
package com.ralvafen.pub.ccp.service.meta;

/**
 * 属性的类型
 * 
 */
public enum MetaPropertyType {
    NORMAL, COMPONENT, RELATION
}
