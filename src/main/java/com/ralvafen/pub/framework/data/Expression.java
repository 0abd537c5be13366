/*
 * Factory for single filter conditions. Each static method wraps an attribute, an SQL-style
 * operator and a value in a CriteriaItem, which Criteria reads through the package-private
 * getCriteriaItem.
 */
package com.ralvafen.pub.framework.data;

import com.ralvafen.pub.framework.data.internal.CriteriaItem;

import java.util.List;

public class Expression {
    private CriteriaItem item;

    /**
     * Private, so conditions can only be made through the static factories below.
     */
    private Expression(CriteriaItem item) {
        this.item = item;
    }

    /**
     * Package-private, so only classes in this package, such as Criteria, can unwrap the item.
     */
    CriteriaItem getCriteriaItem() {
        return item;
    }

    public static Expression gt(String attribute, Object value) {
        return new Expression(new CriteriaItem(attribute, ">", value));
    }

    public static Expression lt(String attribute, Object value) {
        return new Expression(new CriteriaItem(attribute, "<", value));
    }

    public static Expression ge(String attribute, Object value) {
        return new Expression(new CriteriaItem(attribute, ">=", value));
    }

    public static Expression le(String attribute, Object value) {
        return new Expression(new CriteriaItem(attribute, "<=", value));
    }

    public static Expression eq(String attribute, Object value) {
        return new Expression(new CriteriaItem(attribute, "=", value));
    }

    public static Expression in(String attribute, List value) {
        // The whole list is stored as the single value of the item.
        return new Expression(new CriteriaItem(attribute, "in", value));
    }

    public static Expression like(String attribute, String value) {
        // The pattern is passed as given, so any wildcards must already be in value.
        return new Expression(new CriteriaItem(attribute, "like", value));
    }
    
    public static Expression isNull(String attribute) {
        // The null checks have no operand of their own, so the test is carried by the "is" or "is
        // not" operator.
        return new Expression(new CriteriaItem(attribute, "is", ""));
    }
    
    public static Expression isNotNull(String attribute) {
        return new Expression(new CriteriaItem(attribute, "is not", ""));
    }
}
