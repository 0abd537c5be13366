/*
 * Value object for one organization parameter row: the org, an optional org-language link, the
 * item id and the string value, plus positive and negative strings. toString renders every field
 * except positive and negative as semicolon-separated name:value pairs.
 */
package com.ralvafen.foundation.app.sys.locale.format.model;

import com.ralvafen.foundation.module.web.base.GenericVO;

public class OrgLangParamVO extends GenericVO{

	private static final long serialVersionUID = 1L;
	
	private Long paramId;
	//OrgLangId
	private Long orgLangId;
	//OrgId
	private Long orgId;
	/**
	 * Primitive int, so an object whose item id was never set reports 0.
	 */
	private int paramItemId;
	private String paramValue;
	// LangId
	private String langId;
	private String positive;
	private String negative;
	
	public OrgLangParamVO(){		
	}
	
	public Long getParamId() {
		return paramId;
	}
	
	public void setParamId(Long paramId) {
		this.paramId = paramId;
	}
	
	public Long getOrgLangId() {
		return orgLangId;
	}
	
	public void setOrgLangId(Long orgLangId) {
		this.orgLangId = orgLangId;
	}

	public Long getOrgId() {
		return orgId;
	}

	public void setOrgId(Long orgId) {
		this.orgId = orgId;
	}
	
	public int getParamItemId() {
		return paramItemId;
	}
	
	public void setParamItemId(int paramItemId) {
		this.paramItemId = paramItemId;
	}
	
	public String getParamValue() {
		return paramValue;
	}
	
	public void setParamValue(String paramValue) {
		this.paramValue = paramValue;
	}
	
	public String getLangId() {
		return langId;
	}
	
	public void setLangId(String langId) {
		this.langId = langId;
	}

	public String getPositive() {
		return positive;
	}

	public void setPositive(String positive) {
		this.positive = positive;
	}

	public String getNegative() {
		return negative;
	}

	public void setNegative(String negative) {
		this.negative = negative;
	}
	
	/**
	 * Example: an object with only orgId 5 and paramValue "x" set prints
	 * orgLangId:null;orgId:5;paramValue:x;paramItemId:0;paramId:null;langIdId:null. The buffer
	 * starts at capacity 200 and grows if the values are longer.
	 */
	public String toString() {
		StringBuffer str = new StringBuffer(200);
		str.append("orgLangId:").append(orgLangId).append(";");
		str.append("orgId:").append(orgId).append(";");
		str.append("paramValue:").append(paramValue).append(";");
		str.append("paramItemId:").append(paramItemId).append(";");
		str.append("paramId:").append(paramId).append(";");
		str.append("langIdId:").append(langId);
		return str.toString();
	}

}
