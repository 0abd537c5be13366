/*
 * Maps one T_JOB_INTANCES row back to a JobInstance by column name, turning the stored integer
 * status into an EJobStatus through valueOf(int), the reverse of the ordinal the DAO writes.
 */
package com.ralvafen.foundation.module.scheduleplan.dao;

import com.ralvafen.foundation.module.scheduleplan.EJobStatus;
import com.ralvafen.foundation.module.scheduleplan.JobInstance;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class JobInstanceMapper implements RowMapper<JobInstance> {

	@Override
	public JobInstance mapRow(ResultSet rs, int rowNum) throws SQLException {
		JobInstance instance = new JobInstance();
		instance.setId(rs.getString("id"));
		instance.setName(rs.getString("NAME"));
		instance.setJobClazzName(rs.getString("JOB_DEF_CLASS"));
		// getTimestamp keeps the time of day for create and execution
		// time.
		instance.setCreateTime(rs.getTimestamp("CREATE_TIME"));
		instance.setDescription(rs.getString("DESCRIPTION"));
		instance.setExecuteTime(rs.getTimestamp("EXECUTION_TIME"));
		instance.setExecuteParam(rs.getString("EXECUTION_PARAM"));
		// A NULL status reads as 0 from getInt and maps to the first ordinal.
		instance.setStatus(EJobStatus.valueOf(rs.getInt("JOB_STATUS")));
		// getLong gives 0 for a NULL user id.
		instance.setUserId(rs.getLong("USER_ID"));
		return instance;
	}

}
