/*
 * Supplies the names of HTML objects to highlight for an error. The names are either looked up by
 * error id and JSP file through ErrHighLightObjsDS and cached in the EXCEPTION_HIGHLIGHT_OBJECTS
 * region, or carried on the request under the p_highlightobjs attribute. Stored values are one
 * semicolon-separated string that is split into an array when read, and request lists can be
 * replaced or appended to.
 */
package com.ralvafen.foundation.module.web.highlighthtml;

import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.foundation.core.RTException;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.cache.CacheObjectNotFoundException;
import com.ralvafen.foundation.module.cache.internal.CacheManager;

import javax.servlet.http.HttpServletRequest;

public class ErrHighLightHtmlUtil {

    private static Log logger = Log.getLogger(ErrHighLightHtmlUtil.class); 
    
    public ErrHighLightHtmlUtil(){
    }
    
	public static String[] getHighLightObjectsFromDB(long exceptionId,String jspFile){

		if(logger.isDebugEnabled()){
			logger.debug("errId : " + exceptionId);
			logger.debug("jspFile : " + jspFile);
		}
		
		// The key joins id and file with a hyphen; id 42 and "/a.jsp" give "42-/a.jsp".
		String cachekey = getCacheKey(exceptionId, jspFile);
		
		String highlightobjs;
		
		if(isCached(cachekey)){
			try {
				highlightobjs = (String) CacheManager.get("EXCEPTION_HIGHLIGHT_OBJECTS",cachekey);
				return splitHighLightObjs(highlightobjs);
			} catch (CacheObjectNotFoundException e) {
				// A failure to read an entry that containsKey reported is wrapped as an unchecked
				// RTException.
				throw new RTException(e);
			}
		}
		
		highlightobjs = ErrHighLightObjsDS.getHighLightObjects(exceptionId,jspFile);
		
		// The value is put as returned, null included when no row matches.
		CacheManager.put("EXCEPTION_HIGHLIGHT_OBJECTS",cachekey,highlightobjs);
		
		return splitHighLightObjs(highlightobjs);

	}
	
	public static String[] getHighLightObjects(HttpServletRequest request){
		Object[] bindedObjs = (Object[]) request.getAttribute("p_highlightobjs");

		// Returns null, not an empty array, when nothing is bound or the bound array is empty.
		if (bindedObjs==null||bindedObjs.length == 0)
			return null;
		
		String[] sBindedObjs = new String[bindedObjs.length];
		
		for(int i=0;i<sBindedObjs.length;i++){
			// Each element is cast, so a non-String element in the attribute throws
			// ClassCastException.
			sBindedObjs[i] = (String)bindedObjs[i];
		}
		
		return sBindedObjs;

	}
	
	/**
	 * It will override objects binded before
	 */
	public static void bindHighLightObjsToReq(HttpServletRequest request,String[] htmlobjnames){
		request.setAttribute("p_highlightobjs",htmlobjnames);
	}
	
	/**
	 * It will append new objs to the binded objects
	 */
	public static void addHighLightObjsToReq(HttpServletRequest request,String[] htmlobjnames){
		
		Object[] oldobjs = (Object[]) request.getAttribute("p_highlightobjs");
		
		if(htmlobjnames == null||htmlobjnames.length == 0)
			return;
		
		if(oldobjs == null || oldobjs.length == 0)
		{
			bindHighLightObjsToReq(request,htmlobjnames);
			return;
		}
		
		// The result holds the old names followed by the new ones; 2 bound plus 1 added gives a
		// 3-element array.
		int sizeSum = oldobjs.length + htmlobjnames.length;
		
		String[] objsSum = new String[sizeSum];
		
		for(int i=0;i<oldobjs.length;i++){
			objsSum[i] = (String)oldobjs[i];
		}
		
		for(int i=0;i< htmlobjnames.length;i++){
			objsSum[i + oldobjs.length] = htmlobjnames[i];			
		}
		
		oldobjs = null;
		htmlobjnames = null;
		
		request.setAttribute("p_highlightobjs",objsSum);
		
	}
	
	private static String getCacheKey(long errorId,String jspFile){
		
		return errorId + "-" + jspFile;
		
	}

	private static boolean isCached(String key){
		return CacheManager.containsKey("EXCEPTION_HIGHLIGHT_OBJECTS",key);
	}
	
	private static String[] splitHighLightObjs(String highLightObjs){
		
		if(logger.isDebugEnabled()){
			logger.debug("HighLightObjs from db : " + highLightObjs);	
		}

		// "btnSave;txtName" splits into two names; a null or empty string yields null.
		if(!StringUtils.isNullOrEmpty(highLightObjs)){
			return highLightObjs.split(";");
		}

		return null;
		
	}

}
