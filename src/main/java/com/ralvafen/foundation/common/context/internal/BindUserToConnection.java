/*
 * Defines the single hook that pushes the current application user's context onto a JDBC
 * connection.
 */
package com.ralvafen.foundation.common.context.internal;

import com.ralvafen.foundation.common.context.AppUser;

import java.sql.Connection;

/** 绑定用户到数据库链接的逻辑接口 */
public interface BindUserToConnection {

	public void bindAppUserToDB(AppUser appUser, Connection conn);

}
