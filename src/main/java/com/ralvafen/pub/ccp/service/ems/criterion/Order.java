/*
 * Sort directive created through asc or desc. Each obtains an implementation from
 * CCPServiceFactory, records the property name and direction (true for ascending, false for
 * descending), and converts any failure into EMSException.
 */
package com.ralvafen.pub.ccp.service.ems.criterion;

import com.ralvafen.pub.ccp.service.ems.EMSException;
import com.ralvafen.pub.ccp.service.factory.CCPServiceFactory;

public abstract class Order {
	
    protected abstract void setOrderInfo(String propertyName, boolean isAscending);

	/**
	 * Returns an Order, so it can be chained directly after asc or desc.
	 */
	public abstract Order ignoreCase();
	
    public static Order asc(String propertyName) throws EMSException {
		
		try {
			Order order = newInstance();				
			order.setOrderInfo(propertyName, true);
			return order;
		} catch (Exception e) {
			throw new EMSException("Can't load Order implementation", e);
		}
	}
	
	public static Order desc(String propertyName) throws EMSException {
		
		try {
			Order order = newInstance();				
		    order.setOrderInfo(propertyName, false);
		    return order;
		} catch (Exception e) {
			throw new EMSException("Can't load Order implementation", e);
		}
	}

	private static Order newInstance() throws Exception {
		return CCPServiceFactory.getInstance(Order.class);
	}
}
