/*
 * Implements the component-definition service by passing each call unchanged to one DAO. The DAO
 * is static, so every instance shares it, and any exception from the DAO reaches the caller as is.
 */
package com.ralvafen.foundation.app.sys.commdatamgr.config.ds;

import com.ralvafen.foundation.app.sys.commdatamgr.config.bo.ComponentDefBo;
import com.ralvafen.foundation.app.sys.commdatamgr.config.dao.T_Component_DefDAO;
import com.ralvafen.foundation.app.sys.commdatamgr.config.dao.T_Component_DefDAOImp;

public class ComponentDefDSImp implements ComponentDefDS {

  private static T_Component_DefDAO dao = new T_Component_DefDAOImp();

  public static void main(String[] args) {
    ComponentDefDSImp test = new ComponentDefDSImp();
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.ralvafen.foundation.app.sys.commdatamgr.config.ds.ComponentDefDS#getComponentNameById(java.lang.String)
   */
  public String getComponentNameById(String id) throws Exception {
    return dao.getComponentNameById(id);
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.ralvafen.foundation.app.sys.commdatamgr.config.ds.ComponentDefDS#getComponentIdByName(java.lang.String)
   */
  public String getComponentIdByName(String name) throws Exception {
    // This is the name-to-id lookup, the reverse of getComponentNameById, and the DAO answers
    // both.
    return dao.getComponentIdByName(name);
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.ralvafen.foundation.app.sys.commdatamgr.config.ds.ComponentDefDS#getAllComponentsDef()
   */
  public ComponentDefBo[] getAllComponentsDef() throws Exception {
    // The array is returned exactly as the DAO built it, with no filtering here.
    return dao.getAllComponentsDef();
  }
}
