package com.ralvafen.foundation.app.sys.sysmgmt.ctrl;

import com.ralvafen.foundation.module.web.base.GenericForm;

/**
 * Struts form bean for a password change, holding the user id, the old password and the new
 * password entered twice.
 */
public class OPwdForm extends GenericForm {

  private static final long serialVersionUID = 2365888064843778629L;

  private String userId;

  private String opwd;

  /**
   * npwd and npwd2 hold the two entries of the new password; nothing in this class compares them.
   */
  private String npwd;

  private String npwd2;

  /**
   * @return Returns the npwd.
   */
  public String getNpwd() {
    return npwd;
  }

  /**
   * @param npwd The npwd to set.
   */
  public void setNpwd(String npwd) {
    this.npwd = npwd;
  }

  /**
   * @return Returns the npwd2.
   */
  public String getNpwd2() {
    return npwd2;
  }

  /**
   * @param npwd2 The npwd2 to set.
   */
  public void setNpwd2(String npwd2) {
    this.npwd2 = npwd2;
  }

  /**
   * @return Returns the opwd.
   */
  public String getOpwd() {
    return opwd;
  }

  /**
   * @param opwd The opwd to set.
   */
  public void setOpwd(String opwd) {
    this.opwd = opwd;
  }

  /**
   * @return Returns the userId.
   */
  public String getUserId() {
    return userId;
  }

  /**
   * @param userId The userId to set.
   */
  public void setUserId(String userId) {
    this.userId = userId;
  }
}
