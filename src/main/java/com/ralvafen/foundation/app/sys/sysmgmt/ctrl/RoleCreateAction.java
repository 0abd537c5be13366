/*
 * Prepares a blank role edit page in create mode. It clears the form's name fields, marks both the
 * form and the request with the create operation type, echoes the is_profile parameter, and adds
 * organisation and department where clauses. When the role service allows adding data role rights,
 * it also lists every sub role type and passes a JSON map from sub type id to its upload flag.
 * Otherwise it only sets that right flag to "false".
 */
package com.ralvafen.foundation.app.sys.sysmgmt.ctrl;

import com.ralvafen.foundation.app.sys.sysmgmt.ctrl.util.OrgDeptUtils;
import com.ralvafen.foundation.app.sys.sysmgmt.dao.DaoFactory;
import com.ralvafen.foundation.app.sys.sysmgmt.dao.TLimitationTypeDao;
import com.ralvafen.foundation.app.sys.sysmgmt.data.SubRoleType;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.SysMgmtDSLocator;
import com.ralvafen.foundation.app.sys.sysmgmt.helper.SysMaintainCst;
import com.ralvafen.foundation.module.web.action.GenericAction;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONObject;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * 
 * <p>
 * RoleCreateAction
 * 
 */
public class RoleCreateAction extends GenericAction {
  /**
   * for create new role .
   * 
   * @param mapping ActionMapping
   * @param form ActionForm
   * @param request HttpServletRequest
   * @param response HttpServletResponse
   * @return ActionForward
   * @throws Exception
   */
  @Override
  public ActionForward process(ActionMapping mapping, ActionForm form,
      HttpServletRequest request, HttpServletResponse response)
      throws Exception {
    String is_profile = request.getParameter("is_profile");
    // The parameter is copied as given, and is null when absent.
    request.setAttribute("is_profile", is_profile);
    ORoleForm oForm = (ORoleForm) form;
    oForm.setRoleName("");
    oForm.setOrgRoleName("");
    oForm.setOperType(SysMaintainCst.VALUE_OTYPE_CREATE);
    request.setAttribute("operation.type", new Integer(
        SysMaintainCst.VALUE_OTYPE_CREATE));
    if (SysMgmtDSLocator.getRoleDS().checkNeedAddRoleRight(
        SysMaintainCst.ROLETYPE_DATA_ID)) {
      request.setAttribute("add.data.role.right", "true");
      TLimitationTypeDao limitDao =
          DaoFactory.getInstance().getTSubRoleTypeDao();
      // This is an unchecked cast; an element that is not a SubRoleType fails with
      // ClassCastException inside the loop.
      List<SubRoleType> limits = (List) limitDao.findAll();
      // sub role type id -> whether upload is enabled
      Map roleIdUploadMap = new HashMap();
      for (SubRoleType subRole : limits) {
        // Ids become string keys so they work as JSON object keys, e.g. id 3 becomes "3". A
        // repeated id keeps the last value.
        roleIdUploadMap.put(String.valueOf(subRole.getSubTypeId()), subRole.getEnableUpload());
      }
      JSONObject uploadMap = JSONObject.fromObject(roleIdUploadMap);
      request.setAttribute("limitRoleIdandUploadMap", uploadMap.toString());
    } else {
      request.setAttribute("add.data.role.right", "false");
    }
    request.setAttribute("search.orgwc", OrgDeptUtils.getOrgWhereClause());
    request.setAttribute("auth.deptwc", OrgDeptUtils.getDeptOrgWhereClause());
    return (mapping.findForward("edit"));
  }

}
