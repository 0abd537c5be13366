/*
 * Factory for single query conditions. Each static method wraps an attribute, an SQL operator
 * string and a value in a CriteriaItem, which Criteria collects and CriteriaDao turns into SQL.
 * The private constructor limits creation to these factories. getCriteriaItem is package-private,
 * so only this package reads the item.
 */
package com.ralvafen.foundation.module.db.data;

import com.ralvafen.foundation.module.db.data.internal.CriteriaItem;

import java.util.List;

/**
 * 查询条件的表达式
 * 
 */
public class Expression {

    private CriteriaItem item;

    private Expression(CriteriaItem item) {
        this.item = item;
    }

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

    /**
     * The "in" operator string is not consulted when the SQL is built, because CriteriaDao writes
     * an IN clause for any List value.
     */
    public static Expression in(String attribute, List value) {
        return new Expression(new CriteriaItem(attribute, "in", value));
    }

    public static Expression like(String attribute, String value) {
        return new Expression(new CriteriaItem(attribute, "like", value));
    }

    // for 'is null' and 'is not null'
    public static Expression isNull(String attribute) {
        // The empty-string value lets the item pass CriteriaDao's type check as a String. The "is"
        // operator then makes it write "is null" without binding anything.
        return new Expression(new CriteriaItem(attribute, "is", ""));
    }

    public static Expression isNotNull(String attribute) {
        return new Expression(new CriteriaItem(attribute, "is not", ""));
    }

}
