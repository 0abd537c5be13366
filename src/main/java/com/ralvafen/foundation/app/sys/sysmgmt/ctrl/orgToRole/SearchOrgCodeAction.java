/*
 * Answers a request for one org code by writing an XML description straight to the response. Super
 * admins can look up any code. Other users can look up only codes of organs under their own organ
 * or department, with those two themselves excluded. When no allowed org matches, the default XML
 * with desc false is sent instead.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.ctrl.orgToRole;

import com.ralvafen.foundation.app.sys.sysmgmt.ds.CompanyOrganVO;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.OrganDS;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.SysMgmtDSLocator;
import com.ralvafen.foundation.common.context.AppUserContext;
import com.ralvafen.foundation.module.web.action.GenericAction;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class SearchOrgCodeAction extends GenericAction {

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.ralvafen.foundation.module.web.action.GenericAction#process(org.apache
     * .struts.action.ActionMapping, org.apache.struts.action.ActionForm,
     * javax.servlet.http.HttpServletRequest,
     * javax.servlet.http.HttpServletResponse)
     */
    @SuppressWarnings("unchecked")
    @Override
    public ActionForward process(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
            throws Exception {

        OrganDS organds = SysMgmtDSLocator.getOrganDS();
        response.setContentType("text/xml;charset=UTF-8");

        String orgCode = request.getParameter("orgCode");
        // Default reply, sent unchanged when the code is not found among the allowed orgs.
        String orgInfo = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?><Org><desc>false</desc></Org>";
        if (!AppUserContext.isCurrentUserSuperAdmin()) {
            String orgId = AppUserContext.getCurrentUser().getOrganId();
            String deptId = AppUserContext.getCurrentUser().getDeptId();
            List<CompanyOrganVO> orgs = new ArrayList<CompanyOrganVO>();
            // Candidates are the organs under the user's organ plus the department organs under
            // the user's department.
            orgs.addAll(organds.getOrgansUnderOrganId(orgId));
            orgs.addAll(organds.getDeptOrgansUnderOrganId(deptId));

            // exclude the user's own organ and department
            List<CompanyOrganVO> del = new ArrayList<CompanyOrganVO>();
            // Marks entries whose id equals the user's own organ id or department id.
            for (CompanyOrganVO org : orgs) {
                if (org.getOrganId().equals(orgId)
                        || org.getOrganId().equals(deptId)) {
                    del.add(org);
                }
                // The scan stops after two matches, one for each id when both appear once.
                if (del.size() == 2) {
                    break;
                }
            }
            orgs.removeAll(del);
            for (CompanyOrganVO org : orgs) {
                // A null code in the list never matches, and a null requested code matches
                // nothing.
                if (org.getOrganCode() != null
                        && org.getOrganCode().equals(orgCode)) {
                    orgInfo = SysMgmtDSLocator.getOrganDS().findOrganDescXMLByCode(
                            orgCode);
                    break;
                }
            }

        } else {
            // Super admins skip the scope check and get whatever the service returns for the code.
            orgInfo = SysMgmtDSLocator.getOrganDS().findOrganDescXMLByCode(
                    orgCode);
        }
        PrintWriter out;
        out = response.getWriter();
        out.println(orgInfo);

        // Returning null means no Struts forward; the XML already written is the whole response.
        return null;
    }

}
