/*
 * Configures a text field for phone numbers. init sets its null-value message key, and
 * processValidateFunction installs the validatePhone() client check and resolves the error text
 * for the request. When the environment defines a phone pattern, it also passes that pattern on as
 * the regExp attribute.
 */
package com.ralvafen.foundation.module.tag.text;

import com.ralvafen.foundation.common.config.Env;
import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.foundation.module.util.i18n.StringResource;

import javax.servlet.http.HttpServletRequest;

/**
 * <p>
 * Title: PhoneTag.java
 * </p>
 * <p>
 * Description: Phone Tag.
 * </p>
 */
public class PhoneTag extends TextTag {

  public PhoneTag() {
    init();
  }
  
  @Override
  public void init() {
    super.init();
    super.setDNullMsg("MSG_990061677");
  }
  
  protected void processValidateFunction(HttpServletRequest req) {
    setValidateFunction("validatePhone()");
    
    String sureErrorMsg = "MSG_990061625";
    if (this.getAttribute("errorMsg") != null) {
      sureErrorMsg = (String) this.getAttribute("errorMsg");
    }
    sureErrorMsg = StringResource.getStringData(sureErrorMsg, req);
    this.addAttribute("errorMsg", sureErrorMsg);
    
    // Without a configured pattern no regExp attribute is added.
    if (!StringUtils.isNullOrEmpty(Env.TAG_PHONE_VALIDATE_REGEXP)) {
      this.addAttribute("regExp", Env.TAG_PHONE_VALIDATE_REGEXP);
    }
  }
  
}
