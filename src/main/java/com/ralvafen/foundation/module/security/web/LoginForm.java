package com.ralvafen.foundation.module.security.web;

import org.apache.struts.action.ActionForm;

/**
 * <p>Title: Accelerator</p>
 * <p>Description: The fields of the login page: user name and password.</p>
 */
public class LoginForm extends ActionForm {

  private static final long serialVersionUID = 1L;

  /**
   * Bound by Struts from the request parameter of the same name; stays null when the form does not
   * submit that field.
   */
  private String userName;

  private String userPassword;

  public String getUserName() {
    return userName;
  }

  public void setUserName(String userName) {
    this.userName = userName;
  }

  public String getUserPassword() {
    return userPassword;
  }

  public void setUserPassword(String userPassword) {
    this.userPassword = userPassword;
  }
}
