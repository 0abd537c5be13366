/*
 * Provides a no-op binding, so connections get no user context unless a subclass overrides
 * bindAppUserToDB.
 */
package com.ralvafen.foundation.common.context.internal;

import com.ralvafen.foundation.common.context.AppUser;

import java.sql.Connection;

/** 绑定用户到数据库链接的逻辑的缺省实现 */
public class BindUserToConnectionDefault implements BindUserToConnection {

	@Override
	public void bindAppUserToDB(AppUser appUser, Connection conn) {

	}

}
