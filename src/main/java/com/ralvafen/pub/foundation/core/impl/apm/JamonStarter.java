/*
 * Starts the timer task that periodically hands JAMon statistics to a JamonDBPersister. Because
 * start is synchronized and checks the started flag, repeated calls only log a warning and do not
 * schedule again.
 */
package com.ralvafen.pub.foundation.core.impl.apm;

import com.ralvafen.pub.foundation.core.api.utils.LoggerFactory;
import com.jamonapi.distributed.JamonDataPersister;

import org.slf4j.Logger;

/**
 * 把jamon信息保存到数据库的一整套服务，必须有且仅有一个启动，否则会重复统计，导致结果偏大
 */
public class JamonStarter {

	private static boolean started = false;

	private static Logger logger = LoggerFactory.getLogger();

	public synchronized static void start() {
		if (!started) {
			logger.info("Start Jamon Timer Task....");
			JamonDataPersisterTimerTaskEx saveTask = getDistributedJamonTimerTask();
			int refreshRate = getRefreshRate();
			// The rate is in milliseconds and equals the label period; 300 seconds gives 300000.
			saveTask.schedule(refreshRate);
			// The flag is set only after scheduling returns, so an exception leaves it false and a
			// later call can retry.
			started = true;
		} else {
			logger.warn("Jamon Timer Task is already started,ignore");
		}
	}

	private static JamonDataPersisterTimerTaskEx getDistributedJamonTimerTask() {
		return new JamonDataPersisterTimerTaskEx(getJamonData());
	}

	private static JamonDataPersister getJamonData() {
		return new JamonDBPersister();
	}

	private static int getRefreshRate() {
		return JamonConfig.getMonitorPeriod() * 1000;
	}
}
