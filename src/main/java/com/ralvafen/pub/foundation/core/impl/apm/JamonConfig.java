/*
 * Supplies the JAMon statistics period in seconds, read from jamon.monitor.period with a default
 * of 300 and cached after the first read.
 */
package com.ralvafen.pub.foundation.core.impl.apm;

import com.ralvafen.foundation.common.config.Env;

/**
 * 目前仅仅用来存储后台刷入数据库的时间间隔
 */
public class JamonConfig {
	public final static String CONFIG_KEY_MONITOR_PERIOD = "jamon.monitor.period";

	private static Integer monitorPeriod = null;

	public static int getMonitorPeriod() {
		if (monitorPeriod == null) {
			// A non-numeric value throws NumberFormatException and nothing is cached, so the next
			// call reads again.
			monitorPeriod = Integer
					.parseInt(Env.getValue(CONFIG_KEY_MONITOR_PERIOD, "300"));
		}
		return monitorPeriod;
	}

}
