/*
 * Saves a role through RoleEditAction, unless the request is a return after saving, and then shows
 * that role's access rights. Group roles are handed to OperationRoleWizardAction. Subtypes with a
 * custom page URL are answered by that page directly. All other roles get the access-right tree
 * and the selected right IDs as request attributes, then forward to "list".
 */
package com.ralvafen.foundation.app.sys.sysmgmt.ctrl;

import com.ralvafen.foundation.app.CodeConstant;
import com.ralvafen.foundation.app.sys.sysmgmt.ctrl.profilewizard.AbstractProfileWizardAction;
import com.ralvafen.foundation.app.sys.sysmgmt.ctrl.profilewizard.operation.OperationRoleWizardAction;
import com.ralvafen.foundation.app.sys.sysmgmt.dao.DaoFactory;
import com.ralvafen.foundation.app.sys.sysmgmt.data.RoleType;
import com.ralvafen.foundation.app.sys.sysmgmt.data.SubRoleType;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.RoleVO;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.SysMgmtDSLocator;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.util.beanutils.BeanUtils;

import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class RoleListAccessRightsAction extends RoleEditAction {

    private static Log logger = Log.getLogger(RoleListAccessRightsAction.class);

    public ActionForward process(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {

        ORoleForm oForm = (ORoleForm) form;
        Long roleId = null;
        //判断是由于保存结果需要返回的请求，如果是，则直接获得角色ID值，否则角色新增
        //或者更新结果重新进行角色的展现
        String backFlag = CodeConstant.YES_NO__YES;
        // A "backfl" parameter equal to the YES code skips doSubmit, so redisplaying after a save
        // does not write the role again.
        if (backFlag.equals(request.getParameter("backfl"))) {
            roleId = new Long(oForm.getRoleId());
        } else {
            roleId = doSubmit(form);
            // A null result means no create or update ran, so the form's existing ID is used.
            if (roleId == null) {
                roleId = new Long(oForm.getRoleId());
            }
        }

        // Writes the ID back so that a newly created role is shown under its real ID.
        oForm.setRoleId(roleId);

        RoleVO role = SysMgmtDSLocator.getRoleDS().getRoleByRoleID(roleId);
        BeanUtils.copyProperties(oForm, role);

        //如果操作的角色为专案角色，则操作权设定有专门的专案角色处理向导处理，跳转进行处理
        if (RoleType.ROLETYPE_GROUP.equals(role.getRoleType())) {
            // Wizard data is cleared from the session before the group role goes to
            // OperationRoleWizardAction, whose forward is returned as is.
            AbstractProfileWizardAction.clearSession(request);
            return new OperationRoleWizardAction().process(mapping, oForm, request, response);
        }

        Integer roleTypeId = role.getRoleType();
        Integer subRoleTypeId = role.getSubRoleType();

        SubRoleType srt = DaoFactory.getInstance().getTSubRoleTypeDao().findBySubTypeId(subRoleTypeId);
        String customPageUrl = srt.getCustomPageUrl();

        // A non-blank custom URL means LimitationTypeCustomURL writes the response itself.
        // Returning null tells Struts not to forward.
        if (StringUtils.isNotBlank(customPageUrl)) {
            LimitationTypeCustomURL.create(customPageUrl).doResponse(request, response, roleId);
            return null;
        }

        List ids = SysMgmtDSLocator.getRoleDS().getIDOfRoleAccessRights(roleId);
        String[] arIds = null;
        if (logger.isDebugEnabled()) {
            logger.debug("<=================   accessRights=" + ids.size() + "   =================>");
        }
        // The view always gets a non-null array; an empty one means no rights are selected.
        if (ids == null || ids.isEmpty()) {
            arIds = new String[0];
        } else {
            arIds = new String[ids.size()];
            int index = 0;
            for (Iterator it = ids.iterator(); it.hasNext();) {
                String element = (String) it.next();
                arIds[index++] = element;
            }
        }

        request.setAttribute("role.role", oForm);
        request.setAttribute("role.type", roleTypeId.toString());
        request.setAttribute("role.subtype", subRoleTypeId.toString());
        // The tree is built for the role's type and subtype, and dtree.values marks the rights the
        // role already has.
        request.setAttribute("dtree.datasrc", SysMgmtDSLocator.getRoleDS().getAccessRightTree(roleTypeId, subRoleTypeId));
        request.setAttribute("dtree.values", arIds);

        return mapping.findForward("list");
    }
}
