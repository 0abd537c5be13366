package com.ralvafen.foundation.app.tool.paraadmin.formbean;

import com.ralvafen.foundation.app.tool.paraadmin.util.ParaVO;
import com.ralvafen.foundation.module.web.base.GenericForm;

/**
 * Form bean for saving one value of a parameter, with an optional date range, department and
 * organ.
 */
public class SaveValueFormBean extends GenericForm {
  /**
   * Primitive long, so an unset valueId reads as 0.
   */
  private long valueId;

  private long paraId;

  private String paraValue;

  /**
   * Dates are kept as raw strings; this class does not parse or check them.
   */
  private String startDate;

  private String endDate;

  private String deptId;

  private String organId;

  /**
   * Owning parameter; may be null until set, and nothing here keeps it in step with paraId.
   */
  private ParaVO para;

  /** Constructor for SaveValueFormBean. */
  public SaveValueFormBean() {
    super();
  }

  /**
   * Returns the deptId.
   * 
   * @return String
   */
  public String getDeptId() {
    return deptId;
  }

  /**
   * Returns the endDate.
   * 
   * @return String
   */
  public String getEndDate() {
    return endDate;
  }

  /**
   * Returns the organId.
   * 
   * @return String
   */
  public String getOrganId() {
    return organId;
  }

  /**
   * Returns the para.
   * 
   * @return ParaVO
   */
  public ParaVO getPara() {
    return para;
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
   * Returns the paraValue.
   * 
   * @return String
   */
  public String getParaValue() {
    return paraValue;
  }

  /**
   * Returns the startDate.
   * 
   * @return String
   */
  public String getStartDate() {
    return startDate;
  }

  /**
   * Returns the valueId.
   * 
   * @return long
   */
  public long getValueId() {
    return valueId;
  }

  /**
   * Sets the deptId.
   * 
   * @param deptId
   *          The deptId to set
   */
  public void setDeptId(String deptId) {
    this.deptId = deptId;
  }

  /**
   * Sets the endDate.
   * 
   * @param endDate
   *          The endDate to set
   */
  public void setEndDate(String endDate) {
    this.endDate = endDate;
  }

  /**
   * Sets the organId.
   * 
   * @param organId
   *          The organId to set
   */
  public void setOrganId(String organId) {
    this.organId = organId;
  }

  /**
   * Sets the para.
   * 
   * @param para
   *          The para to set
   */
  public void setPara(ParaVO para) {
    this.para = para;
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
   * Sets the paraValue.
   * 
   * @param paraValue
   *          The paraValue to set
   */
  public void setParaValue(String paraValue) {
    this.paraValue = paraValue;
  }

  /**
   * Sets the startDate.
   * 
   * @param startDate
   *          The startDate to set
   */
  public void setStartDate(String startDate) {
    this.startDate = startDate;
  }

  /**
   * Sets the valueId.
   * 
   * @param valueId
   *          The valueId to set
   */
  public void setValueId(long valueId) {
    this.valueId = valueId;
  }

}
