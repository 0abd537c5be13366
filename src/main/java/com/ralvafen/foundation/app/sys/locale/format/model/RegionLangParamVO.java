/*
 * Value object for one region parameter row, matching OrgLangParamVO field for field, with
 * regionId and regionLangId in place of orgId and orgLangId. Both services create it with only
 * some fields set and pass it to the region parameter DAO.
 */
package com.ralvafen.foundation.app.sys.locale.format.model;

import com.ralvafen.foundation.module.web.base.GenericVO;

public class RegionLangParamVO extends GenericVO{

	private static final long serialVersionUID = 1L;
	
	private Long paramId;
	private Long regionLangId;
	private Long regionId;
	/**
	 * An int rather than a Long, so it reads 0 until set; the services set it to the caller's item
	 * id, or to 10 for timezones.
	 */
	private int paramItemId;
	private String paramValue;
	private String langId;
	private String positive;
	private String negative;
	
	public RegionLangParamVO(){		
	}
	
	public Long getParamId() {
		return paramId;
	}
	
	public void setParamId(Long paramId) {
		this.paramId = paramId;
	}
	
	public Long getRegionLangId() {
		return regionLangId;
	}
	
	public void setRegionLangId(Long regionLangId) {
		this.regionLangId = regionLangId;
	}
	
	public Long getRegionId() {
		return regionId;
	}
	
	public void setRegionId(Long regionId) {
		this.regionId = regionId;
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
	 * Same layout as OrgLangParamVO.toString: every field but positive and negative, separated by
	 * semicolons, with langId under the label langIdId and unset values printed as null or 0.
	 */
	public String toString() {
		StringBuffer str = new StringBuffer(200);
		str.append("regionLangId:").append(regionLangId).append(";");
		str.append("regionId:").append(regionId).append(";");
		str.append("paramValue:").append(paramValue).append(";");
		str.append("paramItemId:").append(paramItemId).append(";");
		str.append("paramId:").append(paramId).append(";");
		str.append("langIdId:").append(langId);
		return str.toString();
	}

}
