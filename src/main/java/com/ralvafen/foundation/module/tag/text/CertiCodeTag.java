/*
 * Text tag for a code field that attaches the validateCertiCode() script check. It resolves the
 * error message, which is the tag's errorMsg or a default key, into text for the request. A
 * typeField attribute can be set alongside.
 */
package com.ralvafen.foundation.module.tag.text;

import com.ralvafen.foundation.module.util.i18n.StringResource;

import javax.servlet.http.HttpServletRequest;

public class CertiCodeTag extends TextTag {

  public CertiCodeTag() {
    init();
  }

  /**
   * init code tag
   *
   */
  public void init() {
    super.init();
    super.setDNullMsg("MSG_990061668");
  }

  /**
   * set value of typeField attribute
   *
   */
  public void setTypeField(String typeField) {
    // Stored only as a plain attribute; nothing in this class reads it again.
    addAttribute("typeField", typeField);
  }

  /**
   * set validate function
   *
   */
  protected void processValidateFunction(HttpServletRequest req) {
    setValidateFunction("validateCertiCode()");

    String sureErrorMsg = "MSG_990012027";
    if (getAttribute("errorMsg") != null) {
      sureErrorMsg = (String) getAttribute("errorMsg");
    }
    sureErrorMsg = StringResource.getStringData(sureErrorMsg, req);
    addAttribute("errorMsg", sureErrorMsg);
  }
}
