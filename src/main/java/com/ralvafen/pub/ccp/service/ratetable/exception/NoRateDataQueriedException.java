/*
 * Unchecked exception that carries a copy of criteria values alongside its message. setCriterias
 * replaces the contents with a shallow copy of the given map, so later changes to that map do not
 * show here, and a null or empty map leaves it empty. getCriteriaValues returns the internal map
 * itself, so callers' edits change the exception's state.
 */
package com.ralvafen.pub.ccp.service.ratetable.exception;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Thrown when no rate data is queried; carries the criteria values used.
 * 
 */
public class NoRateDataQueriedException extends RuntimeException{
	private static final long serialVersionUID = -2724966037092500248L;
	private Map<String, Object> criteriaValues = new HashMap<String, Object>();
	public NoRateDataQueriedException(){
		super();
	}
	
	public NoRateDataQueriedException(String message) {
		super(message);
	}
	
	public NoRateDataQueriedException(String message, Throwable cause) {
		super(message, cause);
	}
	public void setCriterias(Map<String, Object> criteriaValues){
		this.criteriaValues.clear();
		if(criteriaValues != null && criteriaValues.size() >0){
			Iterator<String> iter = criteriaValues.keySet().iterator();
			while(iter.hasNext()){
				String key = iter.next();
				this.criteriaValues.put(key, criteriaValues.get(key));
			}
		}
	}
	
	public Map<String, Object> getCriteriaValues(){
		return this.criteriaValues;
	}
}
