/*
 * Multiplicity choices for an element, from ZERO up to ONE_MORE.
 */
package com.ralvafen.pub.ccp.service.meta;

/**
 * 元素的多重性
 * 
 */
public enum MetaMultiplicity {
    ZERO, ONE, ZERO_ONE, ZERO_MORE, ONE_MORE
}
