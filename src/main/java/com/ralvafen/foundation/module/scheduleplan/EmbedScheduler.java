package com.ralvafen.foundation.module.scheduleplan;

import com.ralvafen.foundation.app.sys.sysmgmt.ds.SysMgmtDSLocator;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.UserVO;
import com.ralvafen.foundation.common.config.Env;
import com.ralvafen.foundation.common.context.AppUser;
import com.ralvafen.foundation.module.db.Trans;
import com.ralvafen.foundation.module.scheduleplan.dao.JobDsFactory;
import com.ralvafen.foundation.module.security.auth.AuthUtils;
import com.ralvafen.foundation.module.util.context.DateContext;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.transaction.UserTransaction;

import org.apache.log4j.Logger;

/**
 * Embedded scheduler that periodically executes the pending job instances.
 * The methods of this class handle their own exceptions.
 */
public class EmbedScheduler implements Runnable{
	
	private Logger logger = Logger.getLogger(EmbedScheduler.class);
	
	/**
	 * starts the periodic scheduling of this scheduler
	 */
	public void init(){
		//this scheduler will be triggered every 20 minutes
		Executors.newScheduledThreadPool(1).scheduleWithFixedDelay(this,0,20,TimeUnit.MINUTES);
	}
	
	/**
	 * this run method is invoked by the scheduled executor
	 */
	public void run(){
		String isEmbed = Env.getValue("schedule.embed","false");
		// Any value other than "true", ignoring case, disables execution.
		if(Boolean.valueOf(isEmbed)){
			execute(true);
		}else{
			logger.debug("as schedule.mode.embed in env is configed as false or not found any config,"
					+ "the embed scheduler ingore execute! ");
		}
	}
	
	/**
	 * executes all job instances that are due.
	 * @param matchHour only execute when the user's local hour matches the trigger point
	 */
	public void execute(boolean matchHour){
		// The query result is used as the list of due instances; each one is executed separately,
		// so one failure does not stop the others.
		List<JobInstance> instances = JobDsFactory.getInstance()
				.getJobInstanceDao().query(EJobStatus.FINISHED, true);
		/*
		 * for execution day == today
		 */
		boolean includeToday = Boolean.valueOf(Env.getValue(
				"schedule.included.today","false"));
		/*
		 * for execution day < today
		 */
		boolean includePastTime = Boolean.valueOf(Env.getValue(
				"schedule.included.past","false"));
		
		/**
		 * include this job with status == Status.Fail to execute
		 */
		boolean includeFailed =  Boolean.valueOf(Env.getValue(
				"schedule.included.failed","false"));
		for (JobInstance instance : instances) {
			try{
				execute(instance, includeToday,includeFailed, includePastTime,matchHour);
			}catch(Exception ex ){
				logger.error("error when executing the job instance " + 
						instance.getId(),ex);
			}
		}
	}
	
	
	/**
	 * this time is compute by Job Instance allocated user time zone.
	 */
	private boolean matchTime(Date date){
		String hour = Env.getValue("schedule.trigger.point", "3");
		// Compares the hour of the user's local time with schedule.trigger.point, 3 by default.
		// With a 20-minute delay, the same hour can match up to three times.
		if(date.getHours() == Integer.valueOf(hour)){
			return true;
		}
		return false;
	}
	
	/**
	 * 
	 * @param instance
	 * @param includeToday
	 * @param includeFailed
	 * @param includePastTime
	 * @param matchHour
	 */
	private void execute(JobInstance instance,boolean includeToday,boolean includeFailed,
			boolean includePastTime,boolean matchHour)throws Exception{
		Date date = getLocalTimeByUserId(instance.getUserId());
		if(matchHour){
			if(!matchTime(date)){
				if(logger.isDebugEnabled()){
					logger.debug("the instance is not match the allowed executed hour");
				}
				return;
			}
		}
		
		
		//move day back to 1 day
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		// 86400*1000 ms is one day; this fits in an int, so there is no overflow.
		Date d = new Date(date.getTime() - 86400*1000);
		
		String lastDay = dateFormat.format(d);
		String today = dateFormat.format(date);
		
		//jump to next job
		if(!includeFailed && EJobStatus.FAIL.equals(instance.getStatus())){
			logger.info("ignore the jobinstance " + instance.getId() +
			" as the status is Fail but including fail is false!");
			return;
		}
		String executionDay = dateFormat.format(instance.getExecuteTime());
		// The yyyy-MM-dd strings compare lexically in date order, e.g. "2024-01-09" <
		// "2024-01-10".
		if(!includeToday && executionDay.equals(today)){
			logger.info("ignore the jobinstance " + instance.getId() +
					" as the execution day is today but including today is false!");
			return;
		}
		// Yesterday counts as past only when it comes before lastDay, so instances due yesterday
		// run even without includePastTime.
		if(!includePastTime && executionDay.compareTo(lastDay) < 0){
			logger.info("ignore the jobinstance " + instance.getId() +
					" as the execution day is past time but including past time is false!");
			return;
		}
		if(executionDay.compareTo(today) > 0){
			logger.info("ignore the jobinstance " + instance.getId() +
					" as the execution day is future time!");
			return;
		}
		logger.info("execute the jobinstance " + instance.getId() + " status:"
				+instance.getStatus() +",execution time:" + executionDay + "!" );
		try{
			execute(instance);
		}catch(Throwable throwable){
			logger.error("fail to execute the instance of " +instance.getName(),
					throwable);
		}
	}
	
	public Date getLocalTimeByUserId(Long userId) throws Exception {
        UserVO user = SysMgmtDSLocator.getUserDS().getUserByUserID(userId);
        /*
         * resolve the user's local time
         */
        return DateContext.getLocalTime(user == null ? (AppUser) null : AuthUtils
                .createAppUser(user.getUserName()));
    }
	
	
	/**
	 * execute the instance with the specified instance.
	 * @param instance
	 */
	private void execute(JobInstance instance){
		JobDefination defination = ScheduleManager.getInstance().getJobDefination(
				instance);
		IScheduleJob scheduleJob = defination.getJob();
		try{
			scheduleJob.execute(new JobContext(instance));
			// The boolean that the job returns is ignored; only an exception marks the instance
			// FAIL.
			instance.setStatus(EJobStatus.FINISHED);
		}catch(Exception exception){
			logger.error("fail execute the job " + instance.getJobClazzName(),exception);
			instance.setStatus(EJobStatus.FAIL);
			return;
		}finally{
			// Runs on both success and failure, so the status is always saved.
			updateStatus(instance);
		}
	}
	
	/**
	 * update the JobInstance status with the specified instance
	 * @param instance
	 */
	private void updateStatus(JobInstance instance){
		UserTransaction ut = Trans.getUserTransaction();
		try{
			ut.begin();
			JobDsFactory.getInstance().getJobInstanceDao().update(instance);
			ut.commit();
		}catch(Exception exception){
			// A failed update is logged and rolled back; only a failed rollback is
			// rethrown.
			logger.error("fail to update the status of the job instance " + instance.getId(), exception);
			try{
				ut.rollback();
			}catch(Exception e){
				throw new RuntimeException(e);
			}
		}
	}
}
