/*
 * Copies the application user's identity and per-thread settings into database session state by
 * calling two stored procedures on the given connection. The user id, organ id and language come
 * from AppUser directly. The remaining values come from its thread-local properties. The caller
 * keeps ownership of the connection, and any failure is rethrown as RTException.
 */
package com.ralvafen.foundation.common.context.internal;

import com.ralvafen.foundation.common.context.AppUser;
import com.ralvafen.foundation.core.RTException;
import com.ralvafen.foundation.core.logging.Log;

import java.sql.CallableStatement;
import java.sql.Connection;

/**
 * 绑定用户到数据库链接的逻辑的Oracle实现
 */
public class BindUserToConnectionOracle extends BindUserToConnectionDefault {

	private static Log log = Log.getLogger(BindUserToConnectionOracle.class);

	@Override
	public void bindAppUserToDB(AppUser appUser, Connection conn) {

		if (log.isDebugEnabled())
			log.debug("bind user to connection..");

		long userID = appUser.getUserId();
		String organId = appUser.getOrganId();
		String langId = appUser.getLangId();
		String timeZone = null;
		String organDataOffset = null;
		String bizProcessData = null;
		String accessOrganIds = null;
		String roleNameList = null;

		// Without thread-local properties, the five derived values are bound as SQL nulls rather
		// than skipped, so both calls still run with every parameter set.
		if (appUser.getThreadLocalProperties() != null) {
			timeZone = appUser.getThreadLocalProperties().getTlOrganTimeZone();
			organDataOffset = appUser.getThreadLocalProperties()
					.getTlOrganTimeOffSet();
			bizProcessData = appUser.getThreadLocalProperties()
					.getTlbizProcessDate();
			accessOrganIds = appUser.getThreadLocalProperties()
					.getTlAccessOrganIds();
			roleNameList = appUser.getThreadLocalProperties()
					.getTlRoleNameList();
		}

		CallableStatement stmt = null;
		try {
			// Parameter order must match the procedure's signature: language goes last at position
			// 7, after the access organ ids, not next to the organ id.
			stmt = conn.prepareCall("{call PKG_PUB_APP_CONTEXT.P_SET_APP_USER(?,?,?,?,?,?,?)}");
			stmt.setLong(1, userID);
			stmt.setString(2, organId);
			stmt.setString(3, timeZone);
			stmt.setString(4, organDataOffset);
			stmt.setString(5, bizProcessData);
			stmt.setString(6, accessOrganIds);
			stmt.setString(7, langId);
			stmt.execute();
			stmt.close();

			stmt = conn.prepareCall("{call PKG_PUB_APP_CONTEXT.P_SET_ROLE_NAME_LIST(?)}");
			stmt.setString(1, roleNameList);
			stmt.execute();
			stmt.close();
		}catch(Exception e) {
			throw new RTException(e);
		}
	}
}
