package com.ralvafen.foundation.app.sys.sysmgmt.dao.impl;

import com.ralvafen.foundation.app.sys.sysmgmt.data.UserRole;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class TUserRoleHelper 
{
	/**
	 * This method takes the result set and returns a list of partially filled User Role POJOs.
	 * @param rs
	 * @return
	 * @throws SQLException
	 */
	public static List<UserRole> processResultSet(ResultSet rs) throws SQLException 
	{
		if (rs == null)
		{
			return null;
		}
		
		List<UserRole> entities = new ArrayList<UserRole>();
		while (rs.next()) 
		{
			UserRole entity = new UserRole();
			// getLong returns 0 for SQL NULL, so wasNull is checked right after the read to leave
			// the id unset instead of storing 0.
			Long userId = rs.getLong("USER_ID");
			if(!rs.wasNull()) 
			{
				entity.setUserId(userId);
			}
			Long roleId = rs.getLong("ROLE_ID");
			if(!rs.wasNull()) 
			{
				entity.setRoleId(roleId);
			}
			// Every row yields an entity, even one whose ids were both NULL.
			entities.add(entity);
		}
		return entities;
	}
	
	/**
	 * This methods porcesses the result set and returns the UserIds
	 * @param rs
	 * @return
	 * @throws SQLException
	 */
	public static List<Long> processResultSetForUserIds(ResultSet rs) throws SQLException 
	{
		// A null result set gives null, not an empty list; callers must tell the two apart.
		if (rs == null)
		{
			return null;
		}
		
		List<Long> userIds = new ArrayList<Long>();
		while (rs.next()) 
		{
			Long userId = rs.getLong("USER_ID");
			// Rows with a NULL USER_ID are skipped, so the list may be shorter than the row count.
			if(!rs.wasNull()) 
			{
				userIds.add(userId);
			}
		}
		return userIds;
	}	
}
