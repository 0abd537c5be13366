/*
 * Query builder that collects filter items and sort clauses, then hands them to a CriteriaDao to
 * count or list matching rows. add and addOrder return this so calls can be chained. The lists
 * only grow, so each later count or list uses every condition added so far.
 */
package com.ralvafen.pub.framework.data;

import com.ralvafen.pub.framework.data.internal.CriteriaDao;

import java.util.ArrayList;
import java.util.List;

public class Criteria {
    private CriteriaDao dao;
    private ArrayList params = new ArrayList();
    private ArrayList orders = new ArrayList();

    public Criteria(CriteriaDao dao) {
        this.dao = dao;
    }

    public Criteria add(String attribute, Object value) {
        add(Expression.eq(attribute, value));
        return this;
    }

    /**
     * add a expression
     * 
     * @param exp
     * @return 
     */
    public Criteria add(Expression exp) {
        params.add(exp.getCriteriaItem());
        return this;
    }

    public Criteria addOrder(String attribute) {
        addOrder(attribute, true);
        return this;
    }

    public Criteria addOrder(String attribute, boolean ascending) {
        // The attribute is turned into a column name right away, and descending order appends "
        // desc", so addOrder("name", false) stores the column for name followed by " desc".
        orders.add(dao.getColumnName(attribute) + (ascending ? "" : " desc"));
        return this;
    }

    public int count() {
        // Only the filters go to the count; the sort orders are not passed.
        return dao.queryCount(params);
    }

    /**
     * list all matched data
     * 
     * @return 
     */
    public List list() {
        // The orders are applied in the sequence they were added.
        return dao.query(params, orders);
    }

    /**
     * list matched data from a to b, easy for paging
     * 
     * @param firstResult
     * @param maxResultCount
     * @return 
     */
    public List list(int firstResult, int maxResultCount) {
        return dao.query(params, orders, firstResult, maxResultCount);
    }
}
