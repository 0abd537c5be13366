/*
 * Document code tag with typeCode 22 and codeLength 10. During translation the raw value and name
 * are kept as originalValue and originalName, processApply() is added to onblur, and the visible
 * field is renamed with a _text suffix. A non-empty value is then shown in a formatted layout,
 * either from the configured ApplyCodeFormat class or from a built-in slash pattern.
 */
package com.ralvafen.foundation.module.tag.text;

import com.ralvafen.foundation.common.config.configinterface.ApplyCodeFormat;
import com.ralvafen.foundation.common.config.factory.ConfigClassFactory;

public class ApplyCodeTag extends DocumentCodeTag {

  public ApplyCodeTag() {
    init();
  }

  /**
   * init code tag
   *
   */
  public void init() {
    super.init();
    super.addAttribute("typeCode", "22");
    super.addAttribute("codeLength", String.valueOf(10));
    super.setDNullMsg("MSG_990061664");
    super.setDErrorMsg("MSG_990103113");
  }

  /**
   * process translate
   *
   */
  @SuppressWarnings("unchecked")
  public void processTranslate() {
    addAttribute("trans", "apply");
    String sureValue = getAttribute("value") == null ? "" : getAttribute("value").toString();

    addAttribute("originalValue", sureValue);
    addAttribute("originalName", getAttribute("name"));

    // processApply() goes in front, so it runs before any onblur handler the page already set.
    if (this.onblur != null) {
      this.onblur = "processApply();" + this.onblur;
    }
    else {
      this.onblur = "processApply();";
    }

    // set name
    addAttribute("name", (String) getAttribute("name") + "_text");

    // set display value
    if (!(sureValue == null || sureValue.toString().equals(""))) {
      String strValue = "";

      ApplyCodeFormat codeFormat = (ApplyCodeFormat) ConfigClassFactory
          .getConfigClassInstance("APPLYCODE_FORMAT_CLASS");
      if (codeFormat != null) {
        strValue = codeFormat.formatApplyCode(sureValue);
      }
      else {
        strValue = sureValue.toString();
        // Used when no APPLYCODE_FORMAT_CLASS instance is configured: the first three characters,
        // the middle and the last two are joined with slashes, so ABC12345XY becomes ABC/12345/XY;
        // the value needs at least five characters.
        strValue = strValue.substring(0, 3) + "/"
            + strValue.substring(3, strValue.length() - 2) + "/"
            + strValue.substring(strValue.length() - 2);
      }
      addAttribute("value", strValue);
    }
  }

}
