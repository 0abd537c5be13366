/*
 * Code input tag that sets its own null-value message key and sets an empty validate function
 * string.
 */
package com.ralvafen.foundation.module.tag.text;

import javax.servlet.http.HttpServletRequest;

public class AgentCodeTag extends CodeTag {

  public AgentCodeTag() {
    init();
  }

  public void init() {
    super.init();
    super.setDNullMsg("MSG_990061644");
  }

  /**
   * set validate function
   *
   */
  protected void processValidateFunction(HttpServletRequest req) {
    setValidateFunction("");
  }

}
