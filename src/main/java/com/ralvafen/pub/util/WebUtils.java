/*
 * Request helpers: getActionForm reads the request attribute named by Cst.ACTION_FORM and gets
 * null when none is set, while the other three methods pass the request to WebUtil and return its
 * result.
 */
package com.ralvafen.pub.util;

import com.ralvafen.foundation.module.web.util.WebUtil;
import com.ralvafen.pub.Cst;

import javax.servlet.http.HttpServletRequest;

public class WebUtils {
    public static Object getActionForm(HttpServletRequest req) {
        return req.getAttribute(Cst.ACTION_FORM);
    }
    
    public static String addPrefixToContextRelativeURI(
    		String uri, HttpServletRequest request){
    	return WebUtil.addPrefixToContextRelativeURI(uri, request);
    }
    
    public static String addPrefixToURI(
    		String uri, HttpServletRequest request){
    	return WebUtil.addPrefixToURI(uri, request);
    }
    
    public static String getCurrentModuleId(HttpServletRequest request){
    	return WebUtil.getCurrentModuleId(request);
    }
}
