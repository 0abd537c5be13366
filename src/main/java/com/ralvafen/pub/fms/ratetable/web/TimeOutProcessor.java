package com.ralvafen.pub.fms.ratetable.web;

import javax.servlet.http.HttpServletRequest;

/**
 * RatetableTable timeout processor
 * 
 */


public class TimeOutProcessor {

	/**
	 * Ratetable timeout flag
	 * If ccp_ratetable timeout, set this flag to ratetable server's request
	 */
	public static final String TIMEOUT_FLAG = "RATETABLE_TIME_OUT";
	
	public static boolean isTimeOut(HttpServletRequest request) {
		Object obj = request.getAttribute(TIMEOUT_FLAG);
		// Only an instance of this class counts as the flag, so any other value stored under the
		// same attribute name reads as not timed out.
		return obj instanceof TimeOutProcessor;
	}

	public static void setTimeOutFlag(HttpServletRequest request) {
		request.setAttribute(TIMEOUT_FLAG, new TimeOutProcessor());
	}
	
}
