/*
 * Subclass of the foundation CriteriaItem whose name, operator and value all go straight to the
 * parent constructor.
 */
package com.ralvafen.pub.framework.data.internal;

public class CriteriaItem
        extends
            com.ralvafen.foundation.module.db.data.internal.CriteriaItem {
    public CriteriaItem(String name, String operator, Object value) {
        super(name, operator, value);
    }
}
