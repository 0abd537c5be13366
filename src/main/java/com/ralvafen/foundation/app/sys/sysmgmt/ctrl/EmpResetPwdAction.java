/*
 * Resets an employee's password on an admin's request: it requires the stored user to have an
 * email, submits the form through the inherited doSubmit, then resets the password and writes an
 * audit record inside one user transaction before forwarding with the id in "user.id".
 */
package com.ralvafen.foundation.app.sys.sysmgmt.ctrl;

import com.ralvafen.foundation.app.sys.sysmgmt.ds.SysMgmtDSLocator;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.UserVO;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.audit.Audit;
import com.ralvafen.foundation.module.db.Trans;
import com.ralvafen.foundation.module.web.action.AppException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.transaction.SystemException;
import javax.transaction.UserTransaction;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class EmpResetPwdAction extends EmployeeEditAction {
	
	static Log logger = Log.getLogger(EmpResetPwdAction.class);

    @Override
    public ActionForward process(ActionMapping mapping, ActionForm form,
                                 HttpServletRequest request, HttpServletResponse response)
            throws Exception {

        OUserForm oForm = (OUserForm) form;

        UserVO user = SysMgmtDSLocator.getUserDS().getUserByUserID(new Long(oForm.getUserId()));

        // An email that is null or empty stops the action with AppException 10000 before anything
        // is submitted or reset.
        if (user.getEmail() == null || "".equals(user.getEmail()))
            throw new AppException(10000L);

        Long userId = doSubmit(form);

        UserTransaction ut = Trans.getUserTransaction();
        // Reset and audit commit together; if either throws, the transaction is rolled back, a
        // rollback failure is only logged, and the original exception is rethrown so the forward
        // below is never reached.
        try {
            ut.begin();

            SysMgmtDSLocator.getUserDS().resetUserPwd(userId);
			
			Audit.doAudit(100003012,
					userId.intValue(), 100003, "User Password: Change user password(reset by admin)"); 

            ut.commit();
        }
        catch (Exception ex) {
            try {
                ut.rollback();
            }
            catch (SystemException se) {
            	logger.error("Encounter Exception when transaction rollback ! Exception Massage:" + se.getMessage());
                se.printStackTrace();
            }
            logger.error("Encounter Exception when reset password! Exception Massage:" + ex.getMessage());
            throw ex;
        }

        request.setAttribute("user.id", userId);
        
        return mapping.findForward("sucess");
    }
}
