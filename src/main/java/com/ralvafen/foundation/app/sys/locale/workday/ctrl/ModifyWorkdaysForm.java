/*
 * Struts form that carries a month of special-day edits as three parallel arrays of day, workday
 * flag and description. It also carries the year, month and the region or organization they belong
 * to. Its validate requires the three arrays to line up before ModifyWorkdaysAction pairs them by
 * index.
 */
package com.ralvafen.foundation.app.sys.locale.workday.ctrl;

import com.ralvafen.foundation.module.web.base.GenericForm;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;

public class ModifyWorkdaysForm extends GenericForm {
	private String regionId;
	private String orgId;
	/**
	 * "1" means region, any other value organization, as the actions read it.
	 */
	private String category;
	private int hiddenYear;
	private int hiddenMonth;
	/**
	 * Element i of dateDesc, workday and especialDay together describe one day.
	 */
	private String[] dateDesc;
	private boolean[] workday;
	private String[] especialDay;

	public void setEspecialDay(String[] especialDay) {
		this.especialDay = especialDay;
	}

	public void setDateDesc(String[] dateDesc) {
		this.dateDesc = dateDesc;
	}

	public void setWorkday(boolean[] workday) {
		this.workday = workday;
	}

	public void setHiddenYear(int hiddenYear) {
		this.hiddenYear = hiddenYear;
	}

	public void setHiddenMonth(int hiddenMonth) {
		this.hiddenMonth = hiddenMonth;
	}

	public String[] getEspecialDay() {
		return especialDay;
	}

	public String[] getDateDesc() {
		return dateDesc;
	}

	public boolean[] getWorkday() {
		return workday;
	}

	public int getHiddenYear() {
		return hiddenYear;
	}

	public int getHiddenMonth() {
		return hiddenMonth;
	}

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

	public ActionErrors validate(ActionMapping mapping,
			HttpServletRequest request) {
		// Returns null (no errors) when dateDesc is missing, or when both especialDay and workday
		// are missing. If only one of those two is null, the check below reports a parameter
		// error.
		if ((especialDay == null && workday == null) || dateDesc == null) {
			return null;
		}

		ActionErrors errors = new ActionErrors();

		// For example, three days, three flags and two descriptions fail the last length test,
		// adding the "parameters error" message.
		if (especialDay == null || workday == null
				|| especialDay.length != workday.length
				|| workday.length != dateDesc.length) {
			errors.add("parameter", new ActionMessage("parameters error"));
		}
		// With no mismatch this returns an empty ActionErrors, which Struts treats the same as
		// null: validation passed.
		return errors;
	}
}
