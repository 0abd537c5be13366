/*
 * Carries the request fields for a single audit transaction type. GetTranInfoAction reads only
 * transactionType from it to load the record, and SetTranTypeAction reads enabled and
 * transactionType to change that type's enabled flag. Both actions also pass it to
 * BeanUtils.copyProperties with a fresh AuditTranTypeVO.
 */
package com.ralvafen.foundation.app.audit.ctrl;

import com.ralvafen.foundation.module.web.base.GenericForm;

public class GetTranInfoForm extends GenericForm {

  private Long transactionType;

  private Integer warningLevel;

  private String typeName;

  /**
   * Kept as a String, and SetTranTypeAction passes it unchanged to the delegate as the new enabled
   * value.
   */
  private String enabled;
  
  private String canDisable;
  
  private Integer subSystemId;
  public GetTranInfoForm() {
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
