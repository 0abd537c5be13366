/*
 * Supplies the limitation step's settings to ProfileWizardBackAction. It returns the same session
 * key, URLs, page name, role type 2 and stored-id loader as LimitationRoleWizardAction, plus the
 * session key of the step after this one.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.ctrl.profilewizard.limitation;

import com.ralvafen.foundation.app.sys.sysmgmt.ctrl.profilewizard.AccessRightProfileHelper;
import com.ralvafen.foundation.app.sys.sysmgmt.ctrl.profilewizard.ProfileWizardBackAction;
import com.ralvafen.foundation.module.web.action.ExceptionFactory;

import java.util.List;

public class LimitationRoleWizardBackAction extends ProfileWizardBackAction
{

    @Override
    protected String getArrayKey()
    {
        return "LIMITATION_ROLE_ARRAY";
    }

    @Override
    protected String getGotoOverviewURL()
    {

        return "/sys/GotoAndSaveOverviewWizard.do?from=limitation";
    }

    @Override
    public String getNextArrayKey()
    {
        // The limitation step has no following step, so this returns a key that no session
        // attribute in these wizard files uses.
        return "__no_thing_";
    }

    @Override
    protected String getNextShowPage()
    {
        // This is unsupported here; any call ends in the parsed "not support" exception.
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
    protected List getAccessRightIdsByGroupRoleId(Long grouproleID)
    {
        return AccessRightProfileHelper
                .getLimitationAccessRightIdsByGroupRoleId(grouproleID);
    }

    @Override
    protected String getSubmitURL()
    {
        // The submit URL carries from=limitation, the same value as the overview URL, so both
        // reach the limitation branch of extract.
        return "/sys/SaveOverviewWizard.do?from=limitation";
    }
}
