/*
 * Reads and updates T_LIMITATION_TYPE rows as SubRoleType objects, with three cache regions in
 * front of them: the full list, lists per role type, and single entries per sub type id. findAll
 * fills all three at once through cachePrepare and findAllByDB. findBySubTypeId and findByRoleType
 * check only their own region and, on a miss, query the table and cache what they read. Each
 * database method opens its own DBean, logs and converts ClassNotFoundException and SQLException
 * through ExceptionFactory, and closes its resources in finally.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.dao.impl;

import com.ralvafen.foundation.app.sys.sysmgmt.dao.TLimitationTypeDao;
import com.ralvafen.foundation.app.sys.sysmgmt.data.SubRoleType;
import com.ralvafen.foundation.common.context.AppUserContext;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.foundation.module.cache.api.Cache;
import com.ralvafen.foundation.module.db.DBean;
import com.ralvafen.foundation.module.util.i18n.StringResource;
import com.ralvafen.foundation.module.web.action.ExceptionFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class TLimitationTypeDaoImpl implements TLimitationTypeDao {
	private static Log logger = Log.getLogger(TLimitationTypeDaoImpl.class);
	/**
	 * Region that holds the whole collection read by findAllByDB under the single key cacheKey.
	 */
	private static String cacheRegion = "ALL_SUBROLETYPE_DAO";
	/**
	 * Region keyed by role type whose values are collections of SubRoleType; findByRoleType reads
	 * it, and both findByRoleType and cachePrepare fill it.
	 */
	private static String cacheRegionRoletype = "SUBROLETYPE_TO_ROLETYPE";
	/**
	 * Region keyed by sub type id whose values are single SubRoleType objects; findBySubTypeId
	 * reads it, and both findBySubTypeId and cachePrepare fill it.
	 */
	private static String cacheRegionRoletypeId = "SUBROLETYPE_TO_ROLETYPE_ID";
	private static String cacheKey = "ALL";

	/**
	 * update the access define program of a T_LIMITATION_TYPE record
	 */
	@Override
	public void updateAccessDefProg(SubRoleType subRoleType)
			throws GenericException {
		// Only the one row matching the sub type id is changed, and no cache region is touched, so
		// cached SubRoleType objects keep the access define program they were loaded with.
		DBean dbean = new DBean(false, false);
		PreparedStatement pstmt = null;
		Connection conn = null;
		try {
			dbean.connect();
			conn = dbean.getConnection();
			pstmt = conn
					.prepareStatement("UPDATE T_LIMITATION_TYPE SET ACCESS_DEFINE_PROGRAM = ? WHERE SUB_TYPE_ID = ? ");
			pstmt.setString(1, subRoleType.getAccessDefineProgram());
			// The Integer id is unboxed and widened to long; a null sub type id throws
			// NullPointerException before any SQL runs.
			pstmt.setLong(2, subRoleType.getSubTypeId().intValue());
			pstmt.executeUpdate();
		} catch (ClassNotFoundException ex) {
			if (logger.isErrorEnabled()) {
				logger.error("error happen. ", ex);
			}
			throw ExceptionFactory.parse(ex);
		} catch (SQLException ex) {
			if (logger.isErrorEnabled()) {
				logger.error("error happen. ", ex);
			}
			throw ExceptionFactory.parse(ex);
		} finally {
			// There is no result set for an update, so null is passed in its place.
			DBean.closeAll(null, pstmt, dbean);
		}
	}

	private void cachePrepare() {
		if (logger.isDebugEnabled()) {
			logger.debug("cache prepare begin");
		}
		// The three regions are rebuilt together from one query when any of them is empty; entries
		// already present in a non-empty region are replaced.
		if (Cache.isEmpty(cacheRegion) || Cache.isEmpty(cacheRegionRoletype)
				|| Cache.isEmpty(cacheRegionRoletypeId)) {
			if (logger.isDebugEnabled()) {
				logger.debug("acquire data from database");
			}
			// This always runs a full-table query; the region checks above decide whether it is
			// reached.
			Collection collection = findAllByDB();
			Cache.put(cacheRegion, cacheKey, collection);
			Map roleTypeLists = new HashMap();
			Iterator iter = collection.iterator();
			while (iter.hasNext()) {
				SubRoleType srt = (SubRoleType) iter.next();
				// Filling the id region here lets later findBySubTypeId calls skip their own query
				// for every row in the table.
				Cache.put(cacheRegionRoletypeId, srt.getSubTypeId(), srt);
				if (roleTypeLists.containsKey(srt.getRoleType())) {
					Collection c = (Collection) roleTypeLists.get(srt.getRoleType());
					// The list created in this rebuild is already cached and is changed in place,
					// so callers already holding it see the new entry.
					c.add(srt);
				} else {
					Collection c = new ArrayList();
					c.add(srt);
					roleTypeLists.put(srt.getRoleType(), c);
					// The list goes into the cache as soon as it is created, so later rows with
					// the same role type are added to that cached list through roleTypeLists.
					Cache.put(cacheRegionRoletype, srt.getRoleType(), c);
				}
			}
		}

	}

	private Collection findAllByDB() throws GenericException {
		DBean dbean = new DBean(false, false);
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			dbean.connect();
			conn = dbean.getConnection();
			pstmt = conn
					.prepareStatement("SELECT o.* FROM T_LIMITATION_TYPE o ");
			rs = pstmt.executeQuery();
			// The rows are turned into SubRoleType objects before finally closes the result set,
			// so the returned list does not depend on the connection.
			return processResultSet(rs);
		} catch (ClassNotFoundException ex) {
			if (logger.isErrorEnabled()) {
				logger.error("error happen. ", ex);
			}
			throw ExceptionFactory.parse(ex);
		} catch (SQLException ex) {
			if (logger.isErrorEnabled()) {
				logger.error("error happen. ", ex);
			}
			throw ExceptionFactory.parse(ex);
		} finally {
			DBean.closeAll(rs, pstmt, dbean);
		}
	}

	/**
	 * select all data from table and translate the result to Collection
	 */
	@Override
	public Collection findAll() throws GenericException {

		// This refills all three regions if any of them is empty, so the read below normally finds
		// the full list.
		cachePrepare();
		Collection subRoleTypes = (Collection) Cache.get(cacheRegion, cacheKey);
		if (subRoleTypes == null) {
			return null;
		}
		// A copy is returned so that callers who add to or remove from the result do not change
		// the cached collection.
		Collection result = new ArrayList();
		result.addAll(subRoleTypes);
		return result;
	}

	/**
	 * select the data from table accordding to pk and translate the result to
	 * SubRoleType
	 */
	@Override
	public SubRoleType findBySubTypeId(Integer subTypeId)
			throws GenericException {
		// try get SubRoleType instance from cache

		if (Cache.containsKey(cacheRegionRoletypeId, subTypeId)) {
			return (SubRoleType) Cache.get(cacheRegionRoletypeId, subTypeId);
		}
		DBean dbean = new DBean(false, false);
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			dbean.connect();
			conn = dbean.getConnection();
			pstmt = conn
					.prepareStatement("SELECT o.* FROM T_LIMITATION_TYPE o WHERE o.SUB_TYPE_ID = ? ");
			pstmt.setLong(1, subTypeId.intValue());
			rs = pstmt.executeQuery();

			List dataRoleTypes = processResultSet(rs);
			// processResultSet returns an empty list, not null, when no row matches, so the size
			// check is the case that actually applies here.
			if (dataRoleTypes == null || dataRoleTypes.size() == 0) {
				if (logger.isDebugEnabled()) {
					logger.debug("Can't find subRoleType[subtypeId:"
							+ subTypeId + "]");
				}
				// A miss is not cached, so each lookup of an unknown id queries the database
				// again.
				return null;
			} else {
				SubRoleType result = (SubRoleType) dataRoleTypes.get(0);
				// The entry is cached under the id that was asked for, not under the id read from
				// the row.
				Cache.put(cacheRegionRoletypeId, subTypeId, result);
				return result;
			}

		} catch (ClassNotFoundException ex) {
			if (logger.isErrorEnabled()) {
				logger.error("error happen. ", ex);
			}
			throw ExceptionFactory.parse(ex);
		} catch (SQLException ex) {
			if (logger.isErrorEnabled()) {
				logger.error("error happen. ", ex);
			}
			throw ExceptionFactory.parse(ex);
		} finally {
			DBean.closeAll(rs, pstmt, dbean);
		}
	}

	/**
	 * find by role type
	 */
	@Override
	public Collection findByRoleType(Integer roleType) throws GenericException {
		// The cached collection itself is returned, not a copy, so changes made by a caller reach
		// later callers.
		if (Cache.containsKey(cacheRegionRoletype, roleType)) {
			return (Collection) Cache.get(cacheRegionRoletype, roleType);

		}
		DBean dbean = new DBean(false, false);
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			dbean.connect();
			conn = dbean.getConnection();
			pstmt = conn
					.prepareStatement("SELECT o.* FROM T_LIMITATION_TYPE o WHERE o.ROLE_TYPE = ? order by o.SUB_TYPE_NAME ASC");
			pstmt.setLong(1, roleType.intValue());
			rs = pstmt.executeQuery();

			Collection c = processResultSet(rs);
			// An empty result is cached as well, so a role type with no rows is queried only once.
			Cache.put(cacheRegionRoletype, roleType, c);
			return c;
		} catch (ClassNotFoundException ex) {
			if (logger.isErrorEnabled()) {
				logger.error("error happen. ", ex);
			}
			throw ExceptionFactory.parse(ex);
		} catch (SQLException ex) {
			if (logger.isErrorEnabled()) {
				logger.error("error happen. ", ex);
			}
			throw ExceptionFactory.parse(ex);
		} finally {
			DBean.closeAll(rs, pstmt, dbean);
		}
	}

	private List processResultSet(ResultSet rs) throws SQLException {
		if (rs == null) {
			return null;
		}

		List entities = new ArrayList();
		// The current user's language is read once per result set; a missing current user throws
		// NullPointerException before any row is read.
		String langId = AppUserContext.getCurrentUser().getLangId();
		while (rs.next()) {
			SubRoleType entity = new SubRoleType();
			Integer subTypeId = new Integer(rs.getInt("SUB_TYPE_ID"));
			entity.setSubTypeId(subTypeId);
			entity.setSubTypeCode(rs.getString("SUB_TYPE_CODE"));
			// The name comes from the string resource key built from the id, for example
			// COD_T_SUB_ROLE_TYPE_7 for id 7, in the current user's language. Cached entries
			// therefore carry the language of whichever user caused the load.
			entity.setSubTypeName(StringResource.getStringData("COD_T_SUB_ROLE_TYPE_"+subTypeId, langId));
			entity.setComponentId(new Integer(rs.getInt("COMPONENT_ID")));
			entity.setDefineTable(rs.getString("DEFINE_TABLE"));
			entity.setAccessDefineProgram(rs.getString("ACCESS_DEFINE_PROGRAM"));
			entity.setCustomPageUrl(rs.getString("CUSTOM_PAGE_URL"));
			// Unlike processResultSetToEntity, this reader also sets ENABLE_UPLOAD.
			entity.setEnableUpload(rs.getString("ENABLE_UPLOAD"));
			entities.add(entity);
		}
		return entities;
	}

	/**
	 * Counts the rows of one role type that have a non-null ACCESS_DEFINE_PROGRAM; it always
	 * queries the database and returns 0 when the query yields no row.
	 */
	@Override
	public Integer getRoleHandlerCountByRoleType(Integer roleType)
			throws GenericException {
		DBean dbean = new DBean(false, false);
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		Integer recordNum = new Integer(0);
		try {
			dbean.connect();
			conn = dbean.getConnection();
			String sql = "SELECT count(*) FROM T_LIMITATION_TYPE WHERE ROLE_TYPE = ? and ACCESS_DEFINE_PROGRAM is not null";
			pstmt = conn.prepareStatement(sql);
			// roleType is auto-unboxed here, so a null argument throws NullPointerException.
			pstmt.setInt(1, roleType);
			rs = pstmt.executeQuery();

			if (rs.next()) {
				recordNum = new Integer(rs.getInt(1));
			}
			return recordNum;
		} catch (SQLException ex) {
			if (logger.isErrorEnabled()) {
				logger.error("error happen. ", ex);
			}
			throw ExceptionFactory.parse(ex);
		} catch (ClassNotFoundException ex) {
			if (logger.isErrorEnabled()) {
				logger.error("error happen. ", ex);
			}
			throw ExceptionFactory.parse(ex);
		} finally {
			DBean.closeAll(rs, pstmt, dbean);
		}
	}

	@Override
	public SubRoleType findBySubRoleTypeName(String name)
			throws GenericException {
		// Null and empty names return null without opening a connection.
		if (null == name || "".equals(name)) {
			return null;
		}
		DBean dbean = new DBean(false, false);
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			dbean.connect();
			conn = dbean.getConnection();
			pstmt = conn
					.prepareStatement("SELECT o.* FROM t_limitation_type o WHERE trim(o.SUB_TYPE_NAME) = ?  ");
			pstmt.setString(1, name);
			rs = pstmt.executeQuery();
			// processing result set
			if (rs == null || (!rs.next())) {
				return null;
			} else {
				// Only the first matching row is turned into an entity; any further rows are
				// ignored, and nothing is cached.
				return processResultSetToEntity(rs);
			}
		} catch (ClassNotFoundException ex) {
			if (logger.isErrorEnabled()) {
				logger.error("error happen. ", ex);
			}
			throw ExceptionFactory.parse(ex);
		} catch (SQLException ex) {
			if (logger.isErrorEnabled()) {
				logger.error("error happen. ", ex);
			}
			throw ExceptionFactory.parse(ex);
		} finally {
			DBean.closeAll(rs, pstmt, dbean);
		}
	}

	/**
	 * Reads only the row the cursor is already on, so the caller must have called next() first.
	 * The name here comes straight from SUB_TYPE_NAME and is not localized.
	 */
	private SubRoleType processResultSetToEntity(ResultSet rs)
			throws SQLException {
		if (rs == null) {
			return null;
		}
		SubRoleType entity = new SubRoleType();
		entity.setSubTypeId(new Integer(rs.getInt("SUB_TYPE_ID")));
		entity.setSubTypeCode(rs.getString("SUB_TYPE_CODE"));
		entity.setSubTypeName(rs.getString("SUB_TYPE_NAME"));
		entity.setComponentId(new Integer(rs.getInt("COMPONENT_ID")));
		entity.setDefineTable(rs.getString("DEFINE_TABLE"));
		entity.setAccessDefineProgram(rs.getString("ACCESS_DEFINE_PROGRAM"));
		entity.setCustomPageUrl(rs.getString("CUSTOM_PAGE_URL"));
		return entity;
	}
}
