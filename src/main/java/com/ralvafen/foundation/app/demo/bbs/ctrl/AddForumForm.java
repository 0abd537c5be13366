/*
 * Form bean holding the forum name submitted by the user, which Struts binds through the getter
 * and setter pair.
 */
package com.ralvafen.foundation.app.demo.bbs.ctrl;

import com.ralvafen.foundation.module.web.base.GenericForm;

public class AddForumForm extends GenericForm
{
  private String forumName;
  
  public String getForumName() {
    return this.forumName;
  }
  public void setForumName(String forumName) {
    this.forumName = forumName;
  }
}
