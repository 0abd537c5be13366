package com.ralvafen.foundation.module.scheduleplan.dao;

/**
 * utility class to provide the java job daos
 */
public class JobDsFactory {

	/**
	 * Both DAOs are made once and shared by every caller of getInstance.
	 */
	private static JobDsFactory dsFactory = new JobDsFactory();

	private IJobInstanceDao jobInstanceDao = new JobInstanceDao();

	private IJobDefinationDao jobDefinationDao = new JobDefinantionDao();

	/**
	 * get java job definations dao
	 * 
	 * @return
	 */
	public IJobDefinationDao getJobDefinationDao() {
		return jobDefinationDao;
	}

	/**
	 * get java job instance dao
	 * 
	 * @return
	 */
	public IJobInstanceDao getJobInstanceDao() {
		return jobInstanceDao;
	}

	private JobDsFactory() {
	}

	/**
	 * get the single JobDsFactory instance
	 * 
	 * @return
	 */
	public static JobDsFactory getInstance() {
		return dsFactory;
	}

}
