/*
 * Base for code input tags that adds a codeLength attribute, given either as an int or as a
 * dynamic value.
 */
package com.ralvafen.foundation.module.tag.text;

public abstract class CodeTag extends TextTag {

  /**
   * set value of codeLength attribute
   *
   */
  public void setCodeLength(int codeLength) {
    addAttribute("codeLength", String.valueOf(codeLength));
  }

  /**
   * set value of codeLength attribute
   *
   */
  public void setCodeLength(Object codeLength) {
    // If the resolved value is null, any codeLength already set stays unchanged.
    Object objCodeLength = processDynaAttribute(codeLength);
    if (objCodeLength != null) {
      String strCodeLength = objCodeLength.toString();
      super.addAttribute("codeLength", strCodeLength);
    }
  }
}
