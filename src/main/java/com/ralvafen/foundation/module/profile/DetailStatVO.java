package com.ralvafen.foundation.module.profile;

import com.ralvafen.foundation.module.web.base.GenericVO;

/**
 * Holds the statistics for one method: the summed time, the average time and the number of calls.
 */
public class DetailStatVO extends GenericVO {

	private String methodName;
	private double totalTime;
	private double averageTime;
	private long callCounts;
	
	/**
	 * 返回 methodName。
	 * @return String
	 */
	public String getMethodName() {
		return methodName;
	}

	/**
	 * 返回 averageTime。
	 * @return double
	 */
	public double getAverageTime() {
		return averageTime;
	}

	/**
	 * 返回 totalTime。
	 * @return double
	 */
	public double getTotalTime() {
		return totalTime;
	}


	/**
	 * 返回 callCounts。
	 * @return long
	 */
	public long getCallCounts() {
		return callCounts;
	}


	/**
	 * 设置 methodName。
	 * @param methodName methodName 要设置的 methodName。
	 */
	public void setMethodName(String methodName) {
		this.methodName = methodName;
	}

	/**
	 * 设置 averageTime。
	 * @param averageTime averageTime 要设置的 averageTime。
	 */
	public void setAverageTime(double averageTime) {
		this.averageTime = averageTime;
	}


	/**
	 * 设置 totalTime。
	 * @param totalTime totalTime 要设置的 totalTime。
	 */
	public void setTotalTime(double totalTime) {
		this.totalTime = totalTime;
	}


	/**
	 * 设置 callCounts。
	 * @param callCounts callCounts 要设置的 callCounts。
	 */
	public void setCallCounts(long callCounts) {
		this.callCounts = callCounts;
	}

}
