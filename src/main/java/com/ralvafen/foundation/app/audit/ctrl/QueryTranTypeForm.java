/*
 * Holds the filter fields and page number for the transaction type search in QueryTranTypeAction.
 * That action nulls a zero type and blank enabled and canDisable strings before copying these
 * fields into an AuditTranTypeVO.
 */
package com.ralvafen.foundation.app.audit.ctrl;

import com.ralvafen.foundation.module.web.base.GenericForm;

public class QueryTranTypeForm extends GenericForm {

  private Long transactionType;

  private Integer warningLevel;

  private String typeName;

  private String enabled;
  
  private String canDisable;
  
  private Integer subSystemId;
  
  /**
   * Defaults to 0 until a page number is set.
   */
  private int pageNo;
  
  /**
   * Maps 0 to 1, so a request without a page number gets the first page. Any other value,
   * including a negative one, is returned as is; for example, -1 would give an offset of (-1 - 1)
   * * 20 = -40.
   */
  public int getPageNo() {
    return pageNo == 0 ? 1 : pageNo;
  }
  public void setPageNo(int pageNo) {
    this.pageNo = pageNo;
  }
  public QueryTranTypeForm() {
    super();
  }
  public String getCanDisable() {
    return canDisable;
  }
  public void setCanDisable(String canDisable) {
    this.canDisable = canDisable;
  }
  public String getEnabled() {
    return enabled;
  }
  public void setEnabled(String enabled) {
    this.enabled = enabled;
  }
  public Integer getSubSystemId() {
    return subSystemId;
  }
  public void setSubSystemId(Integer subSystemId) {
    this.subSystemId = subSystemId;
  }
  public Long getTransactionType() {
    return transactionType;
  }
  public void setTransactionType(Long transactionType) {
    this.transactionType = transactionType;
  }
  public String getTypeName() {
    return typeName;
  }
  public void setTypeName(String typeName) {
    this.typeName = typeName;
  }
  public Integer getWarningLevel() {
    return warningLevel;
  }
  public void setWarningLevel(Integer warningLevel) {
    this.warningLevel = warningLevel;
  }

}
