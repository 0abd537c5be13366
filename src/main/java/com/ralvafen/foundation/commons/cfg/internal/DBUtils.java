/*
 * Looks up configuration parameter values in database tables, either for an organization or for a
 * user. Both public entry points first turn the domain, module and category names into a category
 * code through a three-table join, then query the organ or user parameter table with that code.
 * The organ lookup climbs the organization tree: when an organization has no row, the lookup
 * repeats for its parent until a value is found or there is no parent. Each query opens its own
 * DBean connection and releases it in a finally block, and failures are rethrown as
 * RuntimeException.
 */
package com.ralvafen.foundation.commons.cfg.internal;

import com.ralvafen.foundation.module.db.DBean;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DBUtils {
	
	private static Log log = LogFactory.getLog(DBUtils.class);
	/**
	 * Search value in database at organ level
	 * @param name String, parameter name
	 * @param organId Long
	 * @return Returns a String.
	 */
	public static String searchDatabaseByOrgan(String name, Long organId,
			String domain, String module, String categoryName) {
		
		String value = null;
		try {
			
			// An unknown category throws here, before any parameter query runs.
			String categoryCode = getCategoryCode(domain, module,
					categoryName);
			value = searchOrganValue(name, organId, categoryCode);
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
		return value;
	}
	
	/**
	 * Returns the value column of the first row matching name, category and organization, or null
	 * when no row matches; it does not walk up to parent organizations.
	 */
	private static String getParaByOrgan(String name, Long organId, String categoryCode) {
		DBean dbean = new DBean(false, false);
		Connection con = null;
		ResultSet rs = null;
		PreparedStatement stat = null;
		String value = null;
		try {
			dbean.connect();
			
			con = dbean.getConnection();
			StringBuffer buf = new StringBuffer();
			buf.append("select value from T_CONFIG_ORGAN_PARA");
			buf.append(" where para_name=? and CATEGORY_CODE=? and organ_id=?");
			log.debug(buf.toString());
			stat = con.prepareStatement(buf.toString());
			stat.setString(1, name);
			stat.setString(2, categoryCode);
			stat.setLong(3, organId);
			rs = stat.executeQuery();
			if (rs.next()) {
				value = rs.getString("value");
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		} finally {
			// closeAll runs on both success and failure, so the connection is released even when
			// the query throws.
			DBean.closeAll(rs, stat, dbean);
		}
		return value;
	}
	
	private static String getCategoryCode(String domain, String module,
			String category) {
		DBean dbean = new DBean(false, false);
		Connection con = null;
		ResultSet rs = null;
		PreparedStatement stat = null;
		String value = null;
		try {
			dbean.connect();
			
			con = dbean.getConnection();
			StringBuffer buf = new StringBuffer();
			buf.append("select c.CATEGORY_CODE from t_sys_domain d, t_sys_module m, t_sys_category c");
			buf.append(" where c.CATEGORY_NAME=? and c.MODULE_CODE=m.MODULE_CODE");
			buf.append(" and m.MODULE_NAME=? and m.DOMAIN_CODE=d.DOMAIN_CODE");
			buf.append(" and d.DOMAIN_NAME=?");
			log.debug(buf.toString());
			stat = con.prepareStatement(buf.toString());
			stat.setString(1, category);
			stat.setString(2, module);
			stat.setString(3, domain);
			rs = stat.executeQuery();
			// An unknown domain, module and category combination is an error rather than a null,
			// so a parameter query never runs with a null category code. If the join matches
			// several rows, only the first is used.
			if (!rs.next()) {
				throw new RuntimeException("No category found!" + " Domain name: "
						+ domain + ", Module name: " + module
						+ ", Category name: " + category);
			    
			} else {
				value = rs.getString(1);
			}
		} catch (Exception e) {
			// This catch also wraps the "No category found" exception thrown just above, so
			// callers see it as the cause of a second RuntimeException.
			throw new RuntimeException(e);
		} finally {
			DBean.closeAll(rs, stat, dbean);
		}
		return value;
	}
	
	/**
	 * Example: organ 30 has no row and its parent is 20, so the search retries with 20; if 20 has
	 * a row, that value is returned; if the parent of 20 is 0 or null, the result is null.
	 */
	private static String searchOrganValue(String name, Long organId,
			String categoryCode) throws Exception {
		String value = getParaByOrgan(name, organId, categoryCode);
		if (value == null) {
			Long parentId = getParentOrgan(organId);
			if ((parentId==null)||(parentId == 0)) {
				return null;
			} else {
				value = searchOrganValue(name, parentId, categoryCode);
			}
		}
		return value;
	}

	private static Long getParentOrgan(Long organId) {
		DBean dbean = new DBean(false, false);
		Connection con = null;
		ResultSet rs = null;
		PreparedStatement stat = null;
		Long parentId = null;
		try {
			dbean.connect();
			
			con = dbean.getConnection();
			StringBuffer buf = new StringBuffer();
			buf.append("select parent_id from T_ORG where organ_Id=?");
			log.debug(buf.toString());
			stat = con.prepareStatement(buf.toString());
			stat.setLong(1, organId);
			rs = stat.executeQuery();
			if (rs.next()) {
				// getLong gives 0 when parent_id is SQL NULL, and searchOrganValue treats 0 as
				// having no parent.
				parentId = rs.getLong("parent_id");
			}
		} catch (Exception e) {
			// A failed parent lookup returns instead of throwing, normally with null, which ends
			// the upward search without a value.
			return parentId;
		} finally {
			DBean.closeAll(rs, stat, dbean);
		}
		return parentId;
	}

	/**
	 * Search value in database at user level
	 * @param name String,parameter name
	 * @param userId Long
	 * @return Returns a String.
	 */
	public static String searchDatabaseByUser(String name, Long userId,
			String domain, String module, String categoryName) {
		
		try {
			String categoryCode = getCategoryCode(domain, module,
			categoryName);
			// Unlike the organ lookup, a user with no row gets null directly, with no fallback to
			// an organization.
			return getParaByUser(name, userId, categoryCode);
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
		
	}
	
	private static String getParaByUser(String name, Long userId,
			String categoryCode) throws Exception {
		DBean dbean = new DBean(false, false);
		Connection con = null;
		ResultSet rs = null;
		PreparedStatement stat = null;
		String value = null;
		try {
			dbean.connect();
			
			con = dbean.getConnection();
			StringBuffer buf = new StringBuffer();
			buf.append("select value from T_CONFIG_USER_PARA");
			buf.append(" where para_name=?  and CATEGORY_CODE=? and USER_ID=?");
			log.debug(buf.toString());
			stat = con.prepareStatement(buf.toString());

			stat.setString(1, name);
			stat.setString(2, categoryCode);
			stat.setLong(3, userId);

			rs = stat.executeQuery();
			if (rs.next()) {
				value = rs.getString("value");
			}
			rs.close();
			stat.close();
		} catch (Exception e) {
			throw new RuntimeException(e);
		} finally {
			DBean.closeAll(rs, stat, dbean);
		}
		return value;
	}
}
