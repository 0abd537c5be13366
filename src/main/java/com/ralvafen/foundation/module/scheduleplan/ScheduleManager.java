package com.ralvafen.foundation.module.scheduleplan;

import com.ralvafen.foundation.module.scheduleplan.dao.JobDsFactory;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * a manager class for the java job
 */
public class ScheduleManager {

	private static Logger logger = Logger.getLogger(ScheduleManager.class);

	public List<JobDefination> getJobDefinations() {
		return jobDefinations;
	}

	private static ScheduleManager instance = new ScheduleManager();

	List<JobDefination> jobDefinations = new ArrayList<JobDefination>();

	/**
	 * find all the java job definations
	 */
	@SuppressWarnings("unchecked")
	private ScheduleManager() {
		// Runs once, when the class loads; a class that can't be loaded or has no JobDef is logged
		// and left out, so the list may be shorter than the stored names.
		List<String> clazzNames = JobDsFactory.getInstance()
				.getJobDefinationDao().getJobDefClazzNames();
		for (String clazz : clazzNames) {
			try {
				Class<IScheduleJob> scheduleJobClass = (Class<IScheduleJob>) Class
						.forName(clazz);
				jobDefinations.add(new JobDefination(scheduleJobClass));
				logger.info("success init the job of " + clazz);
			} catch (Exception exception) {
				logger.error("can't init the clazz " + clazz, exception);
			}
		}
		logger.info("succss init the ScheduleManager ,"
				+ "where are " + jobDefinations.size() + " job definations.");
	}

	/**
	 * get the single schedule manager instance
	 * 
	 * @return
	 */
	public static ScheduleManager getInstance() {
		return instance;
	}

	/**
	 * get the java job definations via java job instance
	 * 
	 * @param jobInstance
	 * @return
	 */
	public JobDefination getJobDefination(JobInstance jobInstance) {
		return getJobDefination(jobInstance.getJobClazzName());
	}

	/**
	 * get the java job definations via java job instance class name
	 * 
	 * @param jobClassName
	 * @return
	 */
	public JobDefination getJobDefination(String jobClassName) {
		// A linear search by full class name; an unknown name throws instead of returning null.
		for (JobDefination defination : jobDefinations) {
			if (defination.getJobClazz().getName().equals(jobClassName)) {
				return defination;
			}
		}
		throw new RuntimeException("resolve the job defination by "
				+ jobClassName);
	}

}
