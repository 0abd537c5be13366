/*
 * Declares lookups between component id and name, and retrieval of every component definition as
 * an array.
 */
package com.ralvafen.foundation.app.sys.commdatamgr.config.dao;

import com.ralvafen.foundation.app.sys.commdatamgr.config.bo.ComponentDefBo;

public interface T_Component_DefDAO {
	public String getComponentNameById(String componentID)
			throws Exception;

	public String getComponentIdByName(String componentName)
			throws Exception;

	public ComponentDefBo[] getAllComponentsDef() throws Exception;
}
