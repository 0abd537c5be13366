/*
 * Saves the access rights chosen across the profile wizard to an existing role inside one user
 * transaction. process begins the transaction, extract merges stored and just-submitted selections
 * into three session arrays, and save turns those arrays into role ids and writes them to the
 * role. extract must run first, because save reads only the session arrays. On any failure the
 * transaction is rolled back and the exception is rethrown through ExceptionFactory. Session
 * clean-up runs whether the save succeeds or fails.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.ctrl.profilewizard;

import com.ralvafen.foundation.app.sys.sysmgmt.ctrl.ORoleForm;
import com.ralvafen.foundation.app.sys.sysmgmt.data.RoleType;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.RoleDS;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.RoleVO;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.SysMgmtDSLocator;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.audit.Audit;
import com.ralvafen.foundation.module.db.Trans;
import com.ralvafen.foundation.module.web.action.ExceptionFactory;
import com.ralvafen.foundation.module.web.action.GenericAction;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.transaction.UserTransaction;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class SaveProfileWizardAction2 extends GenericAction
{
    /**
     * Obtained once when the action instance is created, then used by every call on that instance.
     */
    private final RoleDS roleds = SysMgmtDSLocator.getRoleDS();

    private static Log logger = Log.getLogger(SaveProfileWizardAction2.class);

    @Override
    public ActionForward process(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
    {
        UserTransaction ut = Trans.getUserTransaction();
        try
        {
            ut.begin();
            ORoleForm roleForm = (ORoleForm) form;
            this.extract(request, roleForm);
            this.save(request, roleForm);
            // Commit is reached only if both extract and save return, so a failure in either,
            // including the missing-role check in save, goes to the catch instead.
            ut.commit();
        }
        catch (Exception e)
        {
            try
            {
                ut.rollback();
            }
            catch (Exception ex)
            {
                // A failed rollback is only logged, so the original exception e, not the rollback
                // error, is the one rethrown.
                logger.error("", ex);
            }
            throw ExceptionFactory.parse(e);
        }
        finally
        {
            // Runs after a commit and after a failure alike, so the clean-up happens even while an
            // exception propagates.
            AbstractProfileWizardAction.clearSession(request);
        }
        return mapping.findForward("success");
    }

    private void save(HttpServletRequest request, ORoleForm roleForm)
    {
        if (logger.isDebugEnabled())
            logger.debug("group role id is " + roleForm.getRoleId());

        // Role ids of all three kinds go into one list, in the order operation, org, limitation,
        // and the whole list is passed in a single update call.
        List rids = new ArrayList();

        String[] operationarids;
        // These arrays are the ones extract just stored; if a kind was never seeded and not
        // submitted, getAttribute gives null for it.
        operationarids = (String[]) request.getSession().getAttribute(
                "OPERATION_ROLE_ARRAY");

        String[] orgarids = (String[]) request.getSession().getAttribute(
                "ORG_ROLE_ARRAY");

        String[] limitationarids = (String[]) request.getSession()
                .getAttribute("LIMITATION_ROLE_ARRAY");

        rids.addAll(roleds.getRoleIdByAccessRight(operationarids,
                RoleType.ROLETYPE_OPERATION));
        rids.addAll(roleds.getRoleIdByAccessRight(orgarids,
                RoleType.ROLETYPE_ORG));
        rids.addAll(roleds.getRoleIdByAccessRight(limitationarids,
                RoleType.ROLETYPE_LIMITATION));

        // The role is looked up by the form's role id, but access rights are written under its
        // group role id.
        RoleVO roleVO = roleds.getRoleByRoleID(roleForm.getRoleId());
        // This exception reaches the catch in process, which rolls back and rethrows it.
        if (roleVO == null)
            throw ExceptionFactory.parse(new Exception("role "
                    + roleForm.getRoleName() + " does not exiest"));

        if (logger.isDebugEnabled())
        {
            logger.debug("update begin");
            logger.debug("grouprole id is " + roleVO.getGrouproleId());
            if (rids != null)
                logger.debug("rids size is " + rids.size());
        }

        roleds.updateRoleAccessRights(roleVO.getGrouproleId(), rids);
        Audit.doAudit(
                100004006,
                roleVO.getGrouproleId().intValue(),
                100004,
                "Profile Management: Update Profile successfully, id:"
                        + Audit.listToString(rids));
    }

    private void extract(HttpServletRequest request, ORoleForm roleForm)
    {
        String from = request.getParameter("from");

        List lids = AccessRightProfileHelper
                .getLimitationAccessRightIdsByGroupRoleId(roleForm.getRoleId());
        List operationids = AccessRightProfileHelper
                .getOperationAccessRightIdsByGroupRoleId(roleForm.getRoleId());
        List orgids = AccessRightProfileHelper
                .getOrgAccessRightIdsByGroupRoleId(roleForm.getRoleId());

        // Seed the session with the stored access rights where no selection exists yet
        Enumeration en = request.getSession().getAttributeNames();
        // Seeding happens only when stored ids exist and the key is still absent, so selections
        // made in earlier wizard steps are not replaced by stored values.
        if (lids != null && lids.size() > 0
                && !AccessRightProfileHelper.isExistName(en,
                        "LIMITATION_ROLE_ARRAY"))
            request.getSession().setAttribute(
                    "LIMITATION_ROLE_ARRAY",
                    lids.toArray(new String[0]));

        // A fresh enumeration is taken for each check, since an Enumeration can be walked only
        // once.
        en = request.getSession().getAttributeNames();
        if (operationids != null
                && operationids.size() > 0
                && !AccessRightProfileHelper.isExistName(en,
                        "OPERATION_ROLE_ARRAY"))
            request.getSession().setAttribute(
                    "OPERATION_ROLE_ARRAY",
                    operationids.toArray(new String[0]));

        en = request.getSession().getAttributeNames();
        if (orgids != null && orgids.size() > 0
                && (!AccessRightProfileHelper.isExistName(en,
                        "ORG_ROLE_ARRAY")))

            request.getSession().setAttribute("ORG_ROLE_ARRAY",
                    orgids.toArray(new String[0]));

        // The submitting step's values always overwrite its key, even a freshly seeded one. For
        // example, with stored org ids [1], no ORG_ROLE_ARRAY in the session, and from=org with
        // values 5 and 7, the session first gets [1] and then [5, 7], and save uses [5, 7].
        if ("operation".equals(from))
        {
            // getParameterValues returns null when nothing was sent, and setAttribute with null
            // removes the key.
            String[] values = request.getParameterValues("values");
            request.getSession().setAttribute(
                    "OPERATION_ROLE_ARRAY", values);
        }
        else if ("org".equals(from))
        {
            String[] values = request.getParameterValues("values");
            request.getSession().setAttribute("ORG_ROLE_ARRAY",
                    values);
        }
        else if ("limitation".equals(from))
        {
            String[] values = request.getParameterValues("values");
            request.getSession().setAttribute(
                    "LIMITATION_ROLE_ARRAY", values);
        }
        else
        {
            // Any other value, including a missing parameter, aborts the save, and process rolls
            // back.
            throw ExceptionFactory.parse(new Exception("request from " + from
                    + " is invalid"));
        }
    }
}
