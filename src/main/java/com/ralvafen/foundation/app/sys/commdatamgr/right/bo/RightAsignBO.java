/*
 * Holds two collections of right settings, the general ones and the table ones, and offers a
 * static helper that turns the roles of one type into simple name and id maps.
 */
package com.ralvafen.foundation.app.sys.commdatamgr.right.bo;

import com.ralvafen.foundation.app.sys.commdatamgr.utils.Tools;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.RoleVO;

import java.util.Collection;
import java.util.Hashtable;
import java.util.Vector;

public class RightAsignBO
{
  private Collection settings;

  private Collection tabSettings;

  public static Collection getRoles(Integer roleType)
  {
    Collection roles = Tools.getRoleRightByType(roleType);
    int size = roles.size();

    RoleVO[] roleA = new RoleVO[size];
    roles.toArray(roleA);

    roles = new Vector();
    for (int i = 0; i < size; i++)
    {
      Hashtable item = new Hashtable();
      // Roles with a null name are dropped, and the id is stored as a string; for example, roles
      // (3, "x") and (4, null) give a single map {name=x, id=3}.
      if (roleA[i].getRoleName() != null)
      {
        item.put("name", roleA[i].getRoleName());
        item.put("id", String.valueOf(roleA[i].getRoleId()));
        roles.add(item);
      }
    }

    return roles;
  }

  public RightAsignBO()
  {}

  public void setSettings(Collection settings)
  {
    this.settings = settings;
  }

  public Collection getSettings()
  {
    return this.settings;
  }

  public void setTabSetting(Collection tabSettings)
  {
    this.tabSettings = tabSettings;
  }

  public Collection getTabSettings()
  {
    return this.tabSettings;
  }

}
