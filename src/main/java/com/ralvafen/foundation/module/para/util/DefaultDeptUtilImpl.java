/*
 * Builds a department's ancestor chain. It loads every dept_id to parent_id pair from t_dept into
 * a map with one query, then follows parents in memory until a department has no recorded parent.
 * The result starts with the given id. A null or empty id skips the query and yields an empty
 * array.
 */
package com.ralvafen.foundation.module.para.util;

import com.ralvafen.foundation.core.RTException;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.db.DBean;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;

public class DefaultDeptUtilImpl implements DeptUtil {

	Log logger = Log.getLogger(DefaultDeptUtilImpl.class);
	/* (non-Javadoc)
	 * @see com.ralvafen.foundation.module.para.util.DeptUtil#getAllParentDepts(java.lang.String)
	 */
	public String[] getAllParentDepts(String deptid) {
		ArrayList<String> list = new ArrayList<String>();
		if (deptid != null && !"".equals(deptid)) {
			DBean db = new DBean(false, false);
			Connection conn = null;
			Statement st = null;
			ResultSet rs = null;
			// Rows with a null parent_id are excluded, so a top-level department has no map key
			// and ends the walk below.
			String sSql = "select a.dept_id,a.parent_id from t_dept a where parent_id is not null";
			if (logger.isInfoEnabled()) {
				logger.debug(" get dept id : " + sSql);
			}
			try {
				db.connect();
				conn = db.getConnection();
				st = conn.createStatement();
				rs = st.executeQuery(sSql);
				HashMap<String, String> map = new HashMap<String, String>();
				while (rs.next()) {
					String parent = rs.getString("parent_id");
					map.put(rs.getString("dept_id"), parent);
				}

				list.add(deptid);
				String curDept = deptid;
				// Example: with the map {C→B, B→A}, starting at C yields [C, B, A]. A has no key,
				// so the loop stops there.
				while (map.containsKey(curDept)) {
					String parentDept = map.get(curDept);
					list.add(parentDept);
					curDept = parentDept;
					// A parent cycle is stopped after 100 entries by throwing, and the catch below
					// wraps that in RTException.
					if (list.size() > 100) {
						throw new RuntimeException("too many parentDept found for depth:"
								+ deptid + " ,there is data error");
					}
				}

			} catch (Exception e) {
				throw new RTException(e);
			} finally {
				DBean.closeAll(rs, st, db);
			}
		}
		if (logger.isDebugEnabled()) {
			logger.debug("parent dept for DeptId :" + deptid);
			for (String dept : list) {
				logger.debug("Deptid :" + dept);
			}
		}
		return list.toArray(new String[list.size()]);
	}

}
