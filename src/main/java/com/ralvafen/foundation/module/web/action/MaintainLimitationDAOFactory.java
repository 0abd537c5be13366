/*
 * Returns a new MaintainLimitationDAOImpl on every call; no instance is shared.
 */
package com.ralvafen.foundation.module.web.action;

public class MaintainLimitationDAOFactory {

    public static MaintainLimitationDAO getDAO() throws Exception{
        return new MaintainLimitationDAOImpl();
    }
}
