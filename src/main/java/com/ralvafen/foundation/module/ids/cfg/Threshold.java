/*
 * One rule: more than maxCountAllowed events named eventName within interval units of periodType
 * triggers the listed actions.
 */
package com.ralvafen.foundation.module.ids.cfg;

import java.util.List;

public class Threshold {
	/**
	 * Period units recognised when the loader converts a window to days; any other value counts as
	 * zero days.
	 */
	public static final String PERIOD_TYPE_MINUTE="min";
	public static final String PERIOD_TYPE_HOUR="hour";
	public static final String PERIOD_TYPE_DAY="day";
	public static final String PERIOD_TYPE_MONTH="month";
	public static final String PERIOD_TYPE_SECOND="second";

	private String eventName;
	private String periodType;
	/**
	 * Number of periodType units in the window, for example 30 with hour.
	 */
	private int interval;
	private int maxCountAllowed;
	private List<String> actions;
	
	public String getEventName() {
		return eventName;
	}
	public void setEventName(String eventName) {
		this.eventName = eventName;
	}

	public String getPeriodType() {
		return periodType;
	}
	public void setPeriodType(String periodType) {
		this.periodType = periodType;
	}
	public int getInterval() {
		return interval;
	}
	public void setInterval(int interval) {
		this.interval = interval;
	}
	public int getMaxCountAllowed() {
		return maxCountAllowed;
	}
	public void setMaxCountAllowed(int maxCountAllowed) {
		this.maxCountAllowed = maxCountAllowed;
	}
	public List<String> getActions() {
		return actions;
	}
	public void setActions(List<String> actions) {
		this.actions = actions;
	}
	/**
	 * The detector stores this text as the value for each action the threshold triggers.
	 */
	@Override
	public String toString(){
		return "Threshold [eventName="+eventName+", interval="+interval+", periodType="+periodType+", maxCountAllowed="+maxCountAllowed+", actions="+actions.toString()+"]";
	}

}
