/*
 * Configures the operation step of the profile wizard for ProfileWizardAction. It supplies the
 * session key, page name, next, back, overview and submit URLs, role type 3, and the loader for
 * the group role's stored operation access right ids. Back leaves the wizard for the role update
 * action, since operation comes before org and limitation.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.ctrl.profilewizard.operation;

import com.ralvafen.foundation.app.sys.sysmgmt.ctrl.profilewizard.AccessRightProfileHelper;
import com.ralvafen.foundation.app.sys.sysmgmt.ctrl.profilewizard.ProfileWizardAction;
import com.ralvafen.foundation.module.web.action.ExceptionFactory;

import java.util.List;

public class OperationRoleWizardAction extends ProfileWizardAction
{

    @Override
    protected String getArrayKey()
    {
        return "OPERATION_ROLE_ARRAY";
    }

    @Override
    protected String getNextShowPage()
    {
        // This is unsupported in this step; calling it throws the parsed "not support" exception.
        throw ExceptionFactory.parse(new Exception("not support"));
    }

    @Override
    protected String getGotoOverviewURL()
    {
        // from=operation selects the operation branch of SaveProfileWizardAction2.extract, which
        // stores the submitted values under OPERATION_ROLE_ARRAY.
        return "/sys/GotoAndSaveOverviewWizard.do?from=operation";
    }

    @Override
    protected String getNextURL()
    {
        return "/sys/UpdateOperationWizard.do";
    }

    @Override
    protected String getBackURL()
    {
        return "/sys/RoleUpdateAction.do";
    }

    @Override
    protected String getShowPage()
    {
        return "enterwizard";
    }

    @Override
    protected Integer getRoleType()
    {
        return 3;
    }

    @Override
    protected List getAccessRightIdsByGroupRoleId(Long grouproleID)
    {
        return AccessRightProfileHelper
                .getOperationAccessRightIdsByGroupRoleId(grouproleID);
    }

    @Override
    protected String getSubmitURL()
    {
        return "/sys/SaveOverviewWizard.do?from=operation";
    }
}
