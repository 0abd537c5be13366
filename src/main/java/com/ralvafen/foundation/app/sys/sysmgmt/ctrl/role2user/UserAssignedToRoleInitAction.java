/*
 * Shows the users of one role, optionally removing one user first. It fills the role's name and
 * description on the form, then removes the user in selectedUserId when that parameter and roleId
 * are both given. Last, it loads the page of users through the inherited pagingProcess. Because
 * removal runs before paging, the list already reflects the removal.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.ctrl.role2user;

import com.ralvafen.foundation.app.sys.sysmgmt.ds.RoleVO;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.SysMgmtDSLocator;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.UserDS;
import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.audit.Audit;
import com.ralvafen.foundation.module.db.Trans;
import com.ralvafen.foundation.module.global.WebConstant;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.transaction.SystemException;
import javax.transaction.UserTransaction;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class UserAssignedToRoleInitAction extends UserAssignedToRoleBasicAction {

    private Log logger = Log.getLogger(getClass());

    @Override
    public ActionForward process(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
            throws Exception {
        initRoleInfo(request,form);
        deleteUserProcess(request, response, mapping);
        pagingProcess(request, response);
        return mapping.findForward("init");
    }
    
    /**
     * Both values are loaded only when roleId is present and both name and description on the form
     * are empty. If either is already filled, the form is left as it is.
     */
    private void initRoleInfo(HttpServletRequest request,ActionForm form){
        String roleId = request.getParameter("roleId");
        if(!StringUtils.isNullOrEmpty(roleId)){
           UserAssignForm myForm = (UserAssignForm) form;
           if(StringUtils.isNullOrEmpty(myForm.getRoleName()) && StringUtils.isNullOrEmpty(myForm.getRoleDesc())){
               RoleVO vo = SysMgmtDSLocator.getRoleDS().getRoleByRoleID(Long.valueOf(roleId));
               myForm.setRoleName(vo.getRoleName());
               myForm.setRoleDesc(vo.getRoleDesc());
           }
    }
    }

    /**
     * Removal happens only when selectedUserId and roleId are both non-empty. The removal and its
     * audit record run between the same begin and commit.
     */
    private void deleteUserProcess(HttpServletRequest request, HttpServletResponse response, ActionMapping mapping)
            throws Exception {
        String selectedUserId = request.getParameter("selectedUserId");
        String roleId = request.getParameter("roleId");
        if (!StringUtils.isNullOrEmpty(selectedUserId) && !StringUtils.isNullOrEmpty(roleId)) {
            UserDS userDS = SysMgmtDSLocator.getUserDS();
            UserTransaction ut = Trans.getUserTransaction();
            try {
                ut.begin();
                userDS.removeUserInRoleOperationSpecial(Long.valueOf(roleId), Long.valueOf(selectedUserId));
                // intValue keeps only the low 32 bits of the user id, so ids above
                // Integer.MAX_VALUE reach the audit record wrapped.
                Audit.doAudit(100003004, Long.valueOf(selectedUserId).intValue(), 100003,
                        "Profile/Role Authorization: Delete this user from a role, RoleId:" + roleId);
                ut.commit();
            } catch (Exception ex) {
                try {
                    ut.rollback();
                } catch (SystemException se) {
                    logger.error("Encounter Exception when transaction rollback ! Exception Massage:" + se.getMessage());
                    logger.error(se.getMessage(), se);
                }
                logger.error("Encounter Exception when update roles in access right ! Exception Massage:"
                        + ex.getMessage());

                // Before rethrowing, the request is flagged with the success forward's path as its
                // input page. The page of users is then never loaded.
                request.setAttribute(WebConstant.REQUEST_HAS_SET_INPUT_JSP, "true");
                request.setAttribute(WebConstant.SYSKEY_INPUT_JSP, mapping.findForward("success").getPath());
                throw ex;
            }
        }
    }
}
