package com.ralvafen.pub.ccp.xms.model;

/**
 * <p>Description: 扩展服务实现</p>
 */
public interface ExtServiceImpl extends Resource {

    /**
     * 设置该实现所属的扩展服务
     * @param extService 扩展服务对象
     */
    public void setService(ExtService extService);
}
