package com.ralvafen.foundation.app.tool.paraadmin.util;

import com.ralvafen.foundation.module.web.base.GenericVO;

/**
 * Value object for a parameter definition, with the same fields as SaveFormBean.
 */
public class ParaVO extends GenericVO {

  public ParaVO() {
    super();
  }

  /**
   * Primitive long, so an unset id reads as 0.
   */
  private long paraId;

  private String paraName;

  private long moduleId;

  private String dataType;

  /**
   * Unlike SaveFormBean, these getters do no defaulting, so organRela, deptRela, timeRela and
   * systemAdmin can come back null or empty.
   */
  private String organRela;

  private String deptRela;

  private String timeRela;

  private String singleParaValue;

  private String paraDesc;

  private String systemAdmin;

  /**
   * Returns the dataType.
   * 
   * @return String
   */
  public String getDataType() {
    return dataType;
  }

  /**
   * Returns the deptRela.
   * 
   * @return String
   */
  public String getDeptRela() {
    return deptRela;
  }

  /**
   * Returns the organRela.
   * 
   * @return String
   */
  public String getOrganRela() {
    return organRela;
  }

  /**
   * Returns the paraDesc.
   * 
   * @return String
   */
  public String getParaDesc() {
    return paraDesc;
  }

  /**
   * Returns the paraId.
   * 
   * @return long
   */
  public long getParaId() {
    return paraId;
  }

  /**
   * Sets the dataType.
   * 
   * @param dataType
   *          The dataType to set
   */
  public void setDataType(String dataType) {
    this.dataType = dataType;
  }

  /**
   * Sets the deptRela.
   * 
   * @param deptRela
   *          The deptRela to set
   */
  public void setDeptRela(String deptRela) {
    this.deptRela = deptRela;
  }

  /**
   * Sets the organRela.
   * 
   * @param organRela
   *          The organRela to set
   */
  public void setOrganRela(String organRela) {
    this.organRela = organRela;
  }

  /**
   * Sets the paraDesc.
   * 
   * @param paraDesc
   *          The paraDesc to set
   */
  public void setParaDesc(String paraDesc) {
    this.paraDesc = paraDesc;
  }

  /**
   * Sets the paraId.
   * 
   * @param paraId
   *          The paraId to set
   */
  public void setParaId(long paraId) {
    this.paraId = paraId;
  }

  /**
   * @param paraName
   *          The paraName to set.
   */
  public void setParaName(String paraName) {
    this.paraName = paraName;
  }

  /**
   * @param moduleId
   *          The moduleId to set.
   */
  public void setModuleId(long moduleId) {
    this.moduleId = moduleId;
  }

  /**
   * @param singleParaValue
   *          The singleParaValue to set.
   */
  public void setSingleParaValue(String singleParaValue) {
    this.singleParaValue = singleParaValue;
  }

  /**
   * @param systemAdmin
   *          The systemAdmin to set.
   */
  public void setSystemAdmin(String systemAdmin) {
    this.systemAdmin = systemAdmin;
  }

  /**
   * @param timeRela
   *          The timeRela to set.
   */
  public void setTimeRela(String timeRela) {
    this.timeRela = timeRela;
  }

  /**
   * @return Returns the paraName.
   */
  public String getParaName() {
    return paraName;
  }

  /**
   * @return Returns the moduleId.
   */
  public long getModuleId() {
    return moduleId;
  }

  /**
   * @return Returns the singleParaValue.
   */
  public String getSingleParaValue() {
    return singleParaValue;
  }

  /**
   * @return Returns the systemAdmin.
   */
  public String getSystemAdmin() {
    return systemAdmin;
  }

  /**
   * @return Returns the timeRela.
   */
  public String getTimeRela() {
    return timeRela;
  }

}
