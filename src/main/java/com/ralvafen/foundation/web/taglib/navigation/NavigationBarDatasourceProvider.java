package com.ralvafen.foundation.web.taglib.navigation;

/**
 * NavigationBarDatasourceProvider provides navigation bar data
 * 
 */
public interface NavigationBarDatasourceProvider
{
	/**
	 * Returns the navigation XML for the bar with the given id as a string, and the renderer
	 * parses it.
	 */
	public String getNavigationBarDatasource(String id)throws Exception;
	
}
