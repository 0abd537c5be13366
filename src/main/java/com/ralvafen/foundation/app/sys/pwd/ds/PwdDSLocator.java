/*
 * Hands out one PwdDSImpl, created when the class loads and shared by all callers.
 */
package com.ralvafen.foundation.app.sys.pwd.ds;

public class PwdDSLocator {
	
	private static PwdDS ds = new PwdDSImpl();

	private PwdDSLocator(){}
	
	public static PwdDS getPwdDS(){
		return ds;
	}
}
