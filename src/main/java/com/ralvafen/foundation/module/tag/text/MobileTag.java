/*
 * Configures a text field for mobile numbers. init sets its null-value message key, and
 * processValidateFunction installs the validateMobile() client check and resolves the error text
 * for the request. When the environment defines a mobile pattern, it also passes that pattern on
 * as the regExp attribute.
 */
package com.ralvafen.foundation.module.tag.text;

import com.ralvafen.foundation.common.config.Env;
import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.foundation.module.util.i18n.StringResource;

import javax.servlet.http.HttpServletRequest;

/**
 * <p>
 * Title: MobileTag.java
 * </p>
 * <p>
 * Description: Mobile Tag.
 * </p>
 */
public class MobileTag extends TextTag {

  public MobileTag() {
    init();
  }
  
  @Override
  public void init() {
    super.init();
    super.setDNullMsg("MSG_990061675");
  }
  
  protected void processValidateFunction(HttpServletRequest req) {
    setValidateFunction("validateMobile()");
    
    String sureErrorMsg = "MSG_990061626";
    if (this.getAttribute("errorMsg") != null) {
      sureErrorMsg = (String) this.getAttribute("errorMsg");
    }
    sureErrorMsg = StringResource.getStringData(sureErrorMsg, req);
    this.addAttribute("errorMsg", sureErrorMsg);
    
    // Without a configured pattern no regExp attribute is added.
    if (!StringUtils.isNullOrEmpty(Env.TAG_MOBILE_VALIDATE_REGEXP)) {
      this.addAttribute("regExp", Env.TAG_MOBILE_VALIDATE_REGEXP);
    }
  }
  
}
