package com.ralvafen.pub.ccp.xms.model;

/**
 * <p>Description: 扩展点接口</p>
 */
public interface ExtPoint extends Resource {
    
}
