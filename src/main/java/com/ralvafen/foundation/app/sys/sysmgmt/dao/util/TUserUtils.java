/*
 * Maps each row of a user query to a User by reading columns by name, so the SELECT must include
 * every column used here. Nullable numeric columns are checked with wasNull so they stay null,
 * timestamps are copied into java.util.Date, and yes/no columns become Boolean.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.dao.util;

import com.ralvafen.foundation.app.CodeConstant;
import com.ralvafen.foundation.app.sys.sysmgmt.data.User;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class TUserUtils
{
	public static List processResultSet(ResultSet rs) throws SQLException {
		// Null input gives null; a result set with no rows gives an empty list.
		if (rs == null)
			return null;
		List entities = new ArrayList();
		while (rs.next()) {
			User entity = new User();
			// getLong returns 0 for SQL NULL, so this wasNull check is what keeps a missing
			// USER_ID null instead of 0; it must follow this read directly.
			long userIdValue = rs.getLong("USER_ID");
			if (!rs.wasNull())
				entity.setUserId(new Long(userIdValue));
			entity.setPassword(rs.getString("PASSWORD"));

			// 真实名
			entity.setRealName(rs.getString("REAL_NAME"));

			// 创建日期
			java.sql.Timestamp createDate = rs.getTimestamp("CREATE_DATE");
			// Copies the timestamp's millisecond time into a plain java.util.Date, and a NULL
			// column leaves the field null. The later date columns use the same pattern.
			if (createDate != null)
				entity.setCreateDate(new java.util.Date(createDate.getTime()));
			else
				entity.setCreateDate(null);
			entity.setUserName(rs.getString("USER_NAME"));

			// 修改密码日期
			java.sql.Timestamp pwdChangeDate = rs.getTimestamp("PASSWORD_CHANGE");
			if (pwdChangeDate != null)
				entity.setPwdChangeDate(new java.util.Date(pwdChangeDate.getTime()));
			else
				entity.setPwdChangeDate(null);

			// 是否需要改密码
			String needChangePassValue = rs.getString("NEED_CHANGE_PASS");
			// A null or non-matching NEED_CHANGE_PASS gives FALSE; only a case-insensitive match
			// of YES_NO__YES gives TRUE. USER_DISABLE follows the same rule.
			if (CodeConstant.YES_NO__YES.equalsIgnoreCase(needChangePassValue))
				entity.setNeedChangePass(Boolean.TRUE);
			else
				entity.setNeedChangePass(Boolean.FALSE);
			entity.setDefaultLang(rs.getString("DEFAULT_LANG"));

			// 是否被禁用
			String disableValue = rs.getString("USER_DISABLE");
			if (CodeConstant.YES_NO__YES.equalsIgnoreCase(disableValue))
				entity.setDisable(Boolean.TRUE);
			else
				entity.setDisable(Boolean.FALSE);

			entity.setDisablecause(rs.getString("DISABLE_CAUSE"));
			// A NULL INVALID_LOGIN leaves the field null, while a stored 0 gives Long 0.
			long invalidLoginValue = rs.getLong("INVALID_LOGIN");
			if (!rs.wasNull())
				entity.setInvalidLogin(new Long(invalidLoginValue));

			// 最近登入ip
			entity.setLatestIp(rs.getString("LATEST_IP"));

			// 上一次ip
			entity.setLatestOldIp(rs.getString("LATEST_IP_OLD"));

			// 最近登录日期
			java.sql.Timestamp latestLoginTime = rs.getTimestamp("LATEST_LOGIN_TIME");
			if (latestLoginTime != null)
				entity.setLatestLoginTime(new java.util.Date(latestLoginTime.getTime()));
			else
				entity.setLatestLoginTime(null);

			// 最近上次登录日期
			java.sql.Timestamp latestLoginOld = rs.getTimestamp("LATEST_LOGIN_OLD");
			if (latestLoginOld != null)
				entity.setLatestLoginOld(new java.util.Date(latestLoginOld.getTime()));
			else
				entity.setLatestLoginOld(null);

			// 注销时间
			java.sql.Timestamp latestLogoutTime = rs.getTimestamp("LATEST_LOGOUT_TIME");
			if (latestLogoutTime != null)
				entity.setLatestLogoutTime(new java.util.Date(latestLogoutTime.getTime()));
			else
				entity.setLatestLogoutTime(null);

			// 最近访问时间
			java.sql.Timestamp latestAccessTime = rs.getTimestamp("LATEST_ACCESS_TIME");
			if (latestAccessTime != null)
				entity.setLatestAccessTime(new java.util.Date(latestAccessTime.getTime()));
			else
				entity.setLatestAccessTime(null);
			long partyIdValue = rs.getLong("PARTY_ID");
			if (!rs.wasNull())
				entity.setPartyId(new Long(partyIdValue));
			entity.setPartyRole(rs.getString("PARTY_ROLE"));
			// ORGAN_ID and DEPT_ID are read as objects and stored as strings whatever their SQL
			// type, e.g. a numeric value 1020 becomes "1020".
			Object organIdObj = rs.getObject("ORGAN_ID");
			if (!rs.wasNull())
				entity.setOrganId(organIdObj.toString());
			Object deptId = rs.getObject("DEPT_ID");
			if (!rs.wasNull())
				entity.setDeptId(deptId.toString());
			// A NULL USER_TYPE leaves the field null, while a stored 0 gives Integer 0.
			int userTypeValue = rs.getInt("USER_TYPE");
			if (!rs.wasNull())
				entity.setUserType(new Integer(userTypeValue));
			entity.setEmail(rs.getString("EMAIL"));

			// 禁用日期
			java.sql.Timestamp disableDate = rs.getTimestamp("DISABLE_DATE");
			if (disableDate != null)
				entity.setDisableDate(new java.util.Date(disableDate.getTime()));
			else
				entity.setDisableDate(null);

			entity.setCustomerId(rs.getString("CUSTOMER_ID"));

			entity.setIdCard(rs.getString("ID_CARD"));
			// Rows are added in result-set order.
			entities.add(entity);
		}
		return entities;
	}
}
