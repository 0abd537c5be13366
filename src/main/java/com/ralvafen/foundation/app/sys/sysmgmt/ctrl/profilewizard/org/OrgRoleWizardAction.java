/*
 * Configures the org-role step of the profile wizard by overriding the ProfileWizardAction hooks
 * with fixed values. These are the session key "ORG_ROLE_ARRAY" for the chosen ids, role type 4
 * and the show page "enterwizard". It also gives the next, back, overview and submit URLs, and the
 * helper lookup of a group role's org access-right ids.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.ctrl.profilewizard.org;

import com.ralvafen.foundation.app.sys.sysmgmt.ctrl.profilewizard.AccessRightProfileHelper;
import com.ralvafen.foundation.app.sys.sysmgmt.ctrl.profilewizard.ProfileWizardAction;
import com.ralvafen.foundation.module.web.action.ExceptionFactory;

import java.util.List;

public class OrgRoleWizardAction extends ProfileWizardAction {
  protected String getArrayKey() {
    return "ORG_ROLE_ARRAY";
  }

  protected String getGotoOverviewURL() {
    return "/sys/GotoAndSaveOverviewWizard.do?from=org";
  }

  protected String getNextShowPage() {
    // Every call throws the "not support" exception built by ExceptionFactory, so this step names
    // where to go next only through getNextURL.
    throw ExceptionFactory.parse(new Exception("not support"));
  }

  protected String getNextURL() {
    return "/sys/UpdateOrgWizard.do";
  }

  protected String getBackURL() {
    return "/sys/BackOperationWizard.do";
  }

  protected String getShowPage() {
    return "enterwizard";
  }

  protected Integer getRoleType() {
    return 4;
  }

  protected List getAccessRightIdsByGroupRoleId(Long grouproleID) {
    return AccessRightProfileHelper.getOrgAccessRightIdsByGroupRoleId(grouproleID);
  }

  protected String getSubmitURL() {
    return "/sys/SaveOverviewWizard.do?from=org";
  }

}
