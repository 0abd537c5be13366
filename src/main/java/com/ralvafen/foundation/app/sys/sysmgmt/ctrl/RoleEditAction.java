/*
 * Creates or updates a role from an ORoleForm and then forwards to a role or profile search page.
 * process calls doSubmit, which picks updateProcess or createProcess by the form's operation type
 * and returns the affected role ID, which the subclasses reuse. Each write runs in a
 * UserTransaction together with its audit record. On any failure the transaction is rolled back
 * and the error is rethrown as a SysException. A new role is also linked to an organisation and,
 * when the sysadmin config flag is set, to the current user.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.ctrl;

import com.ralvafen.foundation.app.sys.sysmgmt.dao.DaoFactory;
import com.ralvafen.foundation.app.sys.sysmgmt.data.OrgRole;
import com.ralvafen.foundation.app.sys.sysmgmt.data.RoleType;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.RoleVO;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.SysMgmtDSLocator;
import com.ralvafen.foundation.app.sys.sysmgmt.helper.SysMaintainCst;
import com.ralvafen.foundation.common.context.AppUser;
import com.ralvafen.foundation.common.context.AppUserContext;
import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.foundation.module.audit.Audit;
import com.ralvafen.foundation.module.configframework.ModuleConfigManager;
import com.ralvafen.foundation.module.configframework.support.ConfigNamespace;
import com.ralvafen.foundation.module.db.Trans;
import com.ralvafen.foundation.module.web.action.AppException;
import com.ralvafen.foundation.module.web.action.ExceptionFactory;
import com.ralvafen.foundation.module.web.action.GenericAction;
import com.ralvafen.foundation.module.web.action.SysException;

import java.util.Properties;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.transaction.SystemException;
import javax.transaction.UserTransaction;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class RoleEditAction extends GenericAction {

    private static Log logger = Log.getLogger(RoleEditAction.class);

    /**
     * Config key read by postCreateProcess. Boolean.valueOf is true only for "true", in any case,
     * so a missing key (null) or any other value leaves auto-assignment off.
     */
    private static final String ROLE_AUTO_ASSIGN_AFTER_CREATE = "role.autoAssignToCreater";
    
    /**
     * Loaded once per action instance, when it is constructed, from the sysadmin config namespace.
     */
    private Properties properties = ModuleConfigManager.getInstance().getProperties(ConfigNamespace.sysadmin);

    public RoleEditAction() {
        super();
    }

    //处理用户操作
    public ActionForward process(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
        // doSubmit runs before the forward is chosen, so on an update the role type written back
        // from the stored role decides the route. On a create the posted type decides it, and for
        // other operation types the form's type is used unchanged.
        doSubmit(form);
        ORoleForm oForm = (ORoleForm) form;
        // Role type "1" is handled as a profile: profiles return to "searchProfile", all other
        // types to "search".
        if ("1".equals(oForm.getRoleType())) {
            return mapping.findForward("searchProfile");
        } else {
            return mapping.findForward("search");
        }
    }

    /**
     * Returns the form's role ID after an update, the new ID from createRole after a create, and
     * null for any other operation type, which subclasses treat as "use the form's ID". Failures
     * are logged and rethrown unchanged.
     */
    protected Long doSubmit(ActionForm form) throws GenericException {
        ORoleForm oForm = (ORoleForm) form;
        int operType = oForm.getOperType();
        switch (operType) {
            case SysMaintainCst.VALUE_OTYPE_UPDATE:
                try {
                    updateProcess(oForm);
                    return new Long(oForm.getRoleId());
                } catch (GenericException ex) {
                    logger.error("Encounter Exception when update a role! Exception Massage:" + ex.getMessage());
                    throw ex;
                }

            case SysMaintainCst.VALUE_OTYPE_CREATE:
                try {
                    return createProcess(oForm);
                } catch (GenericException ex) {
                    logger.error("Encounter Exception when create a role! Exception Massage:" + ex.getMessage());
                    throw ex;
                }

            default:
                return null;
        }
    }

    /**
     * Only the name and description of the stored role are overwritten; its type, subtype and
     * owner stay as loaded. A blank name is rejected before the transaction starts, so nothing is
     * written.
     */
    private void updateProcess(ORoleForm form) throws GenericException {
        //添加事务启动的对象
        UserTransaction ut = Trans.getUserTransaction();

        //原始角色名称
        long roleId = form.getRoleId();
        // The role is read outside the transaction; only the write and the audit entry are inside
        // it.
        RoleVO role = SysMgmtDSLocator.getRoleDS().getRoleByRoleID(new Long(roleId));
        //更新后的角色名称
        String roleName = form.getRoleName();

        if (roleName == null || "".equals(roleName)) {
            logger.error("Input Data Error [role name can not be null]!");
            throw new AppException(SysMaintainCst.ERROR_SYS_ILLEGALINPUTDATA);
        }

        role.setRoleName(roleName);
        role.setRoleDesc(form.getRoleDesc());
        // Copies the stored type back into the form so that the audit code below and the forward
        // in process follow the role's real type, not whatever was posted.
        form.setRoleType(role.getRoleType() + "");
        //在事务中完成RoleVO的更新动作以及审计记录
        try {
            // The update and its audit entry commit or roll back together.
            ut.begin();
            SysMgmtDSLocator.getRoleDS().updateRole(role);
            if ("1".equals(form.getRoleType()))
                Audit.doAudit(
                    100004006,
                    (int) roleId,
                    100004,
                    "Profile Management: Update Profile.");
            else
                Audit.doAudit(100004003, (int) roleId, 100004, "Role Management: Update Role.");
            ut.commit();
        } catch (Exception ex) {
            logger.error("Encounter Exception when transaction commit ! Exception Massage:" + ex.getMessage());
            // If the rollback itself fails, that SystemException is thrown instead, and the
            // original error survives only in the log line above.
            try {
                ut.rollback();
            } catch (SystemException se) {
                logger.error("Encounter Exception when transaction rollback ! Exception Massage:" + se.getMessage());
                throw ExceptionFactory.parse(se);
            }
            throw new SysException(SysMaintainCst.ERROR_SYS_UPDATEROLE, ex);
        }
    }

    /**
     * Validation happens before any transaction: name and type must be non-empty, and a subtype is
     * required only when the type string equals ROLETYPE_LIMITATION. Example: limitation type with
     * subtype "" throws AppException.
     */
    private Long createProcess(ORoleForm form) throws GenericException {
        Long roleId = null;
        //原始角色名称
        String roleName = form.getRoleName();
        //角色类型
        String roleType = form.getRoleType();
        //角色子类型
        String subRoleType = form.getSubRoleType();

        if (roleName == null
            || "".equals(roleName)
            || (roleType == null)
            || "".equals(roleType)
            || ((RoleType.ROLETYPE_LIMITATION.toString().equals(roleType)) && (subRoleType == null || "".equals(subRoleType)))) {
            logger.error("Input Data Error !");
            throw new AppException(SysMaintainCst.ERROR_SYS_ILLEGALINPUTDATA);
        }

        //获取用户信息以便进行用户隶属关系处理
        AppUser appUser = AppUserContext.getCurrentUser();

        //角色建立的事务处理
        UserTransaction ut = Trans.getUserTransaction();
        try {
            ut.begin();
            RoleVO role = new RoleVO();
            role.setRoleName(roleName);
            // A non-numeric type or subtype throws NumberFormatException inside the try block, so
            // it is rolled back and wrapped as a SysException.
            role.setRoleType(new Integer(roleType));
            if (subRoleType != null && !"".equals(subRoleType))
                role.setSubRoleType(new Integer(subRoleType));
            role.setRoleDesc(form.getRoleDesc());
            // The owner organisation is set only for a numeric string; otherwise it stays null and
            // the organisation link below falls back to the current user's organisation.
            if (StringUtils.isNumber(form.getOwnerOrgId())) {
                role.setOwnerOrgId(new Long(form.getOwnerOrgId()));
            }
            roleId = SysMgmtDSLocator.getRoleDS().createRole(role);

            //处理建立用户与角色的对应关系
            OrgRole or = new OrgRole();

            //如果处于创建身份时指定了OwnerID,则处理相关信息
            if (role.getOwnerOrgId() != null) {
                or.setOrgId(new Long(role.getOwnerOrgId().longValue()));
            } else {
                //否则，设定为当前拥有者的身份数据
                or.setOrgId(new Long(appUser.getOrganId()));
            }

            or.setRoleId(roleId);
            // The organisation–role link is created in the same transaction as the role.
            DaoFactory.getInstance().getTOrgRoleDao().create(or);
            
            // Auto-assignment runs inside the transaction, so a failure there also rolls back the
            // role and its link.
            this.postCreateProcess(roleId);
            
            // The audit code is chosen by the posted type, using the same "1" test as process.
            if ("1".equals(form.getRoleType()))
                Audit.doAudit(100004005, roleId.intValue(), 100004, "Profile Management: Create profile.");
            else
                Audit.doAudit(100004002, roleId.intValue(), 100004, "Role Management: Create Role.");
            ut.commit();
        } catch (Exception ex) {
            // The original exception reaches callers only as the cause of the SysException;
            // doSubmit logs that wrapper's message.
            try {
                ut.rollback();
            } catch (SystemException se) {
                logger.error("Encounter Exception when transaction rollback ! Exception Massage:" + se.getMessage());
                throw ExceptionFactory.parse(se);
            }
            throw new SysException(SysMaintainCst.ERROR_SYS_CREATEROLE, ex);
        }

        return roleId;
    }
    
    /**
     * Adds the current user to the new role only when the auto-assign property is "true".
     */
    private void postCreateProcess(Long roleId){
        if(Boolean.valueOf(properties.getProperty(ROLE_AUTO_ASSIGN_AFTER_CREATE))){
            SysMgmtDSLocator.getUserDS().addUserInRole(roleId, 
                AppUserContext.getCurrentUser().getUserId());
        }
    }
}
