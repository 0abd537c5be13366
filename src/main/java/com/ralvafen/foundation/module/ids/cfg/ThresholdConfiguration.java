/*
 * Loads threshold rules from XML files and keeps them grouped by event code. Each Threshold
 * element becomes a Threshold added under its eventName, and the longest window among them, in
 * whole days, is kept as maxThresholdDays. The no-argument loader asks the config localizer for
 * file locations and merges them all into one object in list order, while the single-file loader
 * starts from an empty one. Thresholds filed under TOTAL_EVENTS apply to every event.
 */
package com.ralvafen.foundation.module.ids.cfg;

import com.ralvafen.foundation.module.configframework.ModuleConfigManager;
import com.ralvafen.foundation.module.configframework.support.ids.IIDSThresholdConfigLocalizer;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Node;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

public class ThresholdConfiguration {
	public static final String TOTAL_EVENTS="TOTAL_EVENTS";
	private Map<String, List<Threshold>> thresholds = new HashMap<String, List<Threshold>>();
	/**
	 * Starts at 1, so it stays at one day or more; the loader only raises it.
	 */
	private int maxThresholdDays=1;
	public int getMaxThresholdDays() {
		return maxThresholdDays;
	}
	public void setMaxThresholdDays(int maxThresholdDays) {
		this.maxThresholdDays = maxThresholdDays;
	}
	/**
	 * Removes the thresholds but keeps maxThresholdDays.
	 */
	public void clear(){
		thresholds.clear();

	}

	/**
	 * Duplicates are kept, so two equal rules are both checked.
	 */
	public void addThreshold(Threshold threshold) {
		String eventCode = threshold.getEventName();
		List<Threshold> list = thresholds.get(eventCode);
		if (list == null) {
			list = new ArrayList<Threshold>();
			thresholds.put(eventCode, list);
		}
		list.add(threshold);
	}

	/**
	 * Returns null, not an empty list, for a code with no thresholds.
	 */
	public List<Threshold> getThreshold(String eventCode) {
		return thresholds.get(eventCode);
	}
    /**
     * Each file is merged into the object returned for the previous one; with no files listed the
     * result is null.
     */
    public static ThresholdConfiguration loadThresholdConfiguration(){
    	IIDSThresholdConfigLocalizer localizer= (IIDSThresholdConfigLocalizer)ModuleConfigManager.getInstance().getLocalizer(IIDSThresholdConfigLocalizer.class);
    	List<String> result=localizer.findThresholdConfiguration();
    	ThresholdConfiguration config=null;
    	for(String configFile:result){
    		config=ThresholdConfiguration.loadThresholdConfiguration(configFile,config);
    	}
		return config;
    }

    public static ThresholdConfiguration loadThresholdConfiguration(String configFile) {
    	ThresholdConfiguration thresholdConfiguration=new ThresholdConfiguration();
    	thresholdConfiguration =ThresholdConfiguration.loadThresholdConfiguration(configFile,thresholdConfiguration );
		return thresholdConfiguration;
	}

    /**
     * Reads configFile and adds its thresholds to thresholdConfiguration, or to a new one when it
     * is null, and returns it. Parse and I/O errors come back as RuntimeException.
     */
    public static ThresholdConfiguration loadThresholdConfiguration(String configFile,ThresholdConfiguration thresholdConfiguration ) {
		try {
			if(thresholdConfiguration==null){
				thresholdConfiguration=new ThresholdConfiguration();
			}
			SAXReader reader = new SAXReader();
			// keep external entities and DTDs out of the parse
			reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);

			InputStream is = null;
			// A classpath: prefix is stripped and the rest is resolved with
			// Class.getResourceAsStream, so a path without a leading slash is taken relative to
			// this package; anything else must be a valid URL.
			if (configFile.startsWith("classpath:")) {
				is = ThresholdConfiguration.class
						.getResourceAsStream(configFile.replaceAll("classpath:",
								""));
			} else {
				URL url = new URL(configFile);
				is = url.openStream();
			}
			// getResourceAsStream gives null for a missing resource, so the load fails here rather
			// than parsing nothing.
			if (is == null) {
				throw new RuntimeException("can't load configuration file in url:" + configFile);
			}
			Document document = reader.read(is);
			is.close();
			@SuppressWarnings("rawtypes")
			List list = document
					.selectNodes("//ThresholdConfiguration/Threshold");

			// A file without any Threshold element is an error, even when merging into a config
			// that already has rules.
			if (list == null || list.size() == 0) {
				throw new RuntimeException("not threshold configuration found in file:" + configFile);
			}
			for (Object obj : list) {

				Node node = (Node) obj;

				Threshold threshold = new Threshold();

				String eventName = node.valueOf("@eventName");

				String periodType = node.valueOf("@periodType");

				String actions = node.valueOf("@actions");

				String maxCountAllowed = node.valueOf("@maxCountAllowed");

				String interval = node.valueOf("@interval");

				if (eventName == null) {
					throw new RuntimeException("eventName can't be null for threshold configuration!");
				}
				if (periodType == null) {
					throw new RuntimeException("periodType can't be null for threshold configuration!");
				}
				if (actions == null) {
					throw new RuntimeException("actions can't be null for threshold configuration!");
				}
				if (maxCountAllowed == null) {
					throw new RuntimeException("maxCountAllowed can't be null for threshold configuration!");
				}
				if (interval == null) {
					throw new RuntimeException("interval can't be null for threshold configuration!");
				}
				List<String> listAction = new ArrayList<String>();

				// Splits on commas with no trimming, so lock, logout yields a second action with a
				// leading space.
				for (String action : actions.split(",")) {
					listAction.add(action);
				}

				threshold.setEventName(eventName);
				// parseInt throws NumberFormatException for non-numeric text, and it is not
				// wrapped.
				threshold.setInterval(Integer.parseInt(interval));
				threshold.setMaxCountAllowed(Integer.parseInt(maxCountAllowed));
				threshold.setPeriodType(periodType);
				threshold.setActions(listAction);
				// The rule is added before the day computation, so an unknown periodType still
				// stores it.
				thresholdConfiguration.addThreshold(threshold);
				
				// Days per unit of periodType; a month is taken as 31 days, so interval 2 with
				// month gives 62.
				double periodMutiple;
				if(Threshold.PERIOD_TYPE_SECOND.equals(periodType)){
					periodMutiple = 1.0/86400;
				}else if(Threshold.PERIOD_TYPE_MINUTE.equals(periodType)){
					periodMutiple = 1.0/1440;
				}else if(Threshold.PERIOD_TYPE_HOUR.equals(periodType)){
					periodMutiple = 1.0/24;	
				}else if(Threshold.PERIOD_TYPE_DAY.equals(periodType)){
					periodMutiple = 1.0;	
				}else if(Threshold.PERIOD_TYPE_MONTH.equals(periodType)){
					periodMutiple = 31.0;	
				}else{
					periodMutiple=0;
				}
				// Rounds up to whole days: 30 hours is 1.25 days and gives 2; 10 minutes is about
				// 0.007 and gives 1, the same as the 1-day floor.
				int maxDays=(int)Math.ceil(periodMutiple*threshold.getInterval());
				if(maxDays>thresholdConfiguration.getMaxThresholdDays()){
					thresholdConfiguration.setMaxThresholdDays(maxDays);
				}

			}
			return thresholdConfiguration;
		} catch (DocumentException e) {
			throw new RuntimeException(e);
		} catch (SAXException e) {
			throw new RuntimeException(e);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}
	

}
