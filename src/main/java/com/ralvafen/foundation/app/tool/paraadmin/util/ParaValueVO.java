/*
 * Holds one parameter value, the ids of the parameter, organ and department it applies to, and its
 * start and end dates, each as a plain property.
 */
package com.ralvafen.foundation.app.tool.paraadmin.util;

import com.ralvafen.foundation.module.web.base.GenericVO;

/**
 * Value object for one parameter value (T_PARA_VALUE row), dates kept as text.
 */
public class ParaValueVO extends GenericVO {

    /**
     * The two ids are primitive longs, so an unset id reads as 0, never null; code telling a new
     * value from a stored one has to treat 0 as unset.
     */
    private long valueId;
    private long paraId;
    private String paraValue;
    private String organId;
    private String deptId;
    /**
     * Dates are held as text exactly as set; nothing here parses them or checks their format.
     */
    private String startDate;
    private String endDate;

    public long getValueId() {
        return valueId;
    }

    public void setValueId(long valueId) {
        this.valueId = valueId;
    }

    public long getParaId() {
        return paraId;
    }

    public void setParaId(long paraId) {
        this.paraId = paraId;
    }

    public String getParaValue() {
        return paraValue;
    }

    public void setParaValue(String paraValue) {
        this.paraValue = paraValue;
    }

    public String getOrganId() {
        return organId;
    }

    public void setOrganId(String organId) {
        this.organId = organId;
    }

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }
}
