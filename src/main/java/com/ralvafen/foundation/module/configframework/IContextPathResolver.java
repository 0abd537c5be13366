/*
 * Maps a ServletContext to a string, and ContextPathResolverFactory picks the implementation per
 * server.
 */
package com.ralvafen.foundation.module.configframework;

import javax.servlet.ServletContext;

public interface IContextPathResolver {
	
	public String resolve(ServletContext servletContext);
	
}
