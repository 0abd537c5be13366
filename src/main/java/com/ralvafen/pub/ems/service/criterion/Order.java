package com.ralvafen.pub.ems.service.criterion;

import com.ralvafen.pub.ems.EMSException;
import com.ralvafen.pub.ems.service.Criteria;

import org.hibernate.HibernateException;

/**
 * @SEE com.ralvafen.pub.ccp.service.ems.criterion.Order
 * 
 *  
 */
public class Order extends com.ralvafen.pub.ccp.service.ems.criterion.Order {
    
    /**
     * Null after the public no-arg constructor; toString, ignoreCase and toSqlString then fail
     * until setOrder or setOrderInfo runs.
     */
    org.hibernate.criterion.Order order = null;

    public Order() {
    }

    /**
     * @return Returns the order.
     */
    public org.hibernate.criterion.Order getOrder() {
        return order;
    }

    /**
     * @param order
     *            The order to set.
     */
    public void setOrder(org.hibernate.criterion.Order order) {
        this.order = order;
    }

    /**
     * Get a string representation of this instance
     */
    @Override
    public String toString() {
        return order.toString();
    }

    /**
     * Ignore case
     */
    @Override
    public Order ignoreCase() {
        this.order.ignoreCase();
        return this;
    }

    /**
     * Sets the OrderInformation.
     * For inherit classes
     * 
     * @param propertyName
     * @param ascending
     *  
     */
    @Override
    protected void setOrderInfo(String propertyName, boolean ascending) {
        // Builds a fresh Hibernate order each time, so an earlier ignoreCase call is lost.
        if (ascending) {
            order = org.hibernate.criterion.Order.asc(propertyName);
        } else {
            order = org.hibernate.criterion.Order.desc(propertyName);
        }
    }

    /**
     * Called by asc and desc; the superclass constructor runs first, then this sets order.
     */
    protected Order(String propertyName, boolean ascending) {
        setOrderInfo(propertyName, ascending);
    }

    /**
     * Render a SQL fragment
     */
    public String toSqlString(Criteria criteria, CriteriaQuery criteriaQuery)
            throws EMSException {
        try {
            return order.toSqlString(criteria.getCriteria(), criteriaQuery
                    .getCriteriaQuery());

        } catch (HibernateException e) {
            throw new EMSException(e.getMessage(), e);
        }

    }

    /**
     * Ascending order
     * 
     * @param propertyName
     * @return Order
     */
    public static Order asc(String propertyName) {
        return new Order(propertyName, true);
    }

    /**
     * Descending order
     * 
     * @param propertyName
     * @return Order
     */
    public static Order desc(String propertyName) {
        return new Order(propertyName, false);
    }





}
