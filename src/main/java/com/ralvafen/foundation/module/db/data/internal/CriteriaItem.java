package com.ralvafen.foundation.module.db.data.internal;

/**
 * One condition of a Criteria query: an attribute, the SQL operator and the value bound for it.
 */
public class CriteriaItem {

    private String name;

    private String operator;

    private Object value;

    /**
     * The operator is kept as given and is not checked here; the value may be any object, null
     * included.
     */
    public CriteriaItem(String name, String operator, Object value) {
        this.name = name;
        this.operator = operator;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getOperator() {
        return operator;
    }

    public Object getValue() {
        return value;
    }
}
