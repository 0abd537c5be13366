package com.ralvafen.pub.ccp.xms.model;

/**
 * <p>Description: 扩展服务资源接口</p>
 */
public interface ExtService extends Resource {

    /** 实例服务策略 */
    public static final Long INSTANCE = new Long(1);

    /** 资源服务策略 */
    public static final Long RESOURCE = new Long(2);

}
