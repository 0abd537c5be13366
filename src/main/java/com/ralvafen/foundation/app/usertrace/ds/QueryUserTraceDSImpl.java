/*
 * Runs the user trace query by joining session trace, user, department and module rows for
 * sessions with no logout time in one organisation, optionally filtered by department. It shapes
 * the SQL for the requested page via DBean.pageSQL and binds the parameters by position. Each row
 * becomes a UserTraceVO, with null strings turned into empty text and elapsed minutes suffixed
 * with min.
 */
package com.ralvafen.foundation.app.usertrace.ds;

import com.ralvafen.foundation.app.usertrace.bo.UserTraceVO;
import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.foundation.core.RTException;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.db.DBean;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 *
 * Title: 系统追踪管理
 * Description:查询在线用户信息
 */
public class QueryUserTraceDSImpl implements QueryUserTraceDS {

	Log logger = Log.getLogger(QueryUserTraceDSImpl.class);

	@Override
	public List queryUserTrace(String organId, String deptId, int pageNo,
			int recordCountPerPage) {
		List result = new ArrayList();
		DBean dBean = null;
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		String sql = null;
		try {
			dBean = new DBean(false, false);
			dBean.connect();
			con = dBean.getConnection();
			//分页查询在线用户信息(可按部门过滤)
			sql =
			"select u.organ_id,\n" +
					"       dept.dept_name,\n" +
					"       st.user_id,\n" +
					"       u.real_name,\n" +
					"       st.login_ip,\n" +
					"       st.login_time,\n" +
					"       st.module_id,\n" +
					"       module.module_name,\n" +
					"       st.module_access_time,\n" +
					"       trunc((sysdate - st.login_time) * 1440) as onlineTime,\n" +
					"       trunc((sysdate - st.module_access_time) * 1440) as moduleAccessTime\n" +
					"  from t_session_trace st,\n" +
					"       t_user          u,\n" +
					"       t_dept          dept,\n" +
					"       t_module        module\n" +
					" where st.user_id = u.user_id and st.logout_time is null\n" +
					"   and st.module_id = module.module_id\n" +
					"   and u.dept_id = dept.dept_id(+)\n" +
					"   and u.organ_id = ?";
			// dept(+) makes the department side optional, so users without a department still
			// appear with an empty dept_name until this filter is added. The filter's placeholder
			// comes after organ_id's, so it is parameter 2.
			if (deptId != null && deptId.length() > 0) {
				sql += " \n  and dept.dept_id=?";
			}
			sql = DBean.pageSQL(sql, pageNo, recordCountPerPage);
			if (logger.isDebugEnabled()) {
				logger.debug("the user trace query sql--->" + sql);
			}
			ps = con.prepareStatement(sql);

			ps.setString(1, organId);
			if (deptId != null && deptId.length() > 0) {
				ps.setString(2, deptId);
			}
			rs = ps.executeQuery();
			new Date();
			String logonTime = null;

			//取出查询结果
			while (rs.next()) {
				UserTraceVO vo = new UserTraceVO();

				vo.setOrganName(StringUtils.nullToEmpty(rs
						.getString("organ_id")));
				vo.setDeptName(StringUtils.nullToEmpty(rs
						.getString("dept_name")));
				vo.setUserId(StringUtils.nullToEmpty(rs.getString("user_id")));
				vo.setUserName(StringUtils.nullToEmpty(rs
						.getString("real_name")));
				vo.setClientIp(StringUtils.nullToEmpty(rs
						.getString("login_ip")));
				// Timestamp.toString ends in a fractional part such as .0, and the last two
				// characters are cut, so 10:15:05.0 is shown as 10:15:05.
				logonTime = rs.getTimestamp("login_time").toString();
				// 去掉毫秒数
				vo
						.setLogonTime(logonTime.substring(0,
								(logonTime.length() - 2)));
				vo.setModuleName(StringUtils.nullToEmpty(rs
						.getString("module_name")));
				// Both minute columns are Oracle date differences in days times 1440, truncated;
				// half a day gives 720, shown as 720min.
				vo.setOnLineTime(String.valueOf(rs.getLong("onlineTime"))
						+ "min");
				vo.setModuleAccessTime(String.valueOf(rs
						.getLong("moduleAccessTime"))
						+ "min");
				result.add(vo);
			}
		} catch (Exception e) {
			throw new RTException(e);
		} finally {
			// Runs after both success and failure, releasing the result set, statement and DBean.
			DBean.closeAll(rs, ps, dBean);
		}
		return result;
	}

}
