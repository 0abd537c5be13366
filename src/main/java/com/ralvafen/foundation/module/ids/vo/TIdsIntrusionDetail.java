package com.ralvafen.foundation.module.ids.vo;

/**
 * One rule hit within an intrusion record; several can belong to one record.
 */
public class TIdsIntrusionDetail {
	private Long detailId=null;
	private String eventCode=null;
	private String ruleId=null;
	/**
	 * Request parameter name with the "ARGS:" prefix already removed.
	 */
	private String paraName=null;
	
	
	/**
	 * Back-reference to the owning record, set by TIdsIntrusionRecord.addIntrusionDetail.
	 */
	private TIdsIntrusionRecord intrusionRecord=null;
	
	public TIdsIntrusionRecord getIntrusionRecord() {
		return intrusionRecord;
	}
	/**
	 * @param intrusionRecord the intrusionRecord to set
	 */
	public void setIntrusionRecord(TIdsIntrusionRecord intrusionRecord) {
		this.intrusionRecord = intrusionRecord;
	}
	/**
	 * @return the detailId
	 */
	public Long getDetailId() {
		return detailId;
	}
	/**
	 * @param detailId the detailId to set
	 */
	public void setDetailId(Long detailId) {
		this.detailId = detailId;
	}
	/**
	 * @return the eventCode
	 */
	public String getEventCode() {
		return eventCode;
	}
	/**
	 * @param eventCode the eventCode to set
	 */
	public void setEventCode(String eventCode) {
		this.eventCode = eventCode;
	}
	/**
	 * @return the ruleId
	 */
	public String getRuleId() {
		return ruleId;
	}
	/**
	 * @param ruleId the ruleId to set
	 */
	public void setRuleId(String ruleId) {
		this.ruleId = ruleId;
	}
	/**
	 * @return the paraName
	 */
	public String getParaName() {
		return paraName;
	}
	/**
	 * @param paraName the paraName to set
	 */
	public void setParaName(String paraName) {
		this.paraName = paraName;
	}
	
	
}
