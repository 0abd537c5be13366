/*
 * Configures the limitation step of the profile wizard for the shared ProfileWizardAction flow. It
 * supplies the step's session key, page name, the URLs for next, back, overview and submit, role
 * type 2, and the loader for the group role's stored limitation access right ids. Back leads to
 * the org step, and this step reports itself as the finish step.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.ctrl.profilewizard.limitation;

import com.ralvafen.foundation.app.sys.sysmgmt.ctrl.profilewizard.AccessRightProfileHelper;
import com.ralvafen.foundation.app.sys.sysmgmt.ctrl.profilewizard.ProfileWizardAction;
import com.ralvafen.foundation.module.web.action.ExceptionFactory;

import java.util.List;

public class LimitationRoleWizardAction extends ProfileWizardAction
{

    @Override
    protected String getArrayKey()
    {
        return "LIMITATION_ROLE_ARRAY";
    }

    @Override
    protected String getNextShowPage()
    {
        // This step has no following page, so asking for one throws the parsed "not support"
        // exception.
        throw ExceptionFactory.parse(new Exception("not support"));
    }

    @Override
    protected String getNextURL()
    {
        return "/sys/UpdateLimitationWizard.do";
    }

    @Override
    protected String getBackURL()
    {
        return "/sys/BackOrgWizard.do";
    }

    @Override
    protected String getGotoOverviewURL()
    {

        // The from value limitation matches one of the three branches that
        // SaveProfileWizardAction2.extract accepts.
        return "/sys/GotoAndSaveOverviewWizard.do?from=limitation";
    }

    @Override
    protected String getShowPage()
    {
        return "enterwizard";
    }

    @Override
    protected Integer getRoleType()
    {
        return 2;
    }

    @Override
    protected boolean isFinishStep()
    {
        return true;
    }

    @Override
    protected List getAccessRightIdsByGroupRoleId(Long grouproleID)
    {
        return AccessRightProfileHelper
                .getLimitationAccessRightIdsByGroupRoleId(grouproleID);
    }

    @Override
    protected String getSubmitURL()
    {
        return "/sys/SaveOverviewWizard.do?from=limitation";
    }

}
