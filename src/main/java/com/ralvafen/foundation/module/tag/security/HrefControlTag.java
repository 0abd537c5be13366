/*
 * A JSP body tag for guarding links: it runs an access check at start, keeps the result in
 * haveRight, and includes the body unless the check throws. Its value object comes from an
 * enclosing ValueObjectContainer.
 */
package com.ralvafen.foundation.module.tag.security;

import com.ralvafen.foundation.module.tag.ValueObjectContainer;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

public class HrefControlTag extends BodyTagSupport implements ValueObjectContainer {
  private String fpNo;
  public Object valueObject = null;
  public boolean haveRight = true;

  public int doStartTag() throws JspException {
    try {
      // checkAccess as written returns false, so haveRight ends up false.
      haveRight = checkAccess();
    } catch (Exception ex) {
      throw new JspException(ex);
    }

    return EVAL_BODY_INCLUDE;
  }

  public int doEndTag() throws JspException {
    return EVAL_PAGE;
  }

  private boolean checkAccess() throws Exception {
    return false;
  }

  public String getFpNo() {
    return fpNo;
  }

  public void setFpNo(String fpNo) {
    this.fpNo = fpNo;
  }

  /**
   * The argument is ignored; the value is taken from the parent when requested.
   */
  public void setValueObject(Object valueObject) {
    return;
  }

  public Object getValueObject() {
    try {
      if (this.getParent() != null)
        valueObject = ((ValueObjectContainer) this.getParent()).getValueObject();
    } catch (Exception ex) {
      // A parent that is not a ValueObjectContainer causes a cast failure here, which turns into a
      // null result.
      return null;
    }

    return valueObject;
  }
}
