/*
 * Session holder for one user's run-model string, null until set.
 */
package com.ralvafen.pub.wincony.designenv;

public class UserRunModel {

	private String runModel = null;

	public String getRunModel() {
		return runModel;
	}

	public void setRunModel(String model) {
		runModel = model;
	}
}
