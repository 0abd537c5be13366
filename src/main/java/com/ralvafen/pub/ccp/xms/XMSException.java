/*
 * Unchecked error for the extension service mechanism, carrying the service name and an optional
 * map of factors that toString appends after the usual message.
 */
package com.ralvafen.pub.ccp.xms;

import java.util.Iterator;
import java.util.Map;

public class XMSException extends RuntimeException {
	
	private static final long serialVersionUID = -9001912591053215979L;

	private String extServiceName = null;
	
	/**
	 * Null unless one of the factor-taking constructors set it.
	 */
	private Map factors = null;
	
	public XMSException(String extServiceName, String message) {
		super(message);
		
		this.extServiceName = extServiceName;
	}

	public XMSException(String extServiceName, Map factors, String message) {
		super(message);
		
		this.extServiceName = extServiceName;
		this.factors = factors;
	}
	
	public XMSException(String extServiceName, Map factors, String message, Throwable cause) {
		super(message, cause);
		
		this.extServiceName = extServiceName;
		this.factors = factors;
	}

	public String getExtServiceName() {
		return extServiceName;
	}

	public Map getFactors() {
		return factors;
	}

	/**
	 * Factors print as key-value pairs after a newline and tab; {a=1, b=null} gives
	 * "\n\t[[a,1],[b,null]]", and an empty map gives "\n\t[]".
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer(super.toString());
		
		if(factors != null) {
			sb.append("\n\t[");
			if(factors.size() > 0) {
				Iterator keys = factors.keySet().iterator();
				while(keys.hasNext()) {
					Object key = keys.next();
					sb.append('[').append(key).append(',');
					Object value = factors.get(key);
					sb.append((value == null) ? "null" : value.toString()).append("],");
				}
				
				// Drops the comma left after the last pair.
				sb.deleteCharAt(sb.length() - 1);
			}
			sb.append("]");
		}
		
		return sb.toString();
	}
}
