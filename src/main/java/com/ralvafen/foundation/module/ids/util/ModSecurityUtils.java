/*
 * Reads the WAF's events, unique-id and score request headers and builds an AppIntrusionException
 * from them. Each events value is split into a rule id, an event code and a parameter name; the
 * first value creates the exception and later ones are added to it. The unique id and anomaly
 * score are then set. Any malformed value, or a missing unique-id or score header, throws
 * RuntimeException. The user id comes from the bean named "ids.ASUtilities" in the application
 * context.
 */
package com.ralvafen.foundation.module.ids.util;

import com.ralvafen.foundation.common.context.AppUserContext;
import com.ralvafen.foundation.module.ids.ASUtilities;
import com.ralvafen.foundation.module.ids.AppIntrusionException;

import java.util.Enumeration;

import javax.servlet.http.HttpServletRequest;

public class ModSecurityUtils {
	public static final String KEY_WAF_EVENTS="x-waf-events";
	public static final String KEY_WAF_UNIQUE_ID="x-waf-unique-id";
	public static final String KEY_WAF_SCORE="x-waf-score";
	
	/**
	 * getIntrusionException creates its exception only from the first events value, so it relies
	 * on this check returning true first.
	 */
	public static boolean hasModSecurityEvents(HttpServletRequest request){
		if (request.getHeader(KEY_WAF_EVENTS)!=null) 
			return true;
		else
			return false;
	}
	
	public static AppIntrusionException getIntrusionException(HttpServletRequest request){
		AppIntrusionException appEx=null;
		int i=0;
		ASUtilities asUtilities=(ASUtilities)AppUserContext.getApplicationContext().getBean("ids.ASUtilities");
		Long userId=asUtilities.getCurrentUser().getAccountId();
		Enumeration headerValues=request.getHeaders(KEY_WAF_EVENTS);
		while(headerValues.hasMoreElements()){
			i++;
			String value=(String)headerValues.nextElement();
			//value format: TX:997000-p88-RFI/File Inclusion Attack (Not from whitelist Host)-890001-ARGS:targetUrl
			String[] strs=value.split("-");
			if (strs.length<3){
				throw new RuntimeException("invalid format of mod-security waf event:"+value);
			}
			String tmp=strs[0];
			if (!tmp.startsWith("TX:")){
				throw new RuntimeException("invalid ruleId format of mod-security waf event,should start with \"TX:\":"+value);
			}
			String ruleId=tmp.substring(3);
			String eventCode=strs[strs.length-2];
			String paraName=strs[strs.length-1];
			if (!paraName.startsWith("ARGS:")){
				throw new RuntimeException("invalid ARGS format of mod-security waf event,should start with \"ARGS:\":"+value);
			}
			paraName=paraName.substring(5);

			// i counts the events values read so far, so only the first one constructs the
			// exception.
			if (i==1)
				appEx=new AppIntrusionException(userId, eventCode, ruleId, paraName);
			else
				appEx.addMoreEvents(eventCode, ruleId, paraName);
		}
		
		String uniqueId=request.getHeader(KEY_WAF_UNIQUE_ID);
		if (uniqueId!=null)
			appEx.setWafUniqueId(uniqueId);
		else
			throw new RuntimeException("No waf uniqueId found in request header!");
		
		String score=request.getHeader(KEY_WAF_SCORE);
		if (score!=null){
			//score format: Total=+497; individual minimum threshold: CRITICAL=+5, ERROR=+4, WARNING=+3, NOTICE=+2; 
			int index1=score.indexOf('=');
			int index2=score.indexOf(';');
			// Requires the first '=' to come before the first ';' with at least one character
			// between them, and the value to start with "Total".
			if (index1<0 || index2<0 || (index1+1)>=index2 || !score.startsWith("Total")){
				throw new RuntimeException("invalid format of mod-security waf score:"+score);
			}
			String s_score=score.substring(index1+1, index2);
			int iScore=Integer.parseInt(s_score);
			appEx.setAnomalyScore(iScore);
		}else
			throw new RuntimeException("No waf score found in request header!");
		return appEx;
	}		
}
