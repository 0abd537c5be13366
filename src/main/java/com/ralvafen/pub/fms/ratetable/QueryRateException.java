package com.ralvafen.pub.fms.ratetable;

/**
 * <p>Title: QueryRateException</p>
 * <p>Description:It is the Exception when search Rate data.</p>
 */

public class QueryRateException extends RatetableException {

	/**
	 * The message-only constructor drops any cause; use the two-argument form to keep the chain.
	 */
	private static final long serialVersionUID = -107458038859128446L;

	public QueryRateException(){
		super();
	}
    public QueryRateException(String s) {
    	super(s);
    }
    

    public QueryRateException(String s ,Throwable e) {
    	super(s,e);
    }
}
