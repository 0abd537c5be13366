package com.ralvafen.foundation.module.scheduleplan.dao;

import com.ralvafen.foundation.module.scheduleplan.EJobStatus;
import com.ralvafen.foundation.module.scheduleplan.JobInstance;

import java.util.Date;
import java.util.List;

/**
 * query the java job instances
 */
public interface IJobInstanceDao {
	/**
	 * count java job instance for muit conditions
	 * 
	 * @param name
	 * @param type
	 * @param start
	 * @param end
	 * @param status
	 * @return
	 */
	int count(String name, String type, Date start, Date end, EJobStatus status);

	/**
	 * query java job instance for muit conditions
	 * 
	 * @param page
	 * @param countPrePage
	 * @param name
	 * @param type
	 * @param start
	 * @param end
	 * @param status
	 * @return
	 */
	List<JobInstance> query(int page, int countPrePage, String name,
			String type, Date start, Date end, EJobStatus status);

	/**
	 * save a java job instance
	 * 
	 * @param instance
	 * @return
	 */
	int save(JobInstance instance);

	/**
	 * delete a java job instance
	 * 
	 * @param instance
	 * @return
	 */
	int delete(JobInstance instance);

	/**
	 * update the java job instance
	 * 
	 * @param instance
	 * @return
	 */
	int update(JobInstance instance);

	/**
	 * find the java job via the primary key.
	 * 
	 * @param id
	 * @return
	 */
	JobInstance load(String id);

	/**
	 * query the java job by the name not the primary key.
	 * 
	 * @param name
	 * @return
	 */
	JobInstance query(String name);

	/**
	 * query java job instances for the status. order by the create_time asc
	 * 
	 * @param status
	 * @return
	 */
	List<JobInstance> query(EJobStatus status);

	/**
	 * query java job instances with the status, or without it when reserve is
	 * true. order by the create_time asc
	 * 
	 * @param status
	 * @param reserve
	 * @return
	 */
	List<JobInstance> query(EJobStatus status, boolean reserve);
}
