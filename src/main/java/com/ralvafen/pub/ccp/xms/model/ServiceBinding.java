package com.ralvafen.pub.ccp.xms.model;

import java.io.Serializable;

/**
 * <p>Description: 服务绑定接口</p>
 */
public interface ServiceBinding extends Serializable {

    /**
     * 获得该扩展服务绑定的扩展服务资源
     * @return 扩展服务
     */
    public ExtService getExtService();

    /**
    * 获得该扩展服务绑定的扩展点资源
    * @return 扩展点
    */
    public ExtPoint getExtPoint();
}
