/*
 * Document code tag that fixes typeCode to 803 and sets its own null-value message key.
 */
package com.ralvafen.foundation.module.tag.text;

public class ChangeCodeTag extends DocumentCodeTag {

  public ChangeCodeTag() {
    init();
  }

  /**
   * init code tag
   *
   */
  public void init() {
    super.init();
    super.addAttribute("typeCode", "803");
    super.setDNullMsg("MSG_990061669");
  }
}
