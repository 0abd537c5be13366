/*
 * Writes JAMon statistics for finished periods to T_APM_STAT_5MIN, one row per call name and
 * period, and is driven by the timer task that JamonStarter schedules. put scans the root monitors
 * and decodes each label made by LabelUtils.encodeLabel into a call name and period start. It
 * inserts rows in batches of 50 within one user transaction, then removes each saved monitor so it
 * is not written again. get and remove pass through to the JAMon base class.
 */
package com.ralvafen.pub.foundation.core.impl.apm;

import com.ralvafen.foundation.module.db.DBean;
import com.ralvafen.foundation.module.db.Sequence;
import com.ralvafen.foundation.module.db.Trans;
import com.ralvafen.foundation.module.db.resource.ResourceDestroyManager;
import com.ralvafen.pub.foundation.core.api.utils.AppInstanceUtils;
import com.ralvafen.pub.foundation.core.api.utils.LoggerFactory;
import com.jamonapi.Monitor;
import com.jamonapi.MonitorComposite;
import com.jamonapi.MonitorFactory;
import com.jamonapi.distributed.LocalJamonDataPersister;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.Timestamp;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.transaction.UserTransaction;

import org.slf4j.Logger;

public class JamonDBPersister extends LocalJamonDataPersister {
	private static Logger logger = LoggerFactory.getLogger();
	
	/**
	 * The period is turned into milliseconds; the default 300 gives 300000.
	 */
	private long intervalMS = JamonConfig.getMonitorPeriod() * 1000;

	@Override
	public Set<String> getInstances() {
		// The TreeSet returns the base class's instance keys in sorted order.
		Set<String> keys = new TreeSet<String>();
		keys.addAll(super.getInstances());
		return keys;
	}

	/**
	 * 把已结束周期的统计保存到 T_APM_STAT_5MIN
	 */
	@SuppressWarnings("deprecation")
	@Override
	public synchronized void put() {
		MonitorComposite monitorComposite = MonitorFactory.getRootMonitor();
		// With no monitors, it returns before any transaction or connection is opened.
		if (monitorComposite.getMonitors() == null
				|| monitorComposite.getMonitors().length == 0) {
			logger.info(
					"********** no jamon monitors,ignore  *************",
					System.currentTimeMillis());
			return ;
			
		}
		UserTransaction tran = Trans.getUserTransaction();
		DBean db = new DBean();
		try {
			tran.begin();
			db.connect();
			Connection con = db.getConnection();
			String sql = "insert into T_APM_STAT_5MIN (STAT_ID, APP_INSTANCE, TRANSACTION_NAME, PERIOD_START, HITS, AVG_TIME, TOTAL_TIME, MIN_TIME, MAX_TIME, CUR_ACTIVE, AVG_ACTIVE, MAX_ACTIVE, STD_DEV, FIRST_ACCESS, LAST_ACCESS) values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
			PreparedStatement pst = con.prepareStatement(sql);

			logger.info(
					"********** save jamon monitors to db,time stamp {}  *************",
					System.currentTimeMillis());

			long curTime = System.currentTimeMillis();
			//保存时，只保存那些一个period时间以前的统计
			long maxPeriodStart = curTime - intervalMS;
			
			//加一条兜底规则。fail-safe，超过1小时都发送
			long maxPeriodStartFailSafe = curTime - 60*60*1000;
			
			int batchCount = 0;
			int BATCH_SIZE = 50;
			for (Monitor monitor : monitorComposite.getMonitors()) {
				String label = monitor.getLabel();
				Map<String, Object> map = LabelUtils.decodeLabel(label);
				
				// 每个统计周期的开始时间
				long periodStart = ((Long) map.get("periodStart")).longValue();
				// Monitors that still have active calls are held back until their period started
				// more than an hour ago. After that they are written even while active.
				if(monitor.getActive()>0.0 && periodStart>maxPeriodStartFailSafe){
					continue;
				}
				
				if (periodStart > maxPeriodStart) {
					continue;
				}
				int pos = 1;
				// Each row gets its id from the S_APM_STAT__STAT_ID sequence.
				pst.setLong(pos++, Sequence.getNextValue("S_APM_STAT__STAT_ID"));
				pst.setString(pos++, AppInstanceUtils.getAppInstanceName());
				pst.setString(pos++, (String) map.get("tx"));
				pst.setTimestamp(pos++, new Timestamp(periodStart));
				pst.setLong(pos++, (long) monitor.getHits());
				pst.setBigDecimal(pos++,
						BigDecimal.valueOf(monitor.getAvg()));
				pst.setBigDecimal(pos++,
						BigDecimal.valueOf(monitor.getTotal()));
				pst.setBigDecimal(pos++,
						BigDecimal.valueOf(monitor.getMin()));
				pst.setBigDecimal(pos++,
						BigDecimal.valueOf(monitor.getMax()));
				pst.setLong(pos++, (long) monitor.getActive());
				pst.setBigDecimal(pos++,
						BigDecimal.valueOf(monitor.getAvgActive()));
				pst.setBigDecimal(pos++,
						BigDecimal.valueOf(monitor.getMaxActive()));
				pst.setBigDecimal(pos++,
						BigDecimal.valueOf(monitor.getStdDev()));
				pst.setTimestamp(pos++, new Timestamp(monitor
						.getFirstAccess().getTime()));
				pst.setTimestamp(pos++, new Timestamp(monitor
						.getLastAccess().getTime()));
				pst.addBatch();
				batchCount++;
				// Flushes every 50 rows. With 120 rows it executes at 50 and 100, and the
				// remaining 20 are sent after the loop.
				if (batchCount % BATCH_SIZE == 0) {
					pst.executeBatch();
				}
				// 加了此代码后，对于每一个period,一个tx只能保存一次
				MonitorFactory.remove(monitor.getMonKey());
			}
			if (batchCount % BATCH_SIZE > 0) {
				pst.executeBatch();
			}
			pst.close();
			logger.info("{} Jamon monitors saved to database.",
					batchCount);
			try {
				// A failure to close is only printed, and the commit still goes ahead.
				db.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			tran.commit();
		} catch (Exception e) {
			logger.error("Exception while saving jamon data.", e);
			try {
				tran.rollback();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		} finally {
			// Runs whether the save succeeded or not.
			ResourceDestroyManager.destroyResource();
		}
	}

	public void put(String instanceKey) {
		// We ignore instanceKey, use the default one
		put();
	}

	@Override
	public MonitorComposite get(String instanceKey) {
		try {
			MonitorComposite monitorComposite = super.get(instanceKey);
			if (monitorComposite == null) {
				return null;
			}
			return monitorComposite;
		} catch (Throwable e) {
			throw new RuntimeException(
					"Exception while trying to load jamondata", e);
		}

	}

	@Override
	public void remove(String instanceKey) {
		super.remove(instanceKey);
	}
}
