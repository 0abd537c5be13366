/*
 * Static facade over TModuleDao: each method forwards to the matching DAO call, which keeps the
 * connections, SQL and exception wrapping.
 */
package com.ralvafen.foundation.module.security.menu.data;

import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.db.data.Criteria;
import com.ralvafen.foundation.module.web.action.SysException;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

/**
 * <p>Title: delegate for data access on table T_MODULE</p>
 */
public class TModuleDelegate {

  private static Log logger = Log.getLogger(TModuleDelegate.class);

  /**
   * Returns the entity's moduleId, the same value insert returns.
   */
  public static String create(TModule entity) throws Exception {
	  TModuleDao.insert(entity);
	  return entity.getModuleId();
  }

  public static void update(TModule entity) throws Exception {
	  TModuleDao.update(entity);
  }

  public static int updateWithRowCount(TModule entity) throws Exception {
	  return TModuleDao.updateWithRowCount(entity);
  }

  /**
   * Through TModuleDao.delete this also removes the whole subtree and its role and URL links.
   */
  public static void remove(String moduleId) throws Exception {
	  TModuleDao.delete(moduleId);
  }

  public static TModule load(String moduleId) throws Exception {
	  return TModuleDao.load(moduleId);
  }

  public static List findByParentId(String parentId) throws Exception {
	  return TModuleDao.findByParentId(parentId);
  }

  public static String getModuleIdByModuleCode(String moduleCode){
		return TModuleDao.getModuleIdByModuleCode(moduleCode);
  }

	public static List findModuleByRole(String roleId) throws Exception {
		if ( logger.isDebugEnabled() ) logger.debug("findModuleByRole start:"+roleId);
		// A null roleId fails here, before any connection opens.
		if ( roleId == null ) throw new NullPointerException();
		List list= null;
		list = TModuleDao.findModuleByRole(roleId);
		if ( logger.isDebugEnabled() ) logger.debug("findModuleByRole found:"+list.size());
		return list;
	}

  /**
   * Wraps SQLException in SysException with the code the Dao uses.
   */
  public static TModule fillEntity(ResultSet rs) throws Exception {
	  try {
		  return TModuleDao.fillEntity(rs);
	  } catch (SQLException e){
		  throw new SysException(10010010001L, e);
	  }
  }

  /**
   * Each call builds a new Criteria over a fresh TModuleDao, which supplies the table, column maps
   * and row mapper.
   */
  public static Criteria criteria(){
	  return new Criteria(new TModuleDao());
  }

}
