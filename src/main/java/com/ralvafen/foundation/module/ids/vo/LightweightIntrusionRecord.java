package com.ralvafen.foundation.module.ids.vo;

import java.util.Date;

/**
 * Minimal record holding only the event code and time, used for counting a user's intrusions.
 */
public class LightweightIntrusionRecord {
	private String mainEventCode=null;	
	private Date intrusionTime=null;
	/**
	 * @return the mainEventCode
	 */
	public String getMainEventCode() {
		return mainEventCode;
	}
	/**
	 * @param eventCode the mainEventCode to set
	 */
	public void setMainEventCode(String eventCode) {
		this.mainEventCode = eventCode;
	}
	/**
	 * @return the intrusionTime
	 */
	public Date getIntrusionTime() {
		return intrusionTime;
	}
	/**
	 * @param intrusionTime the intrusionTime to set
	 */
	public void setIntrusionTime(Date intrusionTime) {
		this.intrusionTime = intrusionTime;
	}
	
}
