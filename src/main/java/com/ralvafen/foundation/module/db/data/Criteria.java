/*
 * Collects query conditions and sort orders for one CriteriaDao, then hands them to that dao to
 * count or list rows. Each condition is stored as the CriteriaItem taken from an Expression. Each
 * order is stored already translated to a column name, with " desc" appended when it is
 * descending. Every adder returns this, so calls can be chained.
 */
package com.ralvafen.foundation.module.db.data;

import java.util.ArrayList;
import java.util.List;

/**
 * 简化的数据查询类.不用手写SQL,直接组合条件进行查询.
 * 警告:这是一个代码生成.通过它来生成的源代码才允许进行使用
 * 
 * 
 */
public class Criteria {

    private CriteriaDao dao;

    /**
     * The CriteriaItems are kept in the order they were added, and CriteriaDao binds its
     * placeholders in that same order.
     */
    private ArrayList params = new ArrayList();

    private ArrayList orders = new ArrayList();

    public Criteria(CriteriaDao dao) {
        this.dao = dao;
    }

    /**
     * 增加到条件表达式 
     *
     */
    public Criteria add(String attribute, Object value) {
        add(Expression.eq(attribute, value));
        return this;
    }

    /**
     * 增加表达式 
     *
     */
    public Criteria add(Expression exp) {
        params.add(exp.getCriteriaItem());
        return this;
    }

    /**
     * 增加排序(升序) 
     *
     */
    public Criteria addOrder(String attribute) {
        addOrder(attribute, true);
        return this;
    }

    /**
     * 增加排序 
     *
     */
    public Criteria addOrder(String attribute, boolean ascending) {
        orders.add(dao.getColumnName(attribute) + (ascending ? "" : " desc"));
        return this;
    }

    /**
     * 计算数量
     */
    public int count() {
        return dao.queryCount(params);
    }

    /**
     * 进行查询
     */
    public List list() {
        return dao.query(params, orders);
    }

    /**
     * firstResult counts rows to skip and maxResultCount caps how many are returned. Passing 0 and
     * 0 runs the query without paging, which is what list() does.
     */
    public List list(int firstResult,int maxResultCount) {
        return dao.query(params, orders, firstResult ,maxResultCount);
    }

}
