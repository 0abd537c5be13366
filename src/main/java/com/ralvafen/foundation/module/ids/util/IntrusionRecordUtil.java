/*
 * Turns an AppIntrusionException and its request into a TIdsIntrusionRecord. It copies the
 * exception's event fields and adds one detail per detail-event map, then fills in client IP,
 * session id, URL and a JSON request snapshot capped at 4000 bytes. The details must be added
 * before the request fields are filled, because their parameter names decide which parameters
 * survive trimming of the snapshot.
 */
package com.ralvafen.foundation.module.ids.util;

import com.ralvafen.foundation.module.ids.AppIntrusionException;
import com.ralvafen.foundation.module.ids.vo.HttpRequestDetailVO;
import com.ralvafen.foundation.module.ids.vo.TIdsIntrusionDetail;
import com.ralvafen.foundation.module.ids.vo.TIdsIntrusionRecord;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class IntrusionRecordUtil {
	private static void populateHttpRequestRelatedField(TIdsIntrusionRecord r, HttpServletRequest request) {
		r.setClientIp(request.getRemoteAddr());
		// The no-argument getSession creates a session when none exists, so a session id is
		// normally recorded.
		HttpSession session=request.getSession();
		if (session!=null)
			r.setHttpSessionId(session.getId());
		r.setUrl(request.getRequestURI());
		// URIs longer than 1000 characters keep their first 999. For example, 1200 characters
		// become 999, because substring's end index is exclusive.
		if (r.getUrl().length()>1000)
			r.setUrl(r.getUrl().substring(0,999));
		//get the violate para list
		Set<String> violateParaNames=new HashSet<String>();
		// Duplicate parameter names collapse into one set entry. A detail without a paraName adds
		// null.
		for (TIdsIntrusionDetail detail:r.getIntrusionDetails())
			violateParaNames.add(detail.getParaName());
		//split the request
		HttpRequestDetailVO requestVO=HttpRequestDetailVOConvertUtil.convertHttpServletRequest(request);
		r.setHttpRequestDetail(HttpRequestDetailVOConvertUtil.convertVO2JsonString(requestVO, 4000, violateParaNames));
	}

	public static TIdsIntrusionRecord getFullIntrusionRecordFromException(AppIntrusionException ex, HttpServletRequest request){
		TIdsIntrusionRecord r=new TIdsIntrusionRecord();
		r.setMainEventCode(ex.getMainEventCode());
		r.setIntrusionTime(ex.getIntrusionTime());
		r.setAnomalyScore(ex.getAnomalyScore());
		r.setWafUniqueId(ex.getWafUniqueId());
		r.setUserId(ex.getUserId());
		
		List<HashMap<String,String>> detailEvents=ex.getDetailEvents();
		// Reads the keys "eventCode", "ruleId" and "paraName" from each map; a missing key leaves
		// that field null.
		for (HashMap<String,String> detail:detailEvents){
			TIdsIntrusionDetail d=new TIdsIntrusionDetail();
			d.setEventCode(detail.get("eventCode"));
			d.setRuleId(detail.get("ruleId"));
			d.setParaName(detail.get("paraName"));
			r.addIntrusionDetail(d);
		}
		
		populateHttpRequestRelatedField(r,request);

		return r;
	}
}
