/*
 * Value object for one special day: its date string, whether it is a workday, a free-text
 * description and a display label for the flag.
 */
package com.ralvafen.foundation.app.sys.locale.workday.dao;

import com.ralvafen.foundation.module.web.base.GenericVO;

public class EspecialDayVO extends GenericVO {
	/**
	 * WorkdaysUtils.isWorkday matches this by exact string equality.
	 */
	private String especialDay;

	private boolean workday;

	private String dateDesc;

	/**
	 * Set only by DiffWorkdaysAction as "Y" or "N". setWorkday does not update it, and toString
	 * leaves it out.
	 */
	private String isWorkDayDesc;

	public String toString() {
		return "especialDay:" + especialDay + " isWorkday:" + workday
				+ " dateDesc:" + dateDesc;
	}

	public String getDateDesc() {
		return dateDesc;
	}

	public void setEspecialDay(String especialDay) {
		this.especialDay = especialDay;
	}

	public void setDateDesc(String dateDesc) {
		this.dateDesc = dateDesc;
	}

	public void setWorkday(boolean workday) {
		this.workday = workday;
	}

	public String getEspecialDay() {
		return especialDay;
	}

	public boolean isWorkday() {
		return workday;
	}
	

	public String getIsWorkDayDesc() {
		return isWorkDayDesc;
	}


	public void setIsWorkDayDesc(String isWorkDayDesc) {
		this.isWorkDayDesc = isWorkDayDesc;
	}

}
