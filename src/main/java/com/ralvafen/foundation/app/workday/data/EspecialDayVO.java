/*
 * Holds one special-day record: a day key, whether that day is a workday, a description, and a
 * display label for the workday flag.
 */
package com.ralvafen.foundation.app.workday.data;

import com.ralvafen.foundation.module.web.base.GenericVO;

public class EspecialDayVO extends GenericVO{
    private String especialDay;

    private boolean workday;

    private String dateDesc;
    
    /**
     * Label such as "Yes" or "No", set when records are derived. It is never read from or written
     * to the table and is left out of toString.
     */
    private String isWorkDayDesc;

    public EspecialDayVO(){
    }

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
