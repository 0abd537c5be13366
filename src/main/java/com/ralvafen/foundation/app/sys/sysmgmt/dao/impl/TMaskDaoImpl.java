/*
 * Loads T_MASK rows as Mask objects that form a tree through PARENT_ID, and serves most lookups
 * from caches that cachePrepare builds once. cachePrepare reads the whole table under a class-wide
 * lock. It stores a maskId-to-Mask map in the main region, each parent's child ids in the sub-mask
 * region, and masks with no parent by name in the root region. findMaskById, findMasksUnderMaskId
 * and findHeadIdByActionId walk these cached structures, while findAll and findByRoleID query the
 * database on every call.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.dao.impl;

import com.ralvafen.foundation.app.sys.sysmgmt.dao.TMaskDao;
import com.ralvafen.foundation.app.sys.sysmgmt.data.Mask;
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
 * Implementation of TMaskDao interface.
 */
public class TMaskDaoImpl implements TMaskDao {

	private static Log logger = Log.getLogger(TMaskDaoImpl.class);

	/**
	 * Region holding, under cacheKey, one HashMap from mask id to Mask that covers every row of
	 * T_MASK.
	 */
	private static String cacheRegion = "ALL_MASK_DAO";

	/**
	 * Region keyed by a parent mask id whose value is the list of its direct child mask ids.
	 */
	private static String cacheRegionSubMask = "ACT_TO_SUB_MASK";
	/**
	 * Region keyed by mask name whose values are the masks whose parent id is null or empty.
	 */
	private static String cacheRegionRootMask = "ACT_ROOT_MASk";
	private static String cacheKey = "ALL";

	/**
	 * Find the record of T_MASK by specified pk value. If the value does not
	 * exist then return null.
	 * 
	 */
	@Override
	public Mask findMaskById(String maskId) {
		cachePrepare();
		Map m = (Map) Cache.get(cacheRegion, cacheKey);
		// An id that is not in the table returns null.
		return (Mask) m.get(maskId);
	}

	/**
	 * select all data from table and translate the result to Collection
	 */
	@Override
	public Collection findAll() throws GenericException {
		// Unlike the id lookups, this reads the table on every call and does not use or fill the
		// cache.
		DBean dbean = new DBean(false, false);
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			dbean.connect();
			conn = dbean.getConnection();
			// preparing sql statement
			pstmt = conn.prepareStatement("SELECT o.* FROM T_MASK o ");
			// processing result set
			rs = pstmt.executeQuery();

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

	@Override
	public Collection findByRoleID(Long id) throws GenericException {
		DBean dbean = new DBean(false, false);
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			dbean.connect();
			conn = dbean.getConnection();
			// preparing sql statement
			pstmt = conn
					.prepareStatement("SELECT o1.* FROM T_MASK o1, T_ROLE_MASK o2 WHERE o1.MASK_ID = o2.MASK_ID AND o2.ROLE_ID = ? ");
			// The Long id is unboxed here, so a null id throws NullPointerException.
			pstmt.setLong(1, id);
			rs = pstmt.executeQuery();

			List masks = processResultSet(rs);
			// processResultSet returns an empty list when no mask is linked to the role, so the
			// null branch is reached only if the result set itself is null.
			if (masks != null) {
				return masks;
			} else {
				if (logger.isDebugEnabled()) {
					logger.debug("Can't find mask[ROLE_ID:" + id + "]");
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
	 * return the given mask and all the masks below it.
	 * 
	 */
	@Override
	public Collection findMasksUnderMaskId(String maskId)
			throws GenericException {
		cachePrepare();
		// Walks the tree depth first, starting from maskId, using an explicit stack. For example,
		// if A has the child list [B, C], A is added first, then B and C are pushed; C is popped
		// before B, giving [A, C, B] plus their own children.
		ArrayList<Mask> list = new ArrayList<Mask>();
		Stack<String> stack = new Stack<String>();
		stack.push(maskId);
		HashMap<String, Mask> map = getAllMask();
		while (!stack.empty()) {
			String id = stack.pop();
			// An id missing from the map adds a null element to the result.
			list.add(map.get(id));
			if (Cache.containsKey(cacheRegionSubMask, id)) {
				ArrayList<String> subList = (ArrayList<String>) Cache.get(
						cacheRegionSubMask, id);
				for (String subId : subList) {
					stack.push(subId);
				}
			}
		}
		return list;
	}

	public List processResultSet(ResultSet rs) throws SQLException {
		if (rs == null) {
			return null;
		}

		List enties = new ArrayList();

		while (rs.next()) {
			enties.add(this.resultSetToMaskEntity(rs));
		}
		return enties;
	}

	private Mask resultSetToMaskEntity(ResultSet rs) throws SQLException {
		Mask mask = new Mask();
		// PARENT_ID must be read before wasNull is checked. When it is SQL NULL, parentId is left
		// unset, which is how root masks are recognised.
		Object parent_id = rs.getObject("PARENT_ID");
		if (!rs.wasNull()) {
			mask.setParentId(parent_id.toString());
		}
		Object mask_id = rs.getObject("MASK_ID");
		// MASK_ID and MASK_NAME are converted with toString, so a NULL in either column throws
		// NullPointerException.
		mask.setMaskId(mask_id.toString());

		Object mask_name = rs.getObject("MASK_NAME");
		mask.setMaskName(mask_name.toString());

		// A NULL MASK_CODE becomes 0 through getInt.
		mask.setMaskCode(new Integer(rs.getInt("MASK_CODE")));
		return mask;
	}

	private HashMap<String, Mask> getAllMask() {
		this.cachePrepare();
		// The cached map itself is returned, so callers share it with every other reader.
		return (HashMap<String, Mask>) Cache.get(
				cacheRegion, cacheKey);
	}

	private void cachePrepare() {

		// Only the main region is checked; if it is missing while the child mapping is still
		// cached, a reload skips the child ids already listed. The load runs under a lock.
		synchronized (TMaskDaoImpl.class) {
		if (!Cache.containsKey(cacheRegion, cacheKey)) {
			HashMap<String, Mask> map = new HashMap<String, Mask>();
			DBean db = new DBean(false, false);
			Connection conn = null;
			Statement st = null;
			ResultSet rs = null;
			String sSql = "select * from T_MASK";
			try {

				db.connect();
				conn = db.getConnection();
				st = conn.createStatement();
				rs = st.executeQuery(sSql);

				while (rs.next()) {
					Mask mask = this.resultSetToMaskEntity(rs);
					this.addSubMaskMapping(mask);
					map.put(mask.getMaskId(), mask);
					if (StringUtils.isNullOrEmpty(mask.getParentId())) {
						Cache.put(cacheRegionRootMask, mask.getMaskName(), mask); // cache
						// root
						// mask
					}
				}
				// The main map is published only after every row has been read, but the child and
				// root regions are filled row by row during the loop.
				Cache.put(cacheRegion, cacheKey, map);
			} catch (Exception e) {
				// Any failure, including SQL errors, is rethrown as the unchecked RTException
				// instead of going through ExceptionFactory.
				throw new RTException(e);
			} finally {
				DBean.closeAll(rs, st, db);
			}
		}
		}
	}

	/**
	 * Appends the mask id to its parent's child list, skipping ids already listed. The list is put
	 * back so a newly created list reaches the cache.
	 */
	private void addSubMaskMapping(Mask mask) {
		if (mask.getParentId() == null) {
			return;
		}
		ArrayList<String> list;
		if (Cache.containsKey(cacheRegionSubMask, mask.getParentId())) {
			list = (ArrayList<String>) Cache.get(cacheRegionSubMask,
					mask.getParentId());
		} else {
			list = new ArrayList<String>();
		}
		if (!list.contains(mask.getMaskId())) {
			list.add(mask.getMaskId());
		}
		Cache.put(cacheRegionSubMask, mask.getParentId(), list);
	}

	/**
	 * Follows parent ids upward until a mask with a null parent is reached and returns that mask's
	 * id; a root mask returns its own id. An id that is not in the map throws
	 * NullPointerException.
	 */
	public String findHeadIdByActionId(String maskId) throws GenericException {
		HashMap<String, Mask> map = getAllMask();
		Mask curMask = map.get(maskId);
		while (curMask.getParentId() != null) {
			curMask = map.get(curMask.getParentId());
		}
		return curMask.getMaskId();
	}

	@SuppressWarnings("unused")
	private List<String> getSubMaskIds(String parentMaskId) {
		if (!Cache.containsKey(cacheRegionSubMask, parentMaskId)) {
			return null;
		}
		return (List<String>) Cache.get(cacheRegionSubMask, parentMaskId);
	}

	@SuppressWarnings("unused")
	private Mask findRootMask(String maskName) {
		if (!Cache.containsKey(cacheRegionRootMask, maskName)) {
			return null;
		}
		return (Mask) Cache.get(cacheRegionRootMask, maskName);
	}

}
