/*
 * Buffers per-user module access data in the cache region CACHE_USER_OPERATION_INFO and writes it
 * to t_session_trace in one JDBC batch. updateUserTrace flushes only when needReInsertSec seconds
 * have passed since the last flush or the region holds at least maxRecords keys. Whether the flush
 * succeeds or fails, it then resets the timer and clears the region. getInstance must first be
 * called with non-null limits, because both are unboxed when the flush condition is checked.
 */
package com.ralvafen.foundation.module.security.sessiontrace;

import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.cache.api.Cache;
import com.ralvafen.foundation.module.db.DBean;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

public class UserTraceUtils {
    private static Log logger = Log.getLogger(UserTraceUtils.class);
    /**
     * Set at class load, so the first time window is counted from when the class was first used.
     */
    private static long lastInsertTime = System.currentTimeMillis();

    private static Long needReInsertSec = null;

    private static Long maxRecords = null;

    private static final String REGION_NAME = "CACHE_USER_OPERATION_INFO";

    private static volatile Date oldTime = new Date();

    private static UserTraceUtils instance = null;

    DBean dBean = null;

    Connection con = null;

    private UserTraceUtils(Long needReInsertSec, Long maxRecords) {
        UserTraceUtils.needReInsertSec = needReInsertSec;
        UserTraceUtils.maxRecords = maxRecords;
    }

    /**
     * Only the first call's arguments are kept; once the instance exists, later arguments are
     * ignored.
     */
    public static UserTraceUtils getInstance(Long needReInsertSec, Long maxRecords) {
        if (instance == null) {
            instance = new UserTraceUtils(needReInsertSec, maxRecords);
        }
        return instance;
    }

    private boolean isNeedReInsertOrUpdate() {
        boolean flag = false;
        // elapsed time since the last flush
        long now = System.currentTimeMillis();
        // Seconds are scaled to milliseconds. For example, with needReInsertSec = 60, 61000 ms
        // since the last flush exceeds 60000 and forces a flush, while 45000 ms does not.
        if ((now - lastInsertTime) > needReInsertSec * 1000) {
            flag = true;
        }
        // number of cached records
        if (false == flag) {
            Collection col = Cache.keys(REGION_NAME);
            if (col.size() >= maxRecords) {
                flag = true;
            }
        }

        return flag;
    }

    /**
     * Synchronized on the single instance, so two flushes never build batches against the same
     * cache contents at once.
     */
    public synchronized void updateUserTrace() {
        // if is need to re insert then do the process
        // if not do nothing.
        if (isNeedReInsertOrUpdate()) {
            DBean dBean = null;
            Connection con = null;
            PreparedStatement ps = null;
            ResultSet rs = null;
            String sql = null;
            try {
                dBean = new DBean(false, false);
                dBean.connect();
                con = dBean.getConnection();
                sql = "update t_session_trace t set t.module_id = ?, t.module_access_time = ?  where t.trace_id = ? ";
                ps = con.prepareStatement(sql);
                // get the cache info
                Collection col = Cache.keys(REGION_NAME);
                Iterator it = col.iterator();
                Long traceId = null;
                String moduleId = null;
                Timestamp moduleAccessTime = null;
                HashMap map;
                while (it.hasNext()) {
                    // Each cached value must be a HashMap with keys sessionTraceId (Long),
                    // currentModuleId (String) and moduleAccessTime (Timestamp), and each cache
                    // key must be a String.
                    map = (HashMap) Cache.get(REGION_NAME, (String) it.next());
                    traceId = (Long) map.get("sessionTraceId");
                    // A missing sessionTraceId throws a NullPointerException when unboxed here.
                    // The catch below handles it, and nothing from this batch is written.
                    ps.setLong(3, traceId.longValue());
                    moduleId = (String) map.get("currentModuleId");
                    ps.setString(1, moduleId);
                    moduleAccessTime = (Timestamp) map.get("moduleAccessTime");
                    ps.setTimestamp(2, moduleAccessTime);

                    ps.addBatch();
                }
                // No row is changed until here; an empty region produces an empty batch.
                ps.executeBatch();
            } catch (Exception e) {
                e.printStackTrace();
                // Errors are only logged, not rethrown, so callers cannot tell whether the flush
                // happened.
                logger.error("update user trace error in UserTraceThread.Class " + e.getMessage());
            } finally {
                // update time
                lastInsertTime = System.currentTimeMillis();
                clearCacheMap();
                DBean.closeAll(rs, ps, dBean);

            }
        }
    }

    private void clearCacheMap() {
        Cache.clear(REGION_NAME);
    }

}
