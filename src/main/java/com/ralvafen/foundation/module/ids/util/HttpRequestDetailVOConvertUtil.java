/*
 * Builds a snapshot of a servlet request's method, protocol, headers and parameters, and converts
 * it to and from JSON with the json-lib serializer. convertVO2JsonString shrinks the snapshot in
 * stages until its JSON fits a byte limit, serializing again after each stage. The stages are:
 * drop the three WAF headers, then drop parameters outside the given set, then drop all headers,
 * then drop all parameters. Each stage edits the maps returned by the VO's getters and leaves a
 * marker key, so the result shows what was left out.
 */
package com.ralvafen.foundation.module.ids.util;

import com.ralvafen.foundation.module.ids.vo.HttpRequestDetailVO;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import net.sf.json.JSONObject;
import net.sf.json.JSONSerializer;

public class HttpRequestDetailVOConvertUtil {
	/**
	 * A single one-element list shared as the value of every marker key this class adds, in both
	 * the header and parameter maps.
	 */
	private static List<String> listOmitted=new ArrayList<String>();
	static{
		listOmitted.add("Omitted!");
	}
	private static String convertVO2JsonString0(HttpRequestDetailVO vo){
		return JSONSerializer.toJSON(vo).toString();
	}
	
	/**
	 * Returns the first serialization whose byte length is at most maxLength. The last stage's
	 * result is returned even if it is still longer. The vo passed in is changed by the stages it
	 * reaches, and violateParaNames is only consulted once the first two checks fail.
	 */
	public static String convertVO2JsonString(HttpRequestDetailVO vo, final int maxLength, final Set<String> violateParaNames){
		String s=convertVO2JsonString0(vo);
		int len=getLength(s);
		if (len<=maxLength) return s;
		
		Map<String,List<String>> headers=vo.getHeaders();
		headers.remove(ModSecurityUtils.KEY_WAF_EVENTS);
		headers.remove(ModSecurityUtils.KEY_WAF_SCORE);
		headers.remove(ModSecurityUtils.KEY_WAF_UNIQUE_ID);
		headers.put("x-waf-headers omitted", listOmitted);
		
		s=convertVO2JsonString0(vo);
		len=getLength(s);
		if (len<=maxLength) return s;
		
		Map<String,List<String>> paras=vo.getParameters();
		// Loops over an array copy of the keys so that removing entries does not disturb iteration
		// of the live key set.
		for(Object key :paras.keySet().toArray()){
			if (!violateParaNames.contains((String)key))
				paras.remove((String)key);
		}
		// The marker is added after the filter loop, so the loop cannot remove it.
		paras.put("Paras_Not_Violate_Rule omitted", listOmitted);
		
		s=convertVO2JsonString0(vo);
		len=getLength(s);
		if (len<=maxLength) return s;
		
		headers.clear();
		headers.put("All_Header_Omitted", listOmitted);
		
		s=convertVO2JsonString0(vo);
		len=getLength(s);
		if (len<=maxLength) return s;
		
		paras.clear();
		paras.put("Para_Value_Too_Long", listOmitted);
		
		s=convertVO2JsonString0(vo);
		return s;
	}
	
	private static int getLength(String s) {
		// Counts bytes in the platform default charset rather than characters; under UTF-8 an "é"
		// counts as 2.
		return (s.getBytes().length);
	}

	public static HttpRequestDetailVO convertJsonString2VO(String jsonString){
		JSONObject jsonObject=JSONObject.fromObject(jsonString);
		return (HttpRequestDetailVO)JSONObject.toBean(jsonObject, HttpRequestDetailVO.class);
	}
	
	/**
	 * Each value of a repeated header name or parameter becomes its own addHeader or addParameter
	 * call, in the order the request enumerates them.
	 */
	public static HttpRequestDetailVO convertHttpServletRequest(HttpServletRequest request){
		HttpRequestDetailVO vo=new HttpRequestDetailVO();
		vo.setMethod(request.getMethod());
		vo.setProtocal(request.getProtocol());
		//+header, every value of every header name
		Enumeration headerNames=request.getHeaderNames();
		while(headerNames.hasMoreElements()){
			String key=(String)headerNames.nextElement();
			Enumeration headerValues=request.getHeaders(key);
			while(headerValues.hasMoreElements()){
				String headerValue=(String)headerValues.nextElement();
				vo.addHeader(key, headerValue);
			}
		}
		//+parameter
		Enumeration paramNames=request.getParameterNames();
		while(paramNames.hasMoreElements()){
			String key=(String)paramNames.nextElement();
			String[] values=request.getParameterValues(key);
			for(String value:values){
				vo.addParameter(key, value);
			}
		}
		return vo;
		
	}	
}
