/*
 * Supplies the operation step's settings to ProfileWizardUpdateAction: the session key, next page
 * name, role type 3 and the stored operation id loader. The URL getters and getShowPage all throw
 * the parsed "not support" exception.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.ctrl.profilewizard.operation;

import com.ralvafen.foundation.app.sys.sysmgmt.ctrl.profilewizard.AccessRightProfileHelper;
import com.ralvafen.foundation.app.sys.sysmgmt.ctrl.profilewizard.ProfileWizardUpdateAction;
import com.ralvafen.foundation.module.web.action.ExceptionFactory;

import java.util.List;

public class OperationRoleWizardUpdateAction extends ProfileWizardUpdateAction
{

    @Override
    protected String getArrayKey()
    {
        return "OPERATION_ROLE_ARRAY";
    }

    @Override
    protected String getNextShowPage()
    {
        // After an operation update the wizard shows the org step, the next one in the order
        // operation, org, limitation.
        return "enterorgwizard";
    }

    @Override
    protected String getGotoOverviewURL()
    {
        throw ExceptionFactory.parse(new Exception("not support"));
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
        // Role type 3 matches what the other two operation actions return.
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
        throw ExceptionFactory.parse(new Exception("not support"));
    }
}
