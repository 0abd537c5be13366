/*
 * Form bean carrying one roleTypeId string, read and written through its getter and setter.
 */
package com.ralvafen.foundation.app.sys.commdatamgr.right.ctrl;

import com.ralvafen.foundation.module.web.base.GenericForm;

public class ViewComponentRSettingForm extends GenericForm
{
  private String roleTypeId;

  public String getRoleTypeId()
  {
    return this.roleTypeId;
  }

  public void setRoleTypeId(String roleTypeId)
  {
    this.roleTypeId = roleTypeId;
  }
}
