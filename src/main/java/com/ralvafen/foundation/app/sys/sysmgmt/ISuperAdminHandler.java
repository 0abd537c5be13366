package com.ralvafen.foundation.app.sys.sysmgmt;

/**
 * 超级用户的处理接口，主要用于 以后对  超级用户的 特殊处理扩展。.
 */
public interface ISuperAdminHandler {
    /**
     * Applies super-admin specific handling for the given user name.
     */
    void handle(String userName);
    
}
