package com.ralvafen.foundation.module.ids.vo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

import org.apache.commons.lang.time.DateUtils;

/**
 * Collects one user's lightweight intrusion records and counts them by event code and time window.
 */
public class UserIntrusionRecords {
	private Collection<LightweightIntrusionRecord> intrusionsCommitted=new ArrayList<LightweightIntrusionRecord>();

	public void addIntrusionToRecord(LightweightIntrusionRecord intrusion){
		intrusionsCommitted.add(intrusion);
	}
	
	public int getNumberOfAllIntrusions(){
		return getNumberOfIntrusions("TOTAL_EVENTS");
	}
	/**
	 * @param eventCode TOTAL_EVENTS (all events) or an event code, case-insensitive
	 * @return the number of recorded intrusions matching the event code
	 */
	public int getNumberOfIntrusions(String eventCode){
		// count never falls below zero here, so the MAX_VALUE branch is never taken.
		int defaultValue=0;
		int count=0;
		if ("TOTAL_EVENTS".equalsIgnoreCase(eventCode)){
			count=intrusionsCommitted.size();
		}else{
			for(LightweightIntrusionRecord intrusion:intrusionsCommitted){
				// Null records, null codes or a null eventCode are skipped instead of throwing.
				if (intrusion!=null && intrusion.getMainEventCode()!=null && eventCode!=null && 
						eventCode.equalsIgnoreCase(intrusion.getMainEventCode()))
					count++;
			}
		}
		if (count<defaultValue) count=Integer.MAX_VALUE;
		return count;
	}
	
	/**
	 * @param eventCode TOTAL_EVENTS (all events) or an event code, case-insensitive
	 * @param intervalValue
	 * @param intervalType one of second, min, hour, day, month (case-sensitive)
	 * @return the number of matching intrusions recorded after the start of the interval
	 */
	public int getNumberOfIntrusionsInInterval(String eventCode, int intervalValue, String intervalType){
//		lastTime is the start of the interval
		Date currentTime=new Date();
		Date lastTime=null;
		if ("second".equals(intervalType)){
			lastTime=DateUtils.addSeconds(currentTime, (0-intervalValue));
		}else if ("min".equals(intervalType)){
			lastTime=DateUtils.addMinutes(currentTime, (0-intervalValue));
		}else if ("hour".equals(intervalType)){
			lastTime=DateUtils.addHours(currentTime, (0-intervalValue));
		}else if ("day".equals(intervalType)){
			lastTime=DateUtils.addDays(currentTime, (0-intervalValue));
		}else if ("month".equals(intervalType)){
			lastTime=DateUtils.addMonths(currentTime, (0-intervalValue));
		}else
			throw new RuntimeException("Period Type not support:"+intervalType);
		
		int count=0;
		for(LightweightIntrusionRecord intrusion:intrusionsCommitted){
			if (lastTime.before(intrusion.getIntrusionTime())
					&& (eventCode.equalsIgnoreCase("TOTAL_EVENTS") 
					|| intrusion.getMainEventCode().equalsIgnoreCase(eventCode)))
				count++;
		}
		return count;
	}
}
