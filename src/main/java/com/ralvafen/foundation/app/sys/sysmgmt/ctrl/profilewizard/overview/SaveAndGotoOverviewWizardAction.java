/*
 * Saves the role's access-right selections into the session before the overview is shown. Each of
 * the three session arrays (limitation, operation, org) is seeded from the role's stored ids only
 * when the session lacks that key, so choices already held in the session survive. Then the one
 * array named by the "from" parameter is overwritten with the submitted "values". An unknown
 * source throws, but only after the seeding has taken place.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.ctrl.profilewizard.overview;

import com.ralvafen.foundation.app.sys.sysmgmt.ctrl.ORoleForm;
import com.ralvafen.foundation.app.sys.sysmgmt.ctrl.profilewizard.AccessRightProfileHelper;
import com.ralvafen.foundation.module.web.action.ExceptionFactory;

import java.util.Enumeration;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

public class SaveAndGotoOverviewWizardAction extends OverviewWizardAction {
  protected void save(HttpServletRequest request, ORoleForm form) {
    // Must be "operation", "org" or "limitation"; any other value, null included, reaches the
    // exception at the end.
    String from = request.getParameter("from");

    // Stored ids of each role type for the form's role, used only to seed session keys that are
    // still absent.
    List lids = AccessRightProfileHelper.getLimitationAccessRightIdsByGroupRoleId(form.getRoleId());

    List operationids = AccessRightProfileHelper.getOperationAccessRightIdsByGroupRoleId(form
        .getRoleId());

    List orgids = AccessRightProfileHelper.getOrgAccessRightIdsByGroupRoleId(form.getRoleId());

    // Fetched anew before each check: an Enumeration can be walked once, and the block before may
    // have added a key.
    Enumeration e = request.getSession().getAttributeNames();
    if (lids != null && lids.size() > 0
        && !AccessRightProfileHelper.isExistName(e, "LIMITATION_ROLE_ARRAY")) {
      // The cast and toArray need every id to be a String; any other element type would throw
      // ArrayStoreException.
      request.getSession().setAttribute("LIMITATION_ROLE_ARRAY",
          (String[]) lids.toArray(new String[0]));
    }

    e = request.getSession().getAttributeNames();
    if (operationids != null && operationids.size() > 0
        && !AccessRightProfileHelper.isExistName(e, "OPERATION_ROLE_ARRAY")) { // 说明session里面的数据已经被用户修改过了，页面的数据已经修改过了，所不需要再更新一次了
      request.getSession().setAttribute("OPERATION_ROLE_ARRAY",
          (String[]) operationids.toArray(new String[0]));
    }

    e = request.getSession().getAttributeNames();
    if (orgids != null && orgids.size() > 0
        && !AccessRightProfileHelper.isExistName(e, "ORG_ROLE_ARRAY")) {
      request.getSession().setAttribute("ORG_ROLE_ARRAY",
          (String[]) orgids.toArray(new String[0]));
    }

    if ("operation".equals(from)) {
      // Without a "values" parameter this is null, and setAttribute with null removes the key. For
      // example, from=org with no boxes ticked clears ORG_ROLE_ARRAY even if it was just seeded.
      String[] values = request.getParameterValues("values");

      request.getSession().setAttribute("OPERATION_ROLE_ARRAY", values);

    } else if ("org".equals(from)) {
      String[] values = request.getParameterValues("values");

      request.getSession().setAttribute("ORG_ROLE_ARRAY", values);
    } else if ("limitation".equals(from)) {
      String[] values = request.getParameterValues("values");

      request.getSession().setAttribute("LIMITATION_ROLE_ARRAY", values);
    } else {
      throw ExceptionFactory.parse(new Exception("request from " + from + " is invalid"));
    }
  }
}
