/*
 * Base for ObjectProvider wrappers: it holds another provider and by default returns whatever that
 * provider returns, so subclasses add behaviour around super.getObject().
 */
package com.ralvafen.foundation.module.bean.provider;

/**
 * <p> Title: EBaoFoundation</p>
 * <p> Description: ObjectProvider的装饰类
 *
 */

public class ProviderDecorator implements ObjectProvider{

    private ObjectProvider objectProvider;

    public ProviderDecorator(ObjectProvider objectProvider) {
        this.objectProvider = objectProvider;
    }

    public Object getObject() {
        return objectProvider.getObject();
    }
}
