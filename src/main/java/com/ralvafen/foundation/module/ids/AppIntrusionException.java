/*
 * Unchecked exception that carries one detected intrusion: who, when, the main event code and a
 * list of detail entries. The constructor stamps the time and stores the first event both as the
 * main code and as the first detail map, and addMoreEvents appends further details.
 * IntrusionDetector reads the main code to pick which thresholds to check.
 */
package com.ralvafen.foundation.module.ids;

import com.ralvafen.foundation.module.ids.vo.TIdsIntrusionDetail;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class AppIntrusionException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	private Long userId = null;
	private String mainEventCode=null;
	private Timestamp intrusionTime=null;
	private Integer anomalyScore=0;
	private String wafUniqueId=null;
	public void setAnomalyScore(Integer anomalyScore) {
		this.anomalyScore = anomalyScore;
	}
	public void setWafUniqueId(String wafUniqueId) {
		this.wafUniqueId = wafUniqueId;
	}
	private List<HashMap<String,String>> detailEvents=new ArrayList<HashMap<String,String>>();
	
	public List<HashMap<String, String>> getDetailEvents() {
		return detailEvents;
	}
	public String getMainEventCode() {
		return mainEventCode;
	}
	public Timestamp getIntrusionTime() {
		return intrusionTime;
	}
	public Integer getAnomalyScore() {
		return anomalyScore;
	}
	public String getWafUniqueId() {
		return wafUniqueId;
	}
	public List<TIdsIntrusionDetail> getIntrusionDetails() {
		return intrusionDetails;
	}
	private List<TIdsIntrusionDetail> intrusionDetails=new ArrayList<TIdsIntrusionDetail>();
	/**
	 * 
	 * @param eventCode ,category of intrusion
	 */
	public AppIntrusionException(Long userId,String eventCode,String ruleId,String paraName){
		// The time is taken when the exception is built, not when it is thrown or handled.
		intrusionTime=new Timestamp(new Date().getTime());
		
		mainEventCode=eventCode;
		this.userId=userId;
		// After construction detailEvents holds at least one entry.
		this.addMoreEvents(eventCode, ruleId, paraName);
	}

	/**
	 * Appends a detail map with the keys eventCode, ruleId and paraName; mainEventCode stays the
	 * first event's code.
	 */
	public void addMoreEvents(String eventCode,String ruleId,String paraName){
		HashMap<String,String> detail=new HashMap<String, String>();
		detail.put("eventCode", eventCode);
		detail.put("ruleId", ruleId);
		detail.put("paraName", paraName);
		detailEvents.add(detail);
	}

	public Long getUserId() {
		return userId;
	}
}
