package com.ralvafen.pub.ccp.xms.model;

import java.io.Serializable;

/**
 * <p>Description: 扩展资源接口</p>
 */
public interface Resource extends Serializable {
    /**
     * 获得资源的标识
     * @return Identity对象
     */
    public Identity getName();
    /**
     * 返回资源的描述信息
     * @return 描述信息
     */
    public String getDescription();
}
