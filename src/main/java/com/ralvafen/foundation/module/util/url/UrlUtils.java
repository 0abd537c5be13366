/*
 * Strips a context path from the front of a request URI after collapsing leading slashes on both,
 * so doubled slashes still match.
 */
package com.ralvafen.foundation.module.util.url;

import com.ralvafen.foundation.common.lang.StringUtils;

import javax.servlet.http.HttpServletRequest;

public class UrlUtils {
	
	public static String removeContextPath(String uri, String contextPath){
		if(StringUtils.isNullOrEmpty(contextPath)
			|| StringUtils.isNullOrEmpty(uri))
			return uri;
		
		uri = delPreSlash(uri);
		contextPath = delPreSlash(contextPath);
		
		int index = uri.indexOf(contextPath);
		if(index==0)
			uri = uri.substring(contextPath.length());
		
		return uri;
	}
	
	public static String delPreSlash(String uri){
		int pos=0;
		while(uri.indexOf("/", pos)==pos) pos++;
		// pos counts leading slashes and one is kept: "///a" gives pos 3 and "/a", while "a" stays
		// unchanged.
		return uri.substring(pos==0 ? 0: pos-1);
	}
	
	public static String removeContextPath(String uri, HttpServletRequest request){
		return removeContextPath(uri, request.getContextPath());
	}
	
}
