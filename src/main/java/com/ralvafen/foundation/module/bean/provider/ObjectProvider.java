package com.ralvafen.foundation.module.bean.provider;

/**
 * <p> Title: EBaoFoundation</p>
 * <p> Description:用来为核心层之外的包提供service虚命名调用时的具体对象
 */

public interface ObjectProvider {

    /**
     * Whether a call returns a new or a shared instance depends on the implementation.
     */
    public Object getObject();
}
