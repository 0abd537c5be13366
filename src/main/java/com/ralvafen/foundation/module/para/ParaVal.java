/*
 * Carries one stored value of a parameter, tied to its definition by paraId. Its scope is set by
 * an organisation, a department and start and end dates. The value is kept as a String, and no
 * field is checked or derived here.
 */
package com.ralvafen.foundation.module.para;

import java.util.Date;

/**
 * A value of a parameter (ParaDef): for one organisation, one department or one period of time.
 */
public class ParaVal implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

    private Long id;
    /**
     * The numeric id of the definition this value belongs to; null until set.
     */
    private Long paraId;
    private String orgId;
    private String deptId;
    /**
     * Either date may be null, and nothing here checks that startTime comes before endTime.
     */
    private Date startTime;
    private Date endTime;
    private String value;

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public Long getParaId() { return paraId; }
    public void setParaId(Long paraId) { this.paraId = paraId; }
    public String getOrgId() { return orgId; }
    public void setOrgId(String orgId) { this.orgId = orgId; }
    public String getDeptId() { return deptId; }
    public void setDeptId(String deptId) { this.deptId = deptId; }
    public Date getStartTime() { return startTime; }
    public void setStartTime(Date startTime) { this.startTime = startTime; }
    public Date getEndTime() { return endTime; }
    public void setEndTime(Date endTime) { this.endTime = endTime; }
    public String getValue() { return value; }
    public void setValue(String value) { this.value = value; }
}
