package com.ralvafen.foundation.app.sys.sysmgmt.ctrl.orgToRole;

import com.ralvafen.foundation.app.sys.sysmgmt.ctrl.util.CurrentUserOrgUtils;
import com.ralvafen.foundation.app.sys.sysmgmt.data.Role;
import com.ralvafen.foundation.app.sys.sysmgmt.helper.SysMaintainCst;
import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.foundation.module.audit.Audit;
import com.ralvafen.foundation.module.db.Trans;
import com.ralvafen.foundation.module.web.action.AppException;
import com.ralvafen.foundation.module.web.action.ExceptionFactory;
import com.ralvafen.foundation.module.web.action.GenericAction;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.transaction.UserTransaction;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * This Action, map organization and roles together. The action will delete the
 * org role among super admin user and the other users What is added: the roles
 * selected in one organization for corresponding suite of users
 *
 */
public class SaveOrgRoleAction extends GenericAction {

    public static final String MANAGED_ORG_ID = "MANAGED_ORG_ID"; // organization
                                                                  // ID

    public static final String DELETE_GROUPROLE = "DELETE_GROUPROLE"; // Delete
                                                                      // the
                                                                      // role
                                                                      // row
                                                                      // user
                                                                      // role
                                                                      // table.

    // The JSP variables that hold the list of values
    public static final String SELECT_ORGS = "orgValues";

    public static final String SELECT_LIMITATIONS = "limitationValues";

    public static final String SELECT_OPERATIONS = "operationValues";

    public static final String SELECT_GROUPROLE = "groupValues";

    private static Log logger = LogFactory.getLog(SaveOrgRoleAction.class);

    /**
     * Update the roles of the Org Role
     * 
     * @param mapping
     * @param form
     * @param request
     * @param response
     * @return
     * @throws Exception
     */
    @Override
    public ActionForward process(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
            throws Exception {
        String orgId = request.getParameter(MANAGED_ORG_ID);
        if (logger.isDebugEnabled()) {
            logger.debug("Org id is: " + orgId);
        }

        if (StringUtils.isNullOrEmpty(orgId)) {
            throw new RuntimeException("Org is null!");
        }
        // a user other than the super admin manages the organisations under his own only, as
        // SearchOrgCodeAction finds them
        if (!CurrentUserOrgUtils.isManagedOrg(orgId)) {
            throw new AppException(SysMaintainCst.ERROR_APP_INVALIDREQ);
        }
        String orgList[] = request.getParameterValues(SELECT_ORGS);
        String limitationList[] = request.getParameterValues(SELECT_LIMITATIONS);
        String operationList[] = request.getParameterValues(SELECT_OPERATIONS);
        String groupRoleList[] = request.getParameterValues(SELECT_GROUPROLE);

        boolean deleteGroupRole = StringUtils.toBoolean(request.getParameter(DELETE_GROUPROLE));

        // save role
        saveRoles(orgId, orgList, limitationList, operationList, groupRoleList,
                deleteGroupRole);
        return (mapping.findForward("success"));
    }

    /**
     * Save org and role related information.
     * 
     * @param orgId
     * @param orgList
     * @param limitationList
     * @param operationList
     * @param groupRoleList
     * @param deleteGroupRole
     */
    public void saveRoles(String orgId, String[] orgList,
            String[] limitationList, String[] operationList,
            String[] groupRoleList, boolean deleteGroupRole) {
        OrgRoleHelper orgRoleHelper = new OrgRoleHelper();
        // get org role
        List<Role> orgRoles = orgRoleHelper.getAccessableOrgRoleNotAccountUser(new Long(
                orgId));
        // get select role
        List<String> selectRoleIds = orgRoleHelper.getAllSelectRoleIds(orgList,
                limitationList, operationList, groupRoleList);
        // get del role
        List<Role> delRoles = orgRoleHelper.getDelRoles(orgRoles, selectRoleIds);
        Map<String, List<Role>> delGroupRoleRole = null;
        Map<String, List<Role>> delOrgRole = null;
        if (deleteGroupRole) {
            delGroupRoleRole = new HashMap<String, List<Role>>();
            delOrgRole = new HashMap<String, List<Role>>();
            // Detecting relationship between derived roles and company roles
            // in the selected group role,and put them into Map that responding
            // detecting results.
            orgRoleHelper.checkDelRole(orgId, delRoles, groupRoleList,
                    delGroupRoleRole, delOrgRole);
        }
        List<String> insertRoleIds = orgRoleHelper.getInsertRoleIds(orgRoles,
                selectRoleIds);
        // begin transaction
        UserTransaction ut = Trans.getUserTransaction();
        try {
            ut.begin();

            // delete user related to select delete role
            orgRoleHelper.deleteUserRole(orgId, delRoles);

            // delete org relative to role
            orgRoleHelper.deleteOrgRoles(orgId, delRoles);

            // insert new role
            orgRoleHelper.insertRoles(orgId, insertRoleIds);
            if (deleteGroupRole) {
                // delete user role relative to org
                orgRoleHelper.deleteOrgRoleUsers(orgId, delOrgRole);
                // relative delloeted roles delete from group
                orgRoleHelper.deleteGroupRoles(orgId, delGroupRoleRole,
                        delOrgRole);
            }
            // audit inserted roles
            if (insertRoleIds != null) {
                for (String insertRoleId : insertRoleIds) {
                    Audit.doAudit(100004007,
                            insertRoleId, 100004,
                            "Allocate organization to role: " + "Change roles"
                                    + " of org, orgId:" + orgId);
                }
            }

            ut.commit();
        } catch (Exception e) {
            logger.error("", e);
            try {
                ut.rollback();
            } catch (Exception ex) {
                logger.error("", ex);
            }
            throw ExceptionFactory.parse(e);
        }
    }
}
