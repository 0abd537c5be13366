package com.ralvafen.foundation.app.tool.querycheckdigit;

import com.ralvafen.foundation.module.web.base.GenericForm;

/**
 * Holds the submitted sequence number and the formatted check-digit result for the page.
 */
public class CheckDigitForm extends GenericForm {
  /**
   * Nothing in the action shown sets type.
   */
  private String type;

  private String seqNo;

  private String result;

  public CheckDigitForm() {
    super();
  }

  /**
   * @return Returns the result.
   */
  public String getResult() {
    return result;
  }

  /**
   * @return Returns the seqNo.
   */
  public String getSeqNo() {
    return seqNo;
  }

  /**
   * @return Returns the type.
   */
  public String getType() {
    return type;
  }

  /**
   * @param value
   *          The result to set.
   */
  public void setResult(String value) {
    result = value;
  }

  /**
   * @param value
   *          The seqNo to set.
   */
  public void setSeqNo(String value) {
    seqNo = value;
  }

  /**
   * @param value
   *          The type to set.
   */
  public void setType(String value) {
    type = value;
  }
}
