/*
 * Supplies the operation step's settings to ProfileWizardBackAction. It returns the same key,
 * URLs, page name, role type 3 and stored-id loader as OperationRoleWizardAction, plus the key of
 * the next step.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.ctrl.profilewizard.operation;

import com.ralvafen.foundation.app.sys.sysmgmt.ctrl.profilewizard.AccessRightProfileHelper;
import com.ralvafen.foundation.app.sys.sysmgmt.ctrl.profilewizard.ProfileWizardBackAction;
import com.ralvafen.foundation.module.web.action.ExceptionFactory;

import java.util.List;

public class OperationRoleWizardBackAction extends ProfileWizardBackAction
{

    @Override
    protected String getArrayKey()
    {
        return "OPERATION_ROLE_ARRAY";
    }

    @Override
    protected String getNextShowPage()
    {
        // This is unsupported here and throws the parsed "not support" exception.
        throw ExceptionFactory.parse(new Exception("not support"));
    }

    @Override
    protected String getGotoOverviewURL()
    {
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
        // Going back from the first wizard step leaves the wizard for the role update action.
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
    public String getNextArrayKey()
    {
        // Org follows operation, so the next key is the org session array that
        // SaveProfileWizardAction2 also reads and seeds.
        return "ORG_ROLE_ARRAY";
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
