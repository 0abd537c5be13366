/*
 * Extends the user edit flow so the employee record is written along with the user. process runs
 * the inherited doSubmit and forwards to "search". The overridden updateProcess and createProcess
 * first run the UserEditAction versions, then update or create the employee keyed by the same id.
 * retrieveEmployeeVO copies the shared fields from the form and derives head and branch ids from
 * the organ.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.ctrl;

import com.ralvafen.foundation.app.sys.sysmgmt.ds.EmployeeVO;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.SysMgmtDSLocator;
import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.foundation.module.web.action.ExceptionFactory;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class EmployeeEditAction extends UserEditAction {

    @Override
    public ActionForward process(ActionMapping mapping, ActionForm form, HttpServletRequest request,
                                 HttpServletResponse response) throws Exception {

        doSubmit(form);

        return mapping.findForward("search");
    }

    @Override
    protected void updateProcess(OUserForm form) throws GenericException {

        // Call UserEditAction update
        super.updateProcess(form);

        // Update Employee
        updateEmployee(form);
    }

    @Override
    protected Long createProcess(OUserForm form) throws GenericException {

        // Call UserEditAction create
        Long userId = super.createProcess(form);

        // The new user id is written back into the form first, because createEmployee reads the
        // employee id from there.
        form.setUserId(userId.toString());

        // Create Employee
        createEmployee(form);

        return userId;
    }

    private void updateEmployee(OUserForm form) throws GenericException {

        String userId = form.getUserId();

        // The employee is loaded by the user id from the form, so the employee row and the user
        // share one id.
        EmployeeVO vo = SysMgmtDSLocator.getEmployeeDS().getEmployeeByEmpID(new Long(userId));

        retrieveEmployeeVO(vo, form);

        SysMgmtDSLocator.getEmployeeDS().updateEmployee(vo);
    }

    private void createEmployee(OUserForm form) throws GenericException {

        EmployeeVO vo = new EmployeeVO();

        vo.setEmpId(new Long(form.getUserId()));

        retrieveEmployeeVO(vo, form);

        SysMgmtDSLocator.getEmployeeDS().createEmployee(vo);
    }

    private void createParty(String partyId) throws GenericException {
        SysMgmtDSLocator.getPartyDS().createParty(partyId);
    }

    private void retrieveEmployeeVO(EmployeeVO vo, OUserForm form) throws GenericException {
        // Any failure while copying, including from the organ lookups, is rethrown through
        // ExceptionFactory.parse.
        try {
            vo.setUserName(form.getUserName());

            vo.setEmail(form.getEmail());

            vo.setRealName(form.getRealName());

            vo.setUserStatus(form.getUserStatus());
            vo.setOrganId(form.getOrganId());

            vo.setDeptId(form.getDeptId());

            // Head and branch ids are not taken from the form but derived from the organ id
            // through the organ data service.
            vo.setHeadId(SysMgmtDSLocator.getOrganDS().getHeadIdByOrganId(form.getOrganId()));

            vo.setBranchId(SysMgmtDSLocator.getOrganDS().getCompanyIdByOrganId(form.getOrganId()));

            // A position id of 0 in the form is stored as null, and any other value is boxed, e.g.
            // 3 becomes Integer 3.
            vo.setEmpPositionId(form.getEmpPositionId() != 0 ? new Integer(form
                    .getEmpPositionId()) : null);
            vo.setOfficeTelExt(form.getOfficeTelExt());
            vo.setRecommendContent(form.getRecommendContent());

            if (vo.getEmpCode() == null) {
            }

        }
        catch (Exception ex) {
            throw ExceptionFactory.parse(ex);
        }
    }
}
