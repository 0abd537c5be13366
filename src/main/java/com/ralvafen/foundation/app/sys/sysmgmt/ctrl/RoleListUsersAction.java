/*
 * Saves a role through RoleEditAction and then lists the users assigned directly to it, one page
 * at a time. Each UserVO is copied into an OUserForm. The total count, the paging values and the
 * role ID are stored as request attributes for the "list" view.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.ctrl;

import com.ralvafen.foundation.app.sys.sysmgmt.ds.SysMgmtDSLocator;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.UserVO;
import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.foundation.module.util.beanutils.BeanUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class RoleListUsersAction extends RoleEditAction {

    public RoleListUsersAction() {
        super();
    }

    //处理用户操作
    public ActionForward process(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
        Long rId = doSubmit(form);

        //If no role was created or updated, fall back to the role ID of the form
        if (rId == null) {
            rId = new Long(((ORoleForm) form).getRoleId());
        }

        //处理角色隶属用户的查找动作
        doOtherOperations(rId, request);
        return mapping.findForward("list");
    }

    /**
     * Missing, empty or literal "null" paging parameters default to page "1" and size "10". A page
     * of 0 is queried as page 1, but the pageNo attribute keeps the raw string. Example: pageNo=0
     * with no pageSize queries page 1 of size 10 and stores pageNo "0". Non-numeric values throw
     * NumberFormatException.
     */
    protected void doOtherOperations(Long rId, HttpServletRequest request) throws Exception {
        String pPageNo = request.getParameter("pageNo");
        String pPageSize = request.getParameter("pageSize");

        if (StringUtils.isNullOrEmpty(pPageNo) || "null".equalsIgnoreCase(pPageNo))
            pPageNo = "1";
        if (StringUtils.isNullOrEmpty(pPageSize) || "null".equalsIgnoreCase(pPageSize))
            pPageSize = String.valueOf(10);

        int pageNo = Integer.valueOf(pPageNo).intValue();
        if (pageNo == 0)
            pageNo = 1;

        // The total is queried separately from the page, so totalSize covers all direct users, not
        // just this page.
        int count = SysMgmtDSLocator.getUserDS().getUsersCountByDirectRoleID(rId);

        Collection users = SysMgmtDSLocator.getUserDS().getUsersByDirectRoleID(rId, pageNo, Integer.parseInt(pPageSize));
        Collection userInRoleForms = new ArrayList();
        for (Iterator it = users.iterator(); it.hasNext();) {
            UserVO element = (UserVO) it.next();
            OUserForm userInRoleForm = new OUserForm();
            BeanUtils.copyProperties(userInRoleForm, element);
            userInRoleForms.add(userInRoleForm);
        }
        request.setAttribute("totalSize", String.valueOf(count));
        request.setAttribute("pageNo", pPageNo);
        request.setAttribute("pageSize", pPageSize);
        request.setAttribute("role.id", rId);
        request.setAttribute("role.allusers", userInRoleForms);
    }

}
