/*
 * getDAO builds a new ParaDefDAOOracleImp on every call, so callers never share one instance.
 */
package com.ralvafen.foundation.app.tool.paraadmin.entity.paradef;

public class ParaDefDAOFactory {

    private static final String JNDI_DAO_CLASS = "com.ralvafen.life.ejb.entity.paradef.ParaDefDAOOracleImp";

    public static ParaDefDAO getDAO() throws Exception
	
    {
    	return new ParaDefDAOOracleImp();
    }
}
