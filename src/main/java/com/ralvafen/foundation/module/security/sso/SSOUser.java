/*
 * Holds a single sign-on user's distinguished name on top of the base security user and tells
 * whether any DN component carries the value AGENT.
 */
package com.ralvafen.foundation.module.security.sso;

import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.foundation.module.security.SecurityUser;

import java.util.StringTokenizer;

public class SSOUser extends SecurityUser {
	
	private String userDN = null;
	public void setUserDN(String userDN) {
		this.userDN = userDN;
	}
	
	public String getUserDN() {
		return userDN;
	}
	
	/**
	 * Splits the DN on commas and compares each value after the first '=' with AGENT, ignoring
	 * case; e.g. uid=jdoe,ou=agent gives true, and a null or empty DN gives false.
	 */
	public boolean isAgent(){
		boolean result = false;
		if(StringUtils.isNullOrEmpty(userDN)) return false;
		
		StringTokenizer st=new StringTokenizer(userDN,","); 
		while(st.hasMoreTokens()){ 
			String userType = st.nextToken();
		    int i = userType.indexOf("="); 
			if(i != -1) {
				userType = userType.substring(i + 1);
				
				if(userType.toUpperCase().equals("AGENT")){
					result = true;
				}
			}
		} 
		
		return result;
	}
}
