/*
 * Supplies the limitation step's settings to ProfileWizardUpdateAction. Only the session key, the
 * next page name, role type 2 and the stored limitation id loader are given. Every URL getter and
 * getShowPage throw the parsed "not support" exception.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.ctrl.profilewizard.limitation;

import com.ralvafen.foundation.app.sys.sysmgmt.ctrl.profilewizard.AccessRightProfileHelper;
import com.ralvafen.foundation.app.sys.sysmgmt.ctrl.profilewizard.ProfileWizardUpdateAction;
import com.ralvafen.foundation.module.web.action.ExceptionFactory;

import java.util.List;

public class LimitationRoleWizardUpdateAction extends ProfileWizardUpdateAction
{

    @Override
    protected String getArrayKey()
    {
        return "LIMITATION_ROLE_ARRAY";
    }

    @Override
    protected String getGotoOverviewURL()
    {
        throw ExceptionFactory.parse(new Exception("not support"));
    }

    @Override
    protected String getNextShowPage()
    {
        // After a limitation update the wizard moves to the overview page, which fits limitation
        // being the finish step.
        return "enteroverviewwizard";
    }

    @Override
    protected String getNextURL()
    {
        throw ExceptionFactory.parse(new Exception("not support"));
    }

    @Override
    protected String getBackURL()
    {
        throw ExceptionFactory.parse(new Exception("not support"));
    }

    @Override
    protected String getShowPage()
    {
        throw ExceptionFactory.parse(new Exception("not support"));
    }

    @Override
    protected Integer getRoleType()
    {
        // Role type 2 is the same value the other two limitation actions return.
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
        throw ExceptionFactory.parse(new Exception("not support"));
    }
}
