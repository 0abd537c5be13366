/*
 * Maps rows of T_MODULE to TModule objects and back with hand-written JDBC, and removes a module
 * together with its whole subtree and the role and URL links that point to it. Each static method
 * opens its own DBean connection and prepares its SQL; delete runs several statements in turn.
 * Parameters are bound in the exact order of the SQL text, and everything is closed in a finally
 * block through DBean.closeAll. SQLException and ClassNotFoundException are rethrown as
 * SysException, except in the two lookups at the end, which use RTException or only log. The
 * static maps and fillObject serve the inherited CriteriaDao, while fillEntity is the row mapper
 * every query here shares.
 */
package com.ralvafen.foundation.module.security.menu.data;

import com.ralvafen.foundation.core.RTException;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.db.DBean;
import com.ralvafen.foundation.module.db.data.CriteriaDao;
import com.ralvafen.foundation.module.web.action.SysException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * <p> Title: data access object for table T_MODULE</p>
 */
public class TModuleDao extends CriteriaDao  {

	private static Log logger = Log.getLogger(TModuleDao.class);

	private static String table ="T_MODULE";
	/**
	 * Property name to column name for the criteria base class; it lists seven of the eleven
	 * columns that fillEntity reads.
	 */
	private static HashMap columns = new HashMap();
	/**
	 * Same keys as columns, each valued with the fully qualified Java type name of the property;
	 * listOrder is the only Integer.
	 */
	private static HashMap columnTypes = new HashMap();

	static {
		columns.put("parentId","PARENT_ID");columnTypes.put("parentId","java.lang.String");
		columns.put("moduleId","MODULE_ID");columnTypes.put("moduleId","java.lang.String");
		columns.put("moduleName","MODULE_NAME");columnTypes.put("moduleName","java.lang.String");
		columns.put("financial","FINANCIAL");columnTypes.put("financial","java.lang.String");
		columns.put("leaf","LEAF");columnTypes.put("leaf","java.lang.String");
		columns.put("url","URL");columnTypes.put("url","java.lang.String");
		columns.put("listOrder","LIST_ORDER");columnTypes.put("listOrder","java.lang.Integer");
	}


	protected String getTable() {
		return table;
	}

	protected HashMap getColumns(){
		return columns;
	}

	protected HashMap getColumnTypes(){
		return columnTypes;
	}

	/**
	 * Row mapper handed to the CriteriaDao base; delegating to fillEntity makes criteria results
	 * identical to those of the static finders.
	 */
	protected Object fillObject(ResultSet rs) throws java.sql.SQLException {
		return TModuleDao.fillEntity(rs);
	}

	/**
	 * Columns are read by name, so the result set must contain all eleven of them; a select that
	 * omits any one fails with SQLException.
	 */
	public static TModule fillEntity(ResultSet rs) throws java.sql.SQLException {
		TModule entity = new TModule();
		entity.setParentId(rs.getString("PARENT_ID"));
		entity.setModuleId(rs.getString("MODULE_ID"));
		entity.setModuleName(rs.getString("MODULE_NAME"));
		entity.setFinancial(rs.getString("FINANCIAL"));
		entity.setLeaf(rs.getString("LEAF"));
		entity.setUrl(rs.getString("URL"));
		// getInt returns 0 for SQL NULL, so the wasNull check right after it turns a NULL
		// LIST_ORDER into null; a stored 0 stays 0.
		entity.setListOrder(new Integer(rs.getInt("LIST_ORDER")));
		if ( rs.wasNull() ) entity.setListOrder(null);
		entity.setModuleNo(rs.getString("MODULE_NO"));
		// Same NULL check for MODULE_TYPE; wasNull must directly follow this getInt because it
		// reports on the last column read.
		entity.setModuleType(new Integer(rs.getInt("MODULE_TYPE")));
		if ( rs.wasNull() ) entity.setModuleType(null);
		entity.setModuleCode(rs.getString("MODULE_CODE"));
		entity.setBatchSentive(rs.getString("BATCH_SENTIVE"));
		return entity;
	}

	/**
	 * Inserts all eleven columns and returns the moduleId the caller already set on the entity; no
	 * key is generated here.
	 */
	public static String insert(TModule entity) throws Exception {
		DBean db=new DBean(false,false);
		PreparedStatement ps=null;
		StringBuffer buf = new StringBuffer();
		buf.append("insert into T_MODULE(") ;
		buf.append("PARENT_ID");
		buf.append(",MODULE_ID");
		buf.append(",MODULE_NAME");
		buf.append(",FINANCIAL");
		buf.append(",LEAF");
		buf.append(",URL");
		buf.append(",LIST_ORDER");
		buf.append(",MODULE_NO");
		buf.append(",MODULE_TYPE");
		buf.append(",MODULE_CODE");
		buf.append(",BATCH_SENTIVE");
		buf.append(")");
		buf.append(" values(") ;
		// Eleven placeholders, one per column named above; adding a column means changing both the
		// name list and this count.
		for(int i=0;i<11;i++) {
			buf.append(i==0?"?":",?");
		}
		buf.append(")");
		if ( logger.isDebugEnabled() ) logger.debug(buf.toString());
		try {
			db.connect();
			Connection con=db.getConnection();
			ps=con.prepareStatement(buf.toString());
			// pos walks the placeholders in the column order of the insert text, so the set calls
			// must stay in that order.
			int pos = 1;
			ps.setString(pos++,entity.getParentId());
			if ( logger.isDebugEnabled() ) logger.debug("parentId:"+entity.getParentId());
			ps.setString(pos++,entity.getModuleId());
			if ( logger.isDebugEnabled() ) logger.debug("moduleId:"+entity.getModuleId());
			ps.setString(pos++,entity.getModuleName());
			if ( logger.isDebugEnabled() ) logger.debug("moduleName:"+entity.getModuleName());
			ps.setString(pos++,entity.getFinancial());
			if ( logger.isDebugEnabled() ) logger.debug("financial:"+entity.getFinancial());
			ps.setString(pos++,entity.getLeaf());
			if ( logger.isDebugEnabled() ) logger.debug("leaf:"+entity.getLeaf());
			ps.setString(pos++,entity.getUrl());
			if ( logger.isDebugEnabled() ) logger.debug("url:"+entity.getUrl());
			// A null Integer is bound as SQL NULL of type NUMERIC instead of being unboxed, which
			// would throw NullPointerException.
			if ( entity.getListOrder()!= null )
				ps.setInt(pos++,entity.getListOrder().intValue());
			else
				ps.setNull(pos++,Types.NUMERIC);
			if ( logger.isDebugEnabled() ) logger.debug("listOrder:"+entity.getListOrder());
			ps.setString(pos++,entity.getModuleNo());
			if ( logger.isDebugEnabled() ) logger.debug("moduleNo:"+entity.getModuleNo());
			if ( entity.getModuleType()!= null )
				ps.setInt(pos++,entity.getModuleType().intValue());
			else
				ps.setNull(pos++,Types.NUMERIC);
			if ( logger.isDebugEnabled() ) logger.debug("moduleType:"+entity.getModuleType());
			ps.setString(pos++,entity.getModuleCode());
			if ( logger.isDebugEnabled() ) logger.debug("ModuleCode:"+entity.getModuleCode());
			ps.setString(pos++,entity.getBatchSentive());
			if ( logger.isDebugEnabled() ) logger.debug("BatchSentive:"+entity.getBatchSentive());
			ps.execute();
		} catch (SQLException e){
			throw new SysException(10010010001L, e);
		} catch (ClassNotFoundException e){
			throw new SysException(10010010001L, e);
		} finally {
			DBean.closeAll(null,ps,db);
		}
		return entity.getModuleId();
	}

	public static void update(TModule entity) throws Exception {
		// The affected-row count is dropped, so a moduleId that matches no row goes unreported.
		updateWithRowCount(entity);
	}

	/**
	 * Overwrites all eleven columns of the row whose MODULE_ID equals the entity's moduleId and
	 * returns the number of rows changed, 0 when none matches. The same value is written to
	 * MODULE_ID and used as the key, so the key itself cannot be changed here.
	 */
	public static int updateWithRowCount(TModule entity) throws Exception {
		DBean db=new DBean(false,false);
		PreparedStatement ps=null;
		StringBuffer buf = new StringBuffer();
		buf.append("update T_MODULE set ") ;
		buf.append("PARENT_ID=?");
		buf.append(",MODULE_ID=?");
		buf.append(",MODULE_NAME=?");
		buf.append(",FINANCIAL=?");
		buf.append(",LEAF=?");
		buf.append(",URL=?");
		buf.append(",LIST_ORDER=?");
		buf.append(",MODULE_NO=?");
		buf.append(",MODULE_TYPE=?");
		buf.append(",MODULE_CODE=?");
		buf.append(",BATCH_SENTIVE=?");
		// "1 = 1" lets every real condition start with "and".
		buf.append(" where 1 = 1");
		buf.append("   and MODULE_ID = ?");
		if ( logger.isDebugEnabled() ) logger.debug(buf.toString());
		try {
			db.connect();
			Connection con=db.getConnection();
			ps=con.prepareStatement(buf.toString());
			int pos = 1;
			ps.setString(pos++,entity.getParentId());
			ps.setString(pos++,entity.getModuleId());
			ps.setString(pos++,entity.getModuleName());
			ps.setString(pos++,entity.getFinancial());
			ps.setString(pos++,entity.getLeaf());
			ps.setString(pos++,entity.getUrl());
			if ( entity.getListOrder()!= null )
				ps.setInt(pos++,entity.getListOrder().intValue());
			else
				ps.setNull(pos++,Types.NUMERIC);
			ps.setString(pos++,entity.getModuleNo());
			if ( entity.getModuleType()!= null )
				ps.setInt(pos++,entity.getModuleType().intValue());
			else
				ps.setNull(pos++,Types.NUMERIC);
			ps.setString(pos++,entity.getModuleCode());
			ps.setString(pos++,entity.getBatchSentive());
			// Twelfth parameter, the key for the where clause, bound after the eleven set values.
			ps.setString(pos++,entity.getModuleId());
			return ps.executeUpdate();
		} catch (SQLException e){
			throw new SysException(10010010001L, e);
		} catch (ClassNotFoundException e){
			throw new SysException(10010010001L, e);
		} finally {
			DBean.closeAll(null,ps,db);
		}
	}
	//删除子模块
	public static void deleteSubModule(String moduleId) throws Exception {
	  DBean db = new DBean(false, false);
	  PreparedStatement ps = null;
	  ResultSet rs = null;
	  List subModules = new ArrayList();
	  try{
		db.connect();
		Connection con = db.getConnection();
		ps = con.prepareStatement("select MODULE_ID from T_MODULE where PARENT_ID = ?");
		ps.setString(1,moduleId);
		rs = ps.executeQuery();
		while(rs.next()){
		  subModules.add(rs.getString(1));
		}
		}catch (SQLException e) {
		  throw new SysException(10010010001L, e);
		}catch (ClassNotFoundException e) {
		  throw new SysException(10010010001L, e);
		}finally {
		DBean.closeAll(rs, ps, db);
		  }
	  if(subModules.size()>0){
	  	for(int i=0;i<subModules.size();i++){
				delete((String)subModules.get(i));
			}
	  }
	}

	/**
	 * Children go first, so once this module row is removed no row still points to it through
	 * PARENT_ID. The link tables are cleared through T_ROLE before the module row itself.
	 */
	public static void delete(String moduleId) throws Exception {
		//删除关联的子模块
		deleteSubModule(moduleId);
		DBean db=new DBean(false,false);
		PreparedStatement ps=null;
		try {
			db.connect();
			Connection con=db.getConnection();
			//删除组关联的角色
			ps = con.prepareStatement("delete from T_GROUPROLE_ROLE where ROLE_ID ="+
									  "( select ROLE_ID from T_ROLE WHERE MODULE_ID = ?)");
			ps.setString(1, moduleId);
			ps.execute();
			// Closing here lets ps be reused for the next statement; the finally block closes only
			// the last one.
			ps.close();
			//删除机构关联的角色
			ps=con.prepareStatement("delete from T_ORG_ROLE where ROLE_ID ="+
									  "( select ROLE_ID from T_ROLE WHERE MODULE_ID = ?)");
			ps.setString(1, moduleId);
			ps.execute();
			ps.close();
			//删除关联的URL
			ps=con.prepareStatement("delete from T_MODULE_URL where MODULE_ID = ?");
			ps.setString(1, moduleId);
			ps.execute();
			ps.close();
			//删除模块
			ps=con.prepareStatement("delete from T_MODULE where MODULE_ID = ?");
			ps.setString(1,moduleId);
			ps.execute();
		} catch (SQLException e){
		  throw new SysException(10010010001L, e);
		} catch (ClassNotFoundException e){
		  throw new SysException(10010010001L, e);
		} finally {
			DBean.closeAll(null,ps,db);
		}
	}

	/**
	 * Returns null when no row matches; only the first row is mapped.
	 */
	public static TModule load(String moduleId) throws Exception {
		DBean db=new DBean(false,false);
		PreparedStatement ps=null;
		ResultSet rs = null;
		StringBuffer buf = new StringBuffer();
		buf.append("select * from T_MODULE ") ;
		buf.append(" where 1=1 ");
		buf.append("   and MODULE_ID = ?");
		if ( logger.isDebugEnabled() ) logger.debug(buf.toString());
		try {
			db.connect();
			Connection con=db.getConnection();
			ps=con.prepareStatement(buf.toString());
			int pos = 1;
			ps.setString(pos++,moduleId);
			rs=ps.executeQuery();
			TModule entity = null;
			if(rs.next()){
				entity = TModuleDao.fillEntity(rs);
			}
			return entity;
		} catch (SQLException e){
		  throw new SysException(10010010001L, e);
		} catch (ClassNotFoundException e){
		  throw new SysException(10010010001L, e);
		} finally {
			DBean.closeAll(rs,ps,db);
		}
	}

	/**
	 * Direct children only, in whatever order the database returns since no order by is given; an
	 * empty list when there are none.
	 */
	public static List findByParentId(String parentId) throws Exception {
		DBean db=new DBean(false,false);
		PreparedStatement ps=null;
		ResultSet rs = null;
		StringBuffer buf = new StringBuffer();
		buf.append("select * from T_MODULE ") ;
		buf.append(" where 1=1 ");
		buf.append("   and PARENT_ID = ?");
		if ( logger.isDebugEnabled() ) logger.debug(buf.toString());
		try {
			db.connect();
			Connection con=db.getConnection();
			ps=con.prepareStatement(buf.toString());
			int pos = 1;
			ps.setString(pos++,parentId);
			if ( logger.isDebugEnabled() ) logger.debug("findByParentId start:"+parentId);
			rs=ps.executeQuery();
			ArrayList list = new ArrayList();
			while(rs.next()){
				TModule entity = TModuleDao.fillEntity(rs);
				list.add(entity);
			}
			if ( logger.isDebugEnabled() ) logger.debug("found:"+list.size());
			return list;
		} catch (SQLException e){
		  throw new SysException(10010010001L, e);
		} catch (ClassNotFoundException e){
		  throw new SysException(10010010001L, e);
		} finally {
			DBean.closeAll(rs,ps,db);
		}
	}

	/**
	 * The argument is compared with T_GROUPROLE_ROLE.GROUPROLE_ID, reached from the module through
	 * T_ROLE; distinct collapses a module reached through several roles into one row.
	 */
	public static List findModuleByRole(String roleId) throws Exception {
		DBean db=new DBean(false,false);
		PreparedStatement ps=null;
		ResultSet rs = null;
		StringBuffer buf = new StringBuffer();
		buf.append("select distinct a.* from t_module a,t_grouprole_role b,t_role c ") ;
		buf.append(" where a.module_id=c.module_id and c.role_id= b.role_id ");
		buf.append("   and b.grouprole_id=?");
		if ( logger.isDebugEnabled() ) logger.debug(buf.toString());
		try {
			db.connect();
			Connection con=db.getConnection();
			ps=con.prepareStatement(buf.toString());
			int pos = 1;
			ps.setString(pos++,roleId);
			if ( logger.isDebugEnabled() ) logger.debug("findModuleByRole start:"+roleId);
			rs=ps.executeQuery();
			ArrayList list = new ArrayList();
			while(rs.next()){
				TModule entity = TModuleDao.fillEntity(rs);
				list.add(entity);
			}
			if ( logger.isDebugEnabled() ) logger.debug("found:"+list.size());
			return list;
		} catch (SQLException e){
		  throw new SysException(10010010001L, e);
		} catch (ClassNotFoundException e){
		  throw new SysException(10010010001L, e);
		} finally {
			DBean.closeAll(rs,ps,db);
		}
	}

	/**
	 * The ids are concatenated into the SQL text rather than bound. They are longs, so only digits
	 * and a minus sign can appear. An empty array yields an empty list without a query. For
	 * {3,7} the clause is "in (3,7)".
	 */
	public static List findModuleByRoles(long[] roleIds) throws Exception {
		if (roleIds.length == 0) {
			return new ArrayList();
		}
		DBean db=new DBean(false,false);
		PreparedStatement ps=null;
		ResultSet rs = null;
		StringBuffer buf = new StringBuffer();
		// These are exactly the eleven columns fillEntity reads, so distinct compares only them
		// when a module is reached through several group roles.
		buf.append("select distinct a.parent_id,a.module_id,a.module_name,a.FINANCIAL,a.LEAF,a.module_type,a.module_no,a.BATCH_SENTIVE,a.module_code,") ;
		buf.append(" a.URL,a.LIST_ORDER from t_module a,t_grouprole_role b,t_role c") ;
		buf.append(" where a.module_id=c.module_id  and c.role_id= b.role_id") ;
		//不取数据权限
		buf.append(" and a.module_type <> 2") ;
		buf.append("   and b.grouprole_id in (");
		for(int i=0;i<roleIds.length;i++){
			buf.append(roleIds[i]);
			// The last id closes the parenthesis instead of adding a comma.
			if(i==roleIds.length-1){
				buf.append(")");
			}else{
				buf.append(",");
			}
		}

		if ( logger.isDebugEnabled() ) logger.debug(buf.toString());
		try {
			db.connect();
			Connection con=db.getConnection();
			ps=con.prepareStatement(buf.toString());
			if ( logger.isDebugEnabled() ) logger.debug("findModuleByRoles start:"+roleIds);
			rs=ps.executeQuery();
			ArrayList list = new ArrayList();
			while(rs.next()){
				TModule entity = TModuleDao.fillEntity(rs);
				list.add(entity);
			}
			if ( logger.isDebugEnabled() ) logger.debug("found:"+list.size());
			return list;
		} catch (SQLException e){
		  throw new SysException(10010010001L, e);
		} catch (ClassNotFoundException e){
		  throw new SysException(10010010001L, e);
		} finally {
			DBean.closeAll(rs,ps,db);
		}
	}


	/**
	 * Returns null when no module has the code; with several matches the last row read wins. Any
	 * failure becomes an unchecked RTException, so callers handle no checked exception.
	 */
	public static String getModuleIdByModuleCode(String moduleCode){
		String moduleId = null;

		//sql
		StringBuffer sql = new StringBuffer(100);
		sql.append("SELECT module_id FROM t_module");
		sql.append(" WHERE module_code = ?");

		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		DBean dbean = new DBean(false, false);
		try{
			dbean.connect();
			conn=dbean.getConnection();
			ps=conn.prepareStatement(sql.toString());
			ps.setString(1, moduleCode);
			rs=ps.executeQuery();

			while(rs.next())
			{
				moduleId = rs.getString(1);
			}
		}//try
		catch (Exception e) {
			throw new RTException(e);
		} finally {
		  DBean.closeAll(rs, ps, dbean);
		}
		return moduleId;
	}

	/**URL对应的连接*/
	public StringBuffer findModuleNavigation(String url){
		StringBuffer resultBuf = new StringBuffer(30);
		DBean db=new DBean(false,false);
		Connection conn = null;
		PreparedStatement ps=null;
		ResultSet rs = null;
		StringBuffer sql_1 = new StringBuffer(30);
		sql_1.append("SELECT parent_id ,module_id FROM t_module");
		sql_1.append(" WHERE url = ?");
		try{
			db.connect();
			conn=db.getConnection();
			ps=conn.prepareStatement(sql_1.toString());
			ps.setString(1,url);
			rs=ps.executeQuery();
			String parentID = null;
			String moduleID = null;
			while(rs.next()){
				parentID = rs.getString(1);
				moduleID = rs.getString(2);
			}
			if (moduleID != null) {
				resultBuf.append(moduleID);
				resultBuf.append(parentID);
			}
		}catch(SQLException e){
			logger.error(e);
		} catch (ClassNotFoundException e) {
			logger.error(e);
		} finally {
			DBean.closeAll(rs, ps, db);
		}
		return resultBuf;
	}


}
