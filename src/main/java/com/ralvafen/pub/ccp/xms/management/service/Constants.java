package com.ralvafen.pub.ccp.xms.management.service;

/**
 * Numeric error codes for implementation checks. The values are distinct and must stay so, because
 * callers tell errors apart by them.
 */
public class Constants {
	
	/**  error code when implement not found */
	public static final long ERROR_IMPLEMENT_NOT_FOUND = 1;
	
	/**  error code when implement not implement the service interface */
	public static final long ERROR_IMPLEMENT_NOT_IMPLEMENT = 2;
	
	/**  error code when service interface not exist */
	public static final long ERROR_SERVICE_INTERFACE_NOT_EXIST = 3;
}
