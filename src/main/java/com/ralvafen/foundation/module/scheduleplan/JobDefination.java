/*
 * Wraps one job class: the constructor reads its JobDef annotation once and keeps the class name,
 * i18n key, business page URL and bean id, and getJob turns that into a runnable job, either the
 * Spring bean named by the bean id or a fresh instance made by reflection.
 */
package com.ralvafen.foundation.module.scheduleplan;

import com.ralvafen.foundation.module.configframework.support.spring.BeanFactory;

import org.springframework.util.Assert;
import org.springframework.util.StringUtils;

public class JobDefination {

	/**
	 * The class must carry JobDef, otherwise getAnnotation returns null and the first field read
	 * throws NullPointerException.
	 */
	public JobDefination(Class<IScheduleJob> clazz) {
		JobDef jobDef = clazz.getAnnotation(JobDef.class);
		jobClazz = clazz;
		i18n = jobDef.i18n();
		bizPageUrl = jobDef.bizUrl();
		name = clazz.getName();
		springBeanId = jobDef.springBeanId();
	}

	private String name = null;

	private String i18n;

	public String getName() {
		return name;
	}

	private Class<IScheduleJob> jobClazz = null;

	private String springBeanId = null;

	private String bizPageUrl;

	public String getI18n() {
		return i18n;
	}

	public Class<IScheduleJob> getJobClazz() {
		return jobClazz;
	}

	public String getBizPageUrl() {
		return bizPageUrl;
	}

	public IScheduleJob getJob() {
		// A bean id with text wins; null, empty or blank ids fall through to reflection.
		if (StringUtils.hasText(springBeanId)) {
			IScheduleJob scheduleJob = (IScheduleJob) BeanFactory.getInstance()
					.getBean(springBeanId);
			Assert.notNull(scheduleJob, "can't get the job execute bean named "
							+ springBeanId + " for class "
							+ jobClazz.getName());
			return scheduleJob;
		}
		try {
			// This needs an accessible no-argument constructor and gives a new object on each
			// call; failures are wrapped with the cause kept.
			return jobClazz.newInstance();
		} catch (Exception e) {
			throw new RuntimeException("can "
					+ "create a new job execute instance "
					+ "via " + jobClazz.getName(), e);
		}
	}
}
