package com.ralvafen.foundation.module.scheduleplan;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONObject;

/**
 * configuration object of a job, convertible to and from JSON.
 */
public class JobConfigObject {
	/**
	 * the target data of the job
	 */
	private List<Object> targetDatas = new ArrayList<Object>();
	
	/**
	 * the content data of the job
	 */
	private List<Object> contentDatas = new ArrayList<Object>();
	
	/**
	 * this configs may hold some special configs with special job,the 
	 * configs may be database params or othter params
	 */
	private Map<String,Object> configs = new HashMap<String,Object>();

	public List<Object> getTargetDatas() {
		return targetDatas;
	}

	public void setTargetDatas(List<Object> targetDatas) {
		this.targetDatas = targetDatas;
	}

	public List<Object> getContentDatas() {
		return contentDatas;
	}

	public void setContentDatas(List<Object> contentDatas) {
		this.contentDatas = contentDatas;
	}

	public Map<String, Object> getConfigs() {
		return configs;
	}

	public void setConfigs(Map<String, Object> configs) {
		this.configs = configs;
	}
	
	
	public static JobConfigObject fromJson(String json){
		// Converts the JSON back into a bean through json-lib's toBean.
		return (JobConfigObject)JSONObject.toBean(JSONObject.fromObject(json),JobConfigObject.class);
	}

	public static String toJson(JobConfigObject configObject){
		return JSONObject.fromObject(configObject).toString();
	}
	
}
