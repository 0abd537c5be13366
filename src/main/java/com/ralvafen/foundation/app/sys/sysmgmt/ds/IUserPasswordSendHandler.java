/*
 * Binds IGeneralHandler to UserPaswordSendExecuteContext and adds no methods of its own.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.ds;

import com.ralvafen.foundation.app.sys.sysmgmt.IGeneralHandler;

public interface IUserPasswordSendHandler
        extends
            IGeneralHandler<UserPaswordSendExecuteContext> {
}
