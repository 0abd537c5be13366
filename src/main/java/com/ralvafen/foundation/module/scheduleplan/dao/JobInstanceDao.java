/*
 * Reads and writes job instances in T_JOB_INTANCES through the application JdbcTemplate taken from
 * BeanFactory on each call. Status is written and filtered as the EJobStatus ordinal, and rows
 * come back through one shared JobInstanceMapper. Inserts let the database generate the id and
 * take the create time and user from the current context, not from the instance.
 */
package com.ralvafen.foundation.module.scheduleplan.dao;

import com.ralvafen.foundation.common.context.AppUserContext;
import com.ralvafen.foundation.module.configframework.support.spring.BeanFactory;
import com.ralvafen.foundation.module.scheduleplan.EJobStatus;
import com.ralvafen.foundation.module.scheduleplan.JobInstance;
import com.ralvafen.foundation.module.util.context.DateContext;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.springframework.jdbc.core.RowMapper;
import org.springframework.util.StringUtils;

public class JobInstanceDao implements IJobInstanceDao {

	private RowMapper<JobInstance> rowMapper = new JobInstanceMapper();

	/**
	 * ID is filled by sys_guid(), so the eight placeholders follow the order of the array in save:
	 * name, class, status, execution time, create time, description, user id, param.
	 */
	private static final String INSERT_SQL = new StringBuffer(
			"insert into T_JOB_INTANCES(").append("ID").append(",").append(
			"NAME").append(",").append("JOB_DEF_CLASS").append(",").append(
			"JOB_STATUS").append(",").append("EXECUTION_TIME").append(",")
			.append("CREATE_TIME").append(",").append("DESCRIPTION").append(
					",").append("USER_ID").append(",").append(
					"EXECUTION_PARAM").append(")").append("values(").append(
					"sys_guid()").append(",").append("?,?,?,?,?,?,?,?").append(
					")").toString();

	/**
	 * Only name, description, execution time, param and status change; job class, create time and
	 * user stay as inserted, and update must pass the id last for the where clause.
	 */
	private static final String UPDATE_SQL = new StringBuffer(
			"update T_JOB_INTANCES t set ").append(" t.name = ?, ").append(
			" t.DESCRIPTION = ? ,").append(" t.EXECUTION_TIME = ? ,").append(
			" t.EXECUTION_PARAM = ? ,").append(" t.JOB_STATUS = ? ").append(
			" where t.id = ? ").toString();

	private static final String DELETE_SQL = new StringBuffer(
			"delete T_JOB_INTANCES t " + " where t.id =?").toString();

	@Override
	public int count(String name, String type, Date start, Date end,
			EJobStatus status) {
		// The fixed 1=1 lets every optional filter start with "and" whichever comes first. For
		// example, name "n" plus a status gives "where 1=1 and t.NAME =? and t.JOB_STATUS = ?"
		// with parameters ["n", ordinal].
		StringBuffer sql = new StringBuffer(
				"select count(*) from T_JOB_INTANCES  t where 1=1 ");
		List<Object> objects = new ArrayList<Object>();
		// hasText treats null, empty and whitespace-only names as no filter, so they match all
		// rows.
		if (StringUtils.hasText(name)) {
			sql.append("and t.NAME =? ");
			objects.add(name);
		}
		if (StringUtils.hasText(type)) {
			sql.append("and t.JOB_DEF_CLASS = ? ");
			objects.add(type);
		}
		// Both bounds are inclusive; either one may be left null for an open range.
		if (start != null) {
			sql.append("and t.EXECUTION_TIME >= ? ");
			objects.add(start);
		}
		if (end != null) {
			sql.append("and t.EXECUTION_TIME <= ? ");
			objects.add(end);
		}
		if (status != null) {
			sql.append("and t.JOB_STATUS = ? ");
			// The ordinal must match what save and update store, so reordering the enum constants
			// changes which rows match.
			objects.add(status.ordinal());
		}
		return BeanFactory.getInstance().getJdbcTemplate().queryForInt(
				sql.toString(), objects.toArray());
	}

	@Override
	public List<JobInstance> query(int page, int countPrePage, String name,
			String type, Date start, Date end, EJobStatus status) {
		StringBuffer sql = new StringBuffer(
				"select * from T_JOB_INTANCES  t where 1=1 ");
		List<Object> objects = new ArrayList<Object>();
		if (StringUtils.hasText(name)) {
			sql.append("and t.NAME =? ");
			objects.add(name);
		}
		if (StringUtils.hasText(type)) {
			sql.append("and t.JOB_DEF_CLASS = ? ");
			objects.add(type);
		}
		if (start != null) {
			sql.append("and t.EXECUTION_TIME >= ? ");
			objects.add(start);
		}
		if (end != null) {
			sql.append("and t.EXECUTION_TIME <= ? ");
			objects.add(end);
		}
		if (status != null) {
			sql.append("and t.JOB_STATUS = ? ");
			objects.add(status.ordinal());
		}
		// Newest execution time comes first and ties are broken by name, which keeps pages stable
		// between calls.
		sql.append(" order by t.EXECUTION_TIME desc," + "t.NAME asc ");
		return BeanFactory.getInstance().getJdbcTemplate().queryForList(
				sql.toString(), objects.toArray(), page, countPrePage,
				rowMapper);
	}

	@Override
	public int save(JobInstance instance) {
		// The create time comes from the current user's local time rather than the database clock,
		// and the user id is read from AppUserContext.
		return BeanFactory
				.getInstance()
				.getJdbcTemplate()
				.execute(
						INSERT_SQL,
						new Object[] { instance.getName(),
								instance.getJobClazzName(),
								instance.getStatus().ordinal(),
								instance.getExecuteTime(),
								new Timestamp(DateContext
										.getCurrentUserLocalTime().getTime()),
								instance.getDescription(),
								AppUserContext.getCurrentUser().getUserId(),
								instance.getExecuteParam() });
	}

	@Override
	public int delete(JobInstance instance) {
		return BeanFactory.getInstance().getJdbcTemplate().execute(DELETE_SQL,
				new Object[] { instance.getId() });
	}

	@Override
	public int update(JobInstance instance) {
		return BeanFactory
				.getInstance()
				.getJdbcTemplate()
				.execute(
						UPDATE_SQL,
						new Object[] { instance.getName(),
								instance.getDescription(),
								instance.getExecuteTime(),
								instance.getExecuteParam(),
								instance.getStatus().ordinal(),
								instance.getId() });
	}

	@Override
	public JobInstance load(String id) {
		return BeanFactory
				.getInstance()
				.getJdbcTemplate()
				.query(
						"select * from T_JOB_INTANCES where id = ? ",
						new Object[] { id }, rowMapper);
	}

	@Override
	public JobInstance query(String name) {
		return BeanFactory
				.getInstance()
				.getJdbcTemplate()
				.query(
						"select * from T_JOB_INTANCES where name = ? ",
						new Object[] { name }, rowMapper);
	}

	@Override
	public List<JobInstance> query(EJobStatus status) {
		return query(status, false);
	}

	@Override
	public List<JobInstance> query(EJobStatus status, boolean reserve) {
		return BeanFactory
				.getInstance()
				.getJdbcTemplate()
				.queryForList(
						"select * from T_JOB_INTANCES where JOB_STATUS "
								+ (reserve ? "!=" : "=") + " ? "
								+ "order by create_time asc",
						new Object[] { status.ordinal() }, rowMapper);
	}

}
