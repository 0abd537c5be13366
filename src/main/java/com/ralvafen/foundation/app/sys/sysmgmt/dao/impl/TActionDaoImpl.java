/*
 * Reads action rows from T_ACTION through DBean connections and keeps three cache regions built
 * from one full table load: all actions keyed by id, child id lists keyed by parent id, and root
 * actions keyed by name. cachePrepare fills them under a class-wide lock whenever the map is
 * absent, and findActionById, findHeadIdByActionId and findActionsUnderActionId then walk the
 * cached tree instead of querying. findAll and findByRoleID query the database on each call and
 * map rows with the same resultsetToActionEntity. SQL and class-loading failures are printed and
 * turned into GenericException, while a failure during the cache load is wrapped in RTException.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.dao.impl;

import com.ralvafen.foundation.app.sys.sysmgmt.dao.TActionDao;
import com.ralvafen.foundation.app.sys.sysmgmt.data.Action;
import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.foundation.core.RTException;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.foundation.module.cache.api.Cache;
import com.ralvafen.foundation.module.db.DBean;
import com.ralvafen.foundation.module.web.action.ExceptionFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

/**
 * The Class TActionDaoImpl.
 */
public class TActionDaoImpl implements TActionDao {
	private static Log logger = Log.getLogger(TActionDaoImpl.class);

	/**
	 * Region holding one entry, under cacheKey, which is a HashMap of every action keyed by action
	 * id.
	 */
	private static String cacheRegion = "ALL_ACTION_DAO";

	/**
	 * Region that maps a parent action id to an ArrayList of its child action ids.
	 */
	private static String cacheRegionSubAction = "ACT_TO_SUB_ACT";

	/**
	 * Region that maps the name of each action without a parent id to that Action.
	 */
	private static String cacheRegionRootAction = "ACT_ROOT_ACTS";

	private static String cacheKey = "ALL";

	@Override
	public Action findActionById(final String actionId) {
		// Loading first makes sure the map exists; an id that is not in it yields null.
		cachePrepare();

		Map m = (Map) Cache.get(cacheRegion, cacheKey);

		return (Action) m.get(actionId);
	}

	@Override
	public Collection findAll() throws GenericException {

		DBean dbean = new DBean(false, false);

		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		try {
			dbean.connect();
			conn = dbean.getConnection();

			pstmt = conn
					.prepareStatement("SELECT o.* FROM T_ACTION o ");

			rs = pstmt.executeQuery();

			// Runs inside the try, so the finally still closes the result set, statement and
			// connection after the list is built.
			return processResultSet(rs);
		} catch (ClassNotFoundException ex) {
			ex.printStackTrace();
			throw ExceptionFactory.parse(ex);
		} catch (SQLException ex) {
			ex.printStackTrace();
			throw ExceptionFactory.parse(ex);
		} finally {
			DBean.closeAll(rs, pstmt, dbean);
		}
	}

	/*
	 * return the actions via RoleId.
	 */
	@Override
	public Collection findByRoleID(Long id) throws GenericException {

		DBean dbean = new DBean(false, false);

		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		try {
			dbean.connect();
			conn = dbean.getConnection();

			pstmt = conn
					.prepareStatement("SELECT o1.* FROM T_ACTION o1, T_ROLE_ACTION o2 WHERE o1.ACTION_ID = o2.ACTION_ID AND o2.ROLE_ID = ? ");

			// A null id throws NullPointerException on unboxing; it is not one of the caught
			// types, so it passes out unchanged.
			pstmt.setLong(1, id.longValue());

			rs = pstmt.executeQuery();

			List actions = processResultSet(rs);
			// processResultSet returns null only for a null result set, so a role with no actions
			// still returns an empty list here.
			if (actions != null)
				return actions;
			else {
				if (logger.isDebugEnabled()) {
					logger.debug("Can't find action[ROLE_ID:"+id+"]");
				}
				return null;
			}
		} catch (ClassNotFoundException ex) {
			ex.printStackTrace();
			throw ExceptionFactory.parse(ex);
		} catch (SQLException ex) {
			ex.printStackTrace();
			throw ExceptionFactory.parse(ex);
		} finally {
			DBean.closeAll(rs, pstmt, dbean);
		}
	}


	/**
	 * Follows parent links up to the action with no parent and returns that root's id; for a chain
	 * C to B to A where A has no parent, asking for C returns A's id. An id missing from the map
	 * leaves curAction null, and the loop then throws NullPointerException.
	 */
	public String findHeadIdByActionId(String actionId) throws GenericException {

		HashMap<String , Action> map = getAllAction();
		Action curAction;
		curAction = map.get(actionId);

		while( curAction.getParentId() !=null ){
			curAction = map.get(curAction.getParentId());
		}
		return curAction.getActionId();


	}

	@Override
	public Collection findActionsUnderActionId(String actionId) throws GenericException {

		cachePrepare();
		// create result array;
		ArrayList<Action> list = new ArrayList<Action>();

		// create stack and push original actionId
		Stack<String> stack = new Stack<String>();
		// Depth-first walk: each popped id is added and its children pushed, so the result starts
		// with the given action and then its descendants; for root R with children [A, B], B's
		// subtree comes before A.
		stack.push(actionId);

		HashMap<String,Action> map  = getAllAction();

		while( !stack.empty() ){
			// pop out current actionId
			String id = stack.pop();
			// add current Action to result list
			list.add(map.get(id));
			// get sub actionIds of current actionId
			if( Cache.containsKey(cacheRegionSubAction, id) ){
				ArrayList<String> subList = (ArrayList<String>)Cache.get(cacheRegionSubAction, id);
				for( String subId : subList ){
					stack.push(subId);
				}
			}
		}
		return list;
	}

	/** ********************************** private methods ************************ */
	private List processResultSet(ResultSet rs) throws SQLException {

		// Returns null only when given a null result set; a query with no rows gives an empty
		// list.
		if (rs == null) {
			return null;
		}

		List entities = new ArrayList();

		while (rs.next()) {
			entities.add(resultsetToActionEntity(rs));
		}

		return entities;
	}

	private Action resultsetToActionEntity(ResultSet rs) throws SQLException {
		Action entity = new Action();

		// getObject is read before wasNull because wasNull reports on the last column read; a null
		// PARENT_ID leaves the parent id unset, which marks a root.
		Object parentIdValue = rs.getObject("PARENT_ID");
		if (!rs.wasNull()) {
			entity.setParentId(parentIdValue.toString());
		}

		// A null ACTION_ID or ACTION_NAME throws NullPointerException from toString.
		entity.setActionId(rs.getObject("ACTION_ID").toString());
		entity.setActionName(rs.getObject("ACTION_NAME").toString());
		// getInt returns 0 for SQL NULL, so a missing code or list order becomes 0 rather than
		// null.
		entity.setActionCode(new Integer(rs.getInt("ACTION_CODE")));
		entity.setListOrder(new Integer(rs.getInt("LIST_ORDER")));

		return entity;
	}

	/**
	 * Loads the table once under a lock. The child lists are copied and extended in
	 * addSubActionMapping, and ids already present are not added again.
	 */
	private void cachePrepare() {
		// The class-wide lock lets only one thread check and load at a time, so concurrent first
		// calls run the query once.
		synchronized (TActionDaoImpl.class) {
		if (!Cache.containsKey(cacheRegion, cacheKey)) {
			HashMap<String ,Action> map  = new HashMap<String ,Action>();			
						
			DBean db = new DBean(false , false);
			Connection conn = null;
			Statement st = null;
			ResultSet rs = null;

			String sSql = "select * from t_action";
			try {
				db.connect();
				conn = db.getConnection();
				st = conn.createStatement();
				
				rs = st.executeQuery(sSql);
				while (rs.next()) {
					Action action =  resultsetToActionEntity(rs);
					// Child lists are built row by row as the scan goes, before the full map is
					// stored.
					addSubActionMapping(action);
					map.put(action.getActionId(), action);
					// Actions with a null or empty parent id are also indexed by name in the root
					// region.
					if(StringUtils.isNullOrEmpty(action.getParentId())){
						Cache.put(cacheRegionRootAction, action.getActionName(), action);
					}
				}
				// The full map is stored only after every row has been read, so a failed load
				// leaves the key absent and the next call tries again.
				Cache.put(cacheRegion, cacheKey, map);
			}
			catch(Exception e){
			    // Any failure, a SQLException included, is rethrown unchecked as RTException
			    // rather than as GenericException.
			    throw new RTException(e);
			}
			finally {
	            DBean.closeAll(rs,st,db);
	        }
		}
		}
	}

	private void addSubActionMapping(Action action){
		
		// A root action has no parent list to join.
		if( action.getParentId() == null){
			return ;
		}
		ArrayList<String> list ;
		if( Cache.containsKey(cacheRegionSubAction, action.getParentId())){
			list = new ArrayList<String>((ArrayList<String>)Cache.get(cacheRegionSubAction, action.getParentId()));
		}else{
			list = new ArrayList<String>();
		}
		if (!list.contains(action.getActionId())) {
			list.add(action.getActionId());
		}
		// The list is put back so that a new list is stored. An existing list is copied before it is changed.
		Cache.put(cacheRegionSubAction, action.getParentId(), list);
	}



	/**
	 * Returns the cached child id list of a parent, or null when it has none; it does not load the
	 * cache first.
	 */
	private List<String> getSubActionIds( String parentActionId ){
		if (!Cache.containsKey(cacheRegionSubAction, parentActionId)){
			return null;
		}
		return (List<String>) Cache.get(cacheRegionSubAction, parentActionId);
	}


	/**
	 * Looks up a root action by name in the root region, or returns null; like getSubActionIds it
	 * relies on cachePrepare having run.
	 */
	private Action findRootAction( String  actionName){
		if (!Cache.containsKey(cacheRegionRootAction, actionName)){
			return null;
		}
		return (Action)Cache.get(cacheRegionRootAction, actionName);
	}

	/**
	 * Runs cachePrepare first, so the map is loaded before it is read from the cache.
	 */
	private HashMap<String,Action> getAllAction(){
		cachePrepare();
		return (HashMap<String,Action>)Cache.get(cacheRegion, cacheKey);
	}


}
