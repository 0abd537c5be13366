/*
 * Supplies the parameter-value DAO; each getDAO call returns a new ParaValueDAOOracleImp, which
 * keeps no per-instance state.
 */
package com.ralvafen.foundation.app.tool.paraadmin.entity.paravalue;

/**
 * 创建ParaValue相关对象工厂类
 */

public class ParaValueFactory {
	private static final String JNDI_DAO_CLASS = "com.ralvafen.life.ejb.entity.paravalue.ParaValueDAOOracleImp";

	/**
	 * 获取ParaValueDAO
	 * 
	 * @throws Exception
	 * @return ParaValueDAO
	 */
	public static ParaValueDAO getDAO() throws Exception {
		return new ParaValueDAOOracleImp();
	}
}
