package com.ralvafen.foundation.module.ids.vo;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

/**
 * One WAF-detected intrusion with its request context and rule-level details.
 */
public class TIdsIntrusionRecord {
	private Long intrusionId=null;
	private Long userId=null;
	private String mainEventCode=null;	
	private Timestamp intrusionTime=null;
	/**
	 * Holds at most 999 characters when set by IntrusionRecordUtil.
	 */
	private String url=null;
	private String httpSessionId=null;
	private String clientIp=null;
	/**
	 * Starts at 0 rather than null until a score is parsed.
	 */
	private Integer anomalyScore=0;
	private String wafUniqueId=null;
	/**
	 * JSON of the request, trimmed to at most 4000 bytes by IntrusionRecordUtil in most cases.
	 */
	private String httpRequestDetail=null;
	/**
	 * Starts as "N" on every new record.
	 */
	private String checked="N";
	
	private List<TIdsIntrusionDetail> intrusionDetails=new ArrayList<TIdsIntrusionDetail>();
	
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public Integer getAnomalyScore() {
		return anomalyScore;
	}
	public void setAnomalyScore(Integer anomalyScore) {
		this.anomalyScore = anomalyScore;
	}
	public String getWafUniqueId() {
		return wafUniqueId;
	}
	public void setWafUniqueId(String wafUniqueId) {
		this.wafUniqueId = wafUniqueId;
	}
	public String getHttpRequestDetail() {
		return httpRequestDetail;
	}
	public void setHttpRequestDetail(String httpRequestDetail) {
		this.httpRequestDetail = httpRequestDetail;
	}
	/**
	 * @return the intrusionId
	 */
	public Long getIntrusionId() {
		return intrusionId;
	}
	/**
	 * @param intrusionId the intrusionId to set
	 */
	public void setIntrusionId(Long intrusionId) {
		this.intrusionId = intrusionId;
	}
	/**
	 * @return the userId
	 */
	public Long getUserId() {
		return userId;
	}
	/**
	 * @param userId the userId to set
	 */
	public void setUserId(Long userId) {
		this.userId = userId;
	}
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
	public Timestamp getIntrusionTime() {
		return intrusionTime;
	}
	/**
	 * @param intrusionTime the intrusionTime to set
	 */
	public void setIntrusionTime(Timestamp intrusionTime) {
		this.intrusionTime = intrusionTime;
	}
	/**
	 * @return the httpSessionId
	 */
	public String getHttpSessionId() {
		return httpSessionId;
	}
	/**
	 * @param httpSessionId the httpSessionId to set
	 */
	public void setHttpSessionId(String httpSessionId) {
		this.httpSessionId = httpSessionId;
	}
	/**
	 * @return the clientIp
	 */
	public String getClientIp() {
		return clientIp;
	}
	/**
	 * @param clientIp the clientIp to set
	 */
	public void setClientIp(String clientIp) {
		this.clientIp = clientIp;
	}
	/**
	 * @return the intrusionDetails
	 */
	public List<TIdsIntrusionDetail> getIntrusionDetails() {
		return intrusionDetails;
	}
	/**
	 * @param intrusionDetails the intrusionDetails to set
	 */
	public void setIntrusionDetails(List<TIdsIntrusionDetail> intrusionDetails) {
		// Replaces the list without setting each detail's back-reference; use addIntrusionDetail
		// to keep both sides linked.
		this.intrusionDetails = intrusionDetails;
	}
	
	/**
	 * Links the detail back to this record before adding it, so both sides agree.
	 */
	public void addIntrusionDetail(TIdsIntrusionDetail r){
		r.setIntrusionRecord(this);
		this.getIntrusionDetails().add(r);
	}
	public String getChecked() {
		return checked;
	}
	public void setChecked(String checked) {
		this.checked = checked;
	}
	
}
