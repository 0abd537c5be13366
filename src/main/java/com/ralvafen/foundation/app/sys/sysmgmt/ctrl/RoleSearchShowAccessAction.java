/*
 * Loads a role by the form's roleId and fills the ORoleForm for display. When the current user's
 * organisation owns the role and it is a group role, it forwards straight to "edit". Otherwise it
 * marks the form as an update and sets the show-page attributes: the form, whether rights still
 * need assigning and whether it is a profile. It then forwards to "show".
 */
package com.ralvafen.foundation.app.sys.sysmgmt.ctrl;

import com.ralvafen.foundation.app.sys.sysmgmt.data.RoleType;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.RoleVO;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.SysMgmtDSLocator;
import com.ralvafen.foundation.app.sys.sysmgmt.helper.SysMaintainCst;
import com.ralvafen.foundation.common.context.AppUser;
import com.ralvafen.foundation.common.context.AppUserContext;
import com.ralvafen.foundation.module.web.action.GenericAction;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class RoleSearchShowAccessAction extends GenericAction {

    public RoleSearchShowAccessAction() {
        super();
    }

    //处理用户操作
    public ActionForward process(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {

        ORoleForm oForm = (ORoleForm) form;

        long roleId = oForm.getRoleId();

        RoleVO role = SysMgmtDSLocator.getRoleDS().getRoleByRoleID(new Long(roleId));

        //设定当前的角色名称信息
        oForm.setRoleName(role.getRoleName());
        // Both the editable name and orgRoleName receive the stored name.
        oForm.setOrgRoleName(role.getRoleName());

        oForm.setRoleDesc(role.getRoleDesc());

        if (role.getSubRoleType() != null)
            oForm.setSubRoleType(role.getSubRoleType().toString());

        oForm.setRoleType(role.getRoleType().toString());

        if (role.getOwnerOrgId() != null) {
            oForm.setOwnerOrgId(role.getOwnerOrgId() + "");
        }
        AppUser appUser = AppUserContext.getCurrentUser();
        // The IDs are compared as strings, with the owner ID converted by concatenation.
        if (appUser.getOrganId().equals(role.getOwnerOrgId() + "") && RoleType.ROLETYPE_GROUP.equals(role.getRoleType()))
            return mapping.findForward("edit");

        //在展示阶段，用户的操作类型被修改为更新操作
        oForm.setOperType(SysMaintainCst.VALUE_OTYPE_UPDATE);
        request.setAttribute("operation.type", new Integer(SysMaintainCst.VALUE_OTYPE_UPDATE));

        request.setAttribute("role.form", oForm);
        if (SysMgmtDSLocator.getRoleDS().checkNeedAssignRight(new Long(roleId))) {
            request.setAttribute("role.need.assign.right", "true");
        } else {
            request.setAttribute("role.need.assign.right", "false");
        }

        //显示进行角色的类别
        if ("1".equals(String.valueOf(role.getRoleType())))
            request.setAttribute("IS_PROFILE", "true");
        else
            request.setAttribute("IS_PROFILE", "false");

        return mapping.findForward("show");
    }

}
