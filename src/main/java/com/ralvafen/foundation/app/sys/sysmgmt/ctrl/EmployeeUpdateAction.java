/*
 * Opens the maintain page to edit an existing employee: it loads the employee and then the user
 * record for the id in the form, fills the form from the user through the inherited setUserForm
 * and then from the employee through setEmpForm, marks form and request with VALUE_OTYPE_UPDATE,
 * and forwards to "maintain" with the form as "user.user".
 */
package com.ralvafen.foundation.app.sys.sysmgmt.ctrl;

import com.ralvafen.foundation.app.sys.sysmgmt.ds.EmployeeVO;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.SysMgmtDSLocator;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.UserVO;
import com.ralvafen.foundation.app.sys.sysmgmt.helper.SysMaintainCst;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.web.action.ExceptionFactory;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class EmployeeUpdateAction extends UserUpdateAction {
    
	static Log logger = Log.getLogger(EmployeeUpdateAction.class);
    @Override
    public ActionForward process(ActionMapping mapping, ActionForm form, HttpServletRequest request,
                                 HttpServletResponse response) throws Exception {

        OUserForm oForm = (OUserForm) form;
        
        String id = oForm.getUserId();
        
        EmployeeVO employee = SysMgmtDSLocator.getEmployeeDS().getEmployeeByEmpID(new Long(id));
        
        // The employee row is checked first, so a missing row stops the action before the user is
        // loaded or the form is touched.
        if (employee == null) {
            //there should be user in t_user, but there is no user in t_employee , it's a data inconsistency problem
            throw ExceptionFactory.parse(new Exception("there is not employee " + id
                                                       + "in the t_employee "));
        }
        UserVO user = SysMgmtDSLocator.getUserDS().getUserByUserID(new Long(id));
          
        setUserForm(oForm, user);
        // Runs after setUserForm, so any field both set ends up with the employee's value, e.g.
        // userStatus.
        setEmpForm(oForm, employee);
        oForm.setOperType(SysMaintainCst.VALUE_OTYPE_UPDATE);
        request.setAttribute("operation.type", new Integer(SysMaintainCst.VALUE_OTYPE_UPDATE));
        request.setAttribute("user.user", oForm);
        return mapping.findForward("maintain");
    }

    /**
     * Copies employee fields into the form as display values: dates in dd-MM-yyyy, certiType and
     * claimLevel as strings. A null birthday or join time leaves that form field as it was, a null
     * claimLevel becomes "", a null certiType becomes null, and a null position id becomes 0,
     * matching the 0-means-none rule used when saving.
     */
    private void setEmpForm(OUserForm form, EmployeeVO employee) {
        form.setAbbrName(employee.getAbbrName());
        Date birthday = employee.getBirthday();
        if (birthday != null) form.setBirthday(new SimpleDateFormat("dd-MM-yyyy")
                .format(birthday));
        form.setGender(employee.getGender());
        form.setCertiType(employee.getCertiType()==null?null:employee.getCertiType().toString());
        form.setCertiCode(employee.getCertiCode());
        form.setCaseScope(employee.getCaseScope());
        form.setCaseType(employee.getCaseType());
        form.setUserStatus(employee.getUserStatus());
        Integer claimLevel = employee.getClaimLevel();
        if (claimLevel != null)
            form.setClaimLevel(employee.getClaimLevel().toString());
        else
            form.setClaimLevel("");
        form.setClaimPrivilege(employee.getClaimPrivilege());
        Date joinTime = employee.getJoinTime();
        if (joinTime != null) form.setJoinTime(new SimpleDateFormat("dd-MM-yyyy")
                .format(joinTime));
        form.setHeadId(employee.getHeadId());
        form.setBranchId(employee.getBranchId());
        form.setOfficeTelExt(employee.getOfficeTelExt());
        form.setEmpPositionId(employee.getEmpPositionId() != null ? employee.getEmpPositionId()
                .intValue() : 0);
        form.setRecommendContent(employee.getRecommendContent());
    }
}
