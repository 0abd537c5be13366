package com.ralvafen.foundation.app.tool.paraadmin.formbean;

import com.ralvafen.foundation.module.web.base.GenericForm;

/**
 * Form bean for saving a parameter definition; the relation flags and systemAdmin read back as "N"
 * when unset.
 */
public class SaveFormBean extends GenericForm {

  /** Constructor for SaveFormBean. */
  public SaveFormBean() {
    super();
  }

  /**
   * Primitive long, so an unset id reads as 0 rather than null.
   */
  private long paraId;

  private String paraName;

  private long moduleId;

  private String dataType;

  private String organRela;

  private String deptRela;

  private String timeRela;

  /**
   * Not defaulted; may be null.
   */
  private String singleParaValue;

  private String paraDesc;

  private String systemAdmin;

  /**
   * Returns the paraId.
   * 
   * @return long
   */
  public long getParaId() {
    return paraId;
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
   * Returns the paraName.
   * 
   * @return String
   */
  public String getParaName() {
    return paraName;
  }

  /**
   * Sets the paraName.
   * 
   * @param paraName
   *          The paraName to set
   */
  public void setParaName(String paraName) {
    this.paraName = paraName;
  }

  /**
   * Returns the moduleId.
   * 
   * @return long
   */
  public long getModuleId() {
    return moduleId;
  }

  /**
   * Sets the moduleId.
   * 
   * @param moduleId
   *          The moduleId to set
   */
  public void setModuleId(long moduleId) {
    this.moduleId = moduleId;
  }

  /**
   * Returns the dataType.
   * 
   * @return String
   */
  public String getDataType() {
    return dataType;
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
   * Returns the organRela.
   * 
   * @return String
   */
  public String getOrganRela() {
    // Null or empty becomes "N", and the default is written back into the field, so later reads
    // see "N" too.
    if (organRela == null || organRela.equals("")) {
      organRela = "N";
    }
    return organRela;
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
   * Returns the deptRela.
   * 
   * @return String
   */
  public String getDeptRela() {
    // Same defaulting as organRela: null or "" is stored and returned as "N".
    if (deptRela == null || deptRela.equals("")) {
      deptRela = "N";
    }
    return deptRela;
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
   * Returns the timeRela.
   * 
   * @return String
   */
  public String getTimeRela() {
    // Same defaulting: a missing timeRela is stored and returned as "N".
    if (timeRela == null || timeRela.equals("")) {
      timeRela = "N";
    }
    return timeRela;
  }

  /**
   * Sets the timeRela.
   * 
   * @param timeRela
   *          The timeRela to set
   */
  public void setTimeRela(String timeRela) {
    this.timeRela = timeRela;
  }

  /**
   * Returns the singleParaValue.
   * 
   * @return String
   */
  public String getSingleParaValue() {
    return singleParaValue;
  }

  /**
   * Sets the singleParaValue.
   * 
   * @param singleParaValue
   *          The singleParaValue to set
   */
  public void setSingleParaValue(String singleParaValue) {
    this.singleParaValue = singleParaValue;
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
   * Sets the paraDesc.
   * 
   * @param paraDesc
   *          The paraDesc to set
   */
  public void setParaDesc(String paraDesc) {
    this.paraDesc = paraDesc;
  }

  /**
   * Returns the systemAdmin.
   * 
   * @return String
   */
  public String getSystemAdmin() {
    // Same defaulting: a missing systemAdmin is stored and returned as "N", never null.
    if (systemAdmin == null || systemAdmin.equals("")) {
      systemAdmin = "N";
    }
    return systemAdmin;
  }

  /**
   * Sets the systemAdmin.
   * 
   * @param systemAdmin
   *          The systemAdmin to set
   */
  public void setSystemAdmin(String systemAdmin) {
    this.systemAdmin = systemAdmin;
  }

}
