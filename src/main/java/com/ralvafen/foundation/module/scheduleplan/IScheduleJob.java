package com.ralvafen.foundation.module.scheduleplan;

/**
 * every job class must implement the IScheduleJob interface.
 */
public interface IScheduleJob {
	/**
	 * this method is for job execution.
	 * @return boolean if return true,the job execution is success,otherwise
	 * is failed.
	 */
	public boolean execute(JobContext jobContext)throws Exception;
}
