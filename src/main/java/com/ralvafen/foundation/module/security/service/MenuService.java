/*
 * Contract for producing, as a string, the menu a named user may reach.
 */
package com.ralvafen.foundation.module.security.service;

public interface MenuService{
	public String loadAuthorizedMenu(String username);
}
