/*
 * Mirrors OrgRoleWizardAction for the wizard's back operation by returning the same values to the
 * ProfileWizardBackAction hooks. These are the org-role session key, role type 4, the URLs and the
 * org access-right lookup. It adds getNextArrayKey, which names the session key that comes after
 * the org step.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.ctrl.profilewizard.org;

import com.ralvafen.foundation.app.sys.sysmgmt.ctrl.profilewizard.AccessRightProfileHelper;
import com.ralvafen.foundation.app.sys.sysmgmt.ctrl.profilewizard.ProfileWizardBackAction;
import com.ralvafen.foundation.module.web.action.ExceptionFactory;

import java.util.List;

public class OrgRoleWizardBackAction extends ProfileWizardBackAction {
  protected String getArrayKey() {
    return "ORG_ROLE_ARRAY";
  }

  /**
   * Public, unlike the other hooks; names the limitation-role session key as the array that
   * follows "ORG_ROLE_ARRAY" in the back operation.
   */
  public String getNextArrayKey() {
    return "LIMITATION_ROLE_ARRAY";
  }

  protected String getGotoOverviewURL() {
    return "/sys/GotoAndSaveOverviewWizard.do?from=org";
  }

  protected String getNextShowPage() {
    // Throws on every call, as in the forward action, so only URLs lead on from here.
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
