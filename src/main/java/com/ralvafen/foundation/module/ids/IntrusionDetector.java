/*
 * Turns an AppIntrusionException into a response. The exception is saved in the IntrusionStore,
 * the user's stored records are read back, and each matching threshold is checked against the
 * count of past events in its window. Exceeded thresholds give a map of actions that is passed to
 * ResponseAction. The threshold configuration is static, so every detector shares it and
 * loadThresholdConfiguration replaces it for all of them. asUtil, intrusionStore and
 * responseAction must be set before handleAppIntrusionException is called.
 */
package com.ralvafen.foundation.module.ids;

import com.ralvafen.foundation.module.ids.cfg.Threshold;
import com.ralvafen.foundation.module.ids.cfg.ThresholdConfiguration;
import com.ralvafen.foundation.module.ids.vo.UserIntrusionRecords;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class IntrusionDetector {

	private static final Logger logger = Logger.getLogger(IntrusionDetector.class);

	/**
	 * Shared by all instances; the first constructor call fills it while it is still null.
	 */
	private static ThresholdConfiguration thresholdConfiguration = null;

	public static void loadThresholdConfiguration(String configFile) {
		thresholdConfiguration = ThresholdConfiguration
				.loadThresholdConfiguration(configFile);
	}

	private ASUtilities asUtil = null;

	private IntrusionStore intrusionStore = null;

	private ResponseAction responseAction = null;

	public void setAsUtil(ASUtilities asUtil) {
		this.asUtil = asUtil;
	}
	public void setIntrusionStore(IntrusionStore intrusionStore) {
		this.intrusionStore = intrusionStore;
	}
	public void setResponseAction(ResponseAction responseAction) {
		this.responseAction = responseAction;
	}
	public IntrusionDetector() {
		if (thresholdConfiguration == null) {
			thresholdConfiguration = ThresholdConfiguration
					.loadThresholdConfiguration();
		}
	}
	/**
	 * Walks the cause chain from e and returns the first AppIntrusionException in it, or null when
	 * there is none; e itself must not be null.
	 */
	public AppIntrusionException extractAppIntrusionException(Exception e){
		if (e == null) {
			throw new RuntimeException("empty exception!");
		}
		Throwable cause = e;
		while (cause != null) {

			if (cause instanceof AppIntrusionException) {
				return (AppIntrusionException) cause;
			}
			cause = cause.getCause();
		}
		return null;
	}
	public UserIntrusionRecords getUserIntrusionRecords() {
		ASUser user = asUtil.getCurrentUser();
		return intrusionStore
				.getExistIntrusionRecordForUser(user, thresholdConfiguration);
	}
	
	public void handleAppIntrusionException(AppIntrusionException e) {
	

		// Storing first means the records read below already include this intrusion, so it counts
		// toward the thresholds.
		intrusionStore
				.addAppIntrusionExceptionToIntrusionStore(e, thresholdConfiguration);
		
		ASUser user = asUtil.getCurrentUser();

		UserIntrusionRecords intrusionRecord =getUserIntrusionRecords();
		logger.info("Intrusion Detected!,User Name:"+user.getAccountName()+",event type:"+e.getMainEventCode());
		Map<String, String> actions = checkUserViolation(intrusionRecord, e
				.getMainEventCode());
		if (actions.size() > 0) {
			logger.warn("Intrusion Actions taken!,User Name:"+user.getAccountName()+",actions:"+actions.keySet().toString());
			takeSecurityAction(intrusionRecord, e, actions, user);
		} 

	}

	/**
	 * Collects the thresholds for the current event code plus the TOTAL_EVENTS ones. An event
	 * threshold counts only that code, while a TOTAL_EVENTS threshold counts all events. Actions
	 * are map keys, so an action named by several violated thresholds appears once, with the
	 * description of the last one.
	 */
	private Map<String, String> checkUserViolation(
			UserIntrusionRecords intrusionRecord, String currentEventCode) {
		Map<String, String> actions = new HashMap<String, String>();
		List<Threshold> listThreshold = new ArrayList<Threshold>();
		List<Threshold> eventThresHold = thresholdConfiguration
				.getThreshold(currentEventCode);
		List<Threshold> allThresHold = thresholdConfiguration
				.getThreshold(ThresholdConfiguration.TOTAL_EVENTS);

		if (eventThresHold != null) {
			listThreshold.addAll(eventThresHold);
		}
		if (allThresHold != null) {
			listThreshold.addAll(allThresHold);
		}
		ASUser user = asUtil.getCurrentUser();

		for (Threshold threshold : listThreshold) {
			String eventToCount;
			if (ThresholdConfiguration.TOTAL_EVENTS.equals(threshold
					.getEventName())) {
				eventToCount = ThresholdConfiguration.TOTAL_EVENTS;
			} else {
				eventToCount = currentEventCode;
			}
			int count = intrusionRecord.getNumberOfIntrusionsInInterval(
					eventToCount, threshold.getInterval(), threshold
							.getPeriodType());
			// The test is strictly greater: with maxCountAllowed 3, the fourth event in the window
			// triggers the actions.
			if (count > threshold.getMaxCountAllowed()) {
				if (logger.isDebugEnabled()) {
					logger.debug("User:"+user.getAccountName()+" violate the threshold,"
							+ threshold.toString());
				}
				for (String action : threshold.getActions()) {
					actions.put(action, threshold.toString());
				}

			}
		}
		return actions;
	}

	private void takeSecurityAction(UserIntrusionRecords intrusionRecord,
			AppIntrusionException currentIntrusion, Map<String, String> actions,
			ASUser user) {
		responseAction.handleResponse(actions,  currentIntrusion, user);
	}

}
