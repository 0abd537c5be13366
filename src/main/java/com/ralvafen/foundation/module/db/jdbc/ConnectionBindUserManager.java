/*
 * Binds the current application user to a JDBC connection through AppUserContext. It does this
 * only when the user context has been initialised; otherwise the connection is left untouched.
 */
package com.ralvafen.foundation.module.db.jdbc;

import com.ralvafen.foundation.common.context.AppUserContext;
import com.ralvafen.foundation.core.logging.Log;

import java.sql.Connection;

public class ConnectionBindUserManager {

    private static Log logger = Log.getLogger(ConnectionBindUserManager.class);

    private ConnectionBindUserManager() {
       
    }

    public static void bindResource(Connection conn) {
        if (AppUserContext.isUserInited()) {
            AppUserContext.bindAppUserToDB(conn);
            if (logger.isDebugEnabled())
                logger.debug("Bind AppUser to current PL/SQL Context"
                    + " when open a physical/logic connection");
        }

    }
    
    
}
