/*
 * Value object for a language assigned to a region or organization. NumberSetServiceImpl copies
 * its roLangId into the parameter rows it creates, as the region- or org-language link.
 */
package com.ralvafen.foundation.app.sys.locale.format.model;

import com.ralvafen.foundation.module.web.base.GenericVO;

public class ROLanguageVO extends GenericVO {
	
    private static final long serialVersionUID = -1L;
    private Long roLangId;
	private Long regionId;
	private Long orgId;
	private String languageId;
	private String defaultLang;
	
	public Long getOrgId() {
		return orgId;
	}

	public void setOrgId(Long orgId) {
		this.orgId = orgId;
	}
	
	public Long getRoLangId() {
		return roLangId;
	}

	public void setRoLangId(Long roLangId) {
		this.roLangId = roLangId;
	}

	public Long getRegionId() {
		return regionId;
	}

	public void setRegionId(Long regionId) {
		this.regionId = regionId;
	}

	public String getLanguageId() {
		return languageId;
	}

	public void setLanguageId(String languageId) {
		this.languageId = languageId;
	}

	public String getDefaultLang() {
		return defaultLang;
	}

	public void setDefaultLang(String defaultLang) {
		this.defaultLang = defaultLang;
	}
	@Override
	public String toString()
	{
		// Prints all five fields in a fixed order, with unset fields shown as the text null.
		return "roLangId:" + roLangId + ";regionId:" + regionId + ";orgId:"+this.orgId + ";languageId:" + languageId + ";defaultLang:" + defaultLang;
	}
	
}
