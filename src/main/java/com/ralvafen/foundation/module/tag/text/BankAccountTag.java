/*
 * Text tag that attaches the validateBankAccount() script check and resolves its error message for
 * the current request.
 */
package com.ralvafen.foundation.module.tag.text;

import com.ralvafen.foundation.module.util.i18n.StringResource;

import javax.servlet.http.HttpServletRequest;

public class BankAccountTag extends TextTag {

  public BankAccountTag() {
    init();
  }

  /**
   * init code tag
   *
   */
  public void init() {
    super.init();
    super.setDNullMsg("MSG_990061665");
  }

  /**
   * set validate function
   *
   */
  protected void processValidateFunction(HttpServletRequest req) {
    setValidateFunction("validateBankAccount()");

    // Default key unless the tag set errorMsg; either key is turned into text for the request and
    // stored back as errorMsg.
    String sureErrorMsg = "MSG_990061635";
    if (getAttribute("errorMsg") != null) {
      sureErrorMsg = (String) getAttribute("errorMsg");
    }
    sureErrorMsg = StringResource.getStringData(sureErrorMsg, req);
    addAttribute("errorMsg", sureErrorMsg);
  }

}
