package com.ralvafen.foundation.app.sys.locale.workday.ctrl;

/**
 * The month whose especial days are queried, of a region (category "1") or of an organisation.
 */
public class QueryWorkdaysForm extends com.ralvafen.foundation.app.workday.ctrl.QueryWorkdaysForm {
	private String regionId;
	private String orgId;
	/**
	 * Selects which id applies, as the class comment says: "1" for the region, otherwise the
	 * organisation.
	 */
	private String category;

	public String getRegionId() {
		return regionId;
	}

	public void setRegionId(String regionId) {
		this.regionId = regionId;
	}

	public String getOrgId() {
		return orgId;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}
}
