/*
 * Fetches every job class name in T_JOB_DEFINATIONS, sorted by that name, through the JdbcTemplate
 * held by the shared BeanFactory.
 */
package com.ralvafen.foundation.module.scheduleplan.dao;

import com.ralvafen.foundation.module.configframework.support.spring.BeanFactory;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import org.springframework.jdbc.core.RowMapper;

/**
 * reads the class names of the java job definations from T_JOB_DEFINATIONS
 */
public class JobDefinantionDao implements IJobDefinationDao {

	private static final String QUERY_SQL = "select JOB_DEF_CLASS from T_JOB_DEFINATIONS order by JOB_DEF_CLASS";

	@Override
	public List<String> getJobDefClazzNames() {
		// Each row maps to the string in its first column. A NULL column gives a null element,
		// since ResultSet.getString returns null for SQL NULL.
		return BeanFactory.getInstance().getJdbcTemplate().queryForList(
				QUERY_SQL, new Object[0], new RowMapper<String>() {
					public String mapRow(ResultSet rs, int rowNum) throws SQLException {
						return rs.getString(1);
					}
				});
	}
}
