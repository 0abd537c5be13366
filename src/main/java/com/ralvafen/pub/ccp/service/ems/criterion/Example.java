/*
 * Query-by-example restriction built from a sample entity. ExampleFactory.create obtains an
 * implementation from CCPServiceFactory, sets the entity on it and returns it. The other methods
 * tune which properties are compared and how they are matched.
 */
package com.ralvafen.pub.ccp.service.ems.criterion;

import com.ralvafen.pub.ccp.service.ems.EMSException;
import com.ralvafen.pub.ccp.service.factory.CCPServiceFactory;

public interface Example extends Criterion {
	
	public Example excludeZeroes();
	public Example excludeNone();
    public Example enableLike(MatchMode matchMode);
    public Example enableLike();
    public Example ignoreCase();
    public Example excludeProperty(String name);
    
    public void setEntity(Object entity);
    
    static class ExampleFactory
    {	
    	public static  Example create(Object entity) throws EMSException {
    		
    		try {
    		    Example example = CCPServiceFactory.getInstance(Example.class);
    		    example.setEntity(entity);	
    		    return example;
    		} catch (Exception e) {
    			throw new EMSException("Can't load Example implementation", e);
    		}
    	}
    	
    }

}
