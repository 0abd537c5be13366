/*
 * Supplies the update step of the org-role wizard to ProfileWizardUpdateAction. It keeps the
 * org-role session key, role type 4 and the org access-right lookup, and names
 * "enterlimitationwizard" as the next page. Every URL hook and getShowPage throws, so
 * getNextShowPage is the only way this action leads on.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.ctrl.profilewizard.org;

import com.ralvafen.foundation.app.sys.sysmgmt.ctrl.profilewizard.AccessRightProfileHelper;
import com.ralvafen.foundation.app.sys.sysmgmt.ctrl.profilewizard.ProfileWizardUpdateAction;
import com.ralvafen.foundation.module.web.action.ExceptionFactory;

import java.util.List;

public class OrgRoleWizardUpdateAction extends ProfileWizardUpdateAction {
  protected String getArrayKey() {
    return "ORG_ROLE_ARRAY";
  }

  protected String getNextShowPage() {
    // Page name for the next step, which points at the limitation part of the wizard.
    return "enterlimitationwizard";
  }

  /**
   * 跳至其它页面，不支持此方法
   */
  protected String getGotoOverviewURL() {
    throw ExceptionFactory.parse(new Exception("not support"));
  }

  /**
   * 跳至其它页面，不支持此方法
   */
  protected String getNextURL() {
    throw ExceptionFactory.parse(new Exception("not support"));
  }

  /**
   * 跳至其它页面，不支持此方法
   */
  protected String getBackURL() {
    throw ExceptionFactory.parse(new Exception("not support"));

  }

  /**
   * 跳至其它页面，不支持此方法
   */

  protected String getShowPage() {
    throw ExceptionFactory.parse(new Exception("not support"));

  }

  protected Integer getRoleType() {
    // Must stay equal to the 4 used by the other two org-role actions, since all three share
    // "ORG_ROLE_ARRAY".
    return 4;
  }

  protected List getAccessRightIdsByGroupRoleId(Long grouproleID) {
    return AccessRightProfileHelper.getOrgAccessRightIdsByGroupRoleId(grouproleID);
  }

  /**
   * 跳至其它页面，不支持此方法
   */

  protected String getSubmitURL() {
    throw ExceptionFactory.parse(new Exception("not support"));
  }

}
