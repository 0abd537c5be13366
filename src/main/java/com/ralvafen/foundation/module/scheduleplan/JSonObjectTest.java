/*
 * Runs a JSON round trip of JobConfigObject. It fills both lists and the config map, prints the
 * JSON from toJson, parses that JSON back with fromJson, and prints the size of the restored
 * target list.
 */
package com.ralvafen.foundation.module.scheduleplan;

public class JSonObjectTest {
	
	
	public static void main(String[] args) {
		JobConfigObject configObject = new JobConfigObject();
		configObject.getTargetDatas().add(1);
		configObject.getTargetDatas().add(2);
		configObject.getTargetDatas().add(3);
		configObject.getContentDatas().add(5);
		configObject.getContentDatas().add(6);
		configObject.getContentDatas().add(7);
		configObject.getConfigs().put("test", "test");
		// The config map holds a string value and an integer value side by side.
		configObject.getConfigs().put("uid", 10);
		String json = JobConfigObject.toJson(configObject);
		System.out.println(json);
		JobConfigObject jobConfigObject = JobConfigObject.fromJson(json);
		System.out.println(jobConfigObject.getTargetDatas().size());
	}
}
