/*
 * Current caller's account: id, name, anonymous flag, logout and two-reason disable.
 */
package com.ralvafen.foundation.module.ids;

public interface ASUser {
	public long getAccountId();

	public String getAccountName();

	public boolean isAnonymous();
	
	public void logout();
	
	public void disable(String reason1,String reason2);
}
