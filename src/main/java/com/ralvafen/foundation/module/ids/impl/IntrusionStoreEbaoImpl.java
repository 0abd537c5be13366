/*
 * Keeps a per-HTTP-session list of a user's recent intrusions and persists full intrusion records.
 * The list is built once per session: it starts empty for anonymous users and is loaded from the
 * database for known users. Each new intrusion is appended to that list, and only known users also
 * get a full record saved through the current Hibernate session. asUtil must be injected before
 * any call, and every call needs a current request.
 */
package com.ralvafen.foundation.module.ids.impl;

import com.ralvafen.foundation.module.db.hibernate.HibernateSession3;
import com.ralvafen.foundation.module.ids.ASUser;
import com.ralvafen.foundation.module.ids.ASUtilities;
import com.ralvafen.foundation.module.ids.AppIntrusionException;
import com.ralvafen.foundation.module.ids.IntrusionStore;
import com.ralvafen.foundation.module.ids.cfg.ThresholdConfiguration;
import com.ralvafen.foundation.module.ids.dao.IntrusionStoreDAO;
import com.ralvafen.foundation.module.ids.util.IntrusionRecordUtil;
import com.ralvafen.foundation.module.ids.vo.LightweightIntrusionRecord;
import com.ralvafen.foundation.module.ids.vo.TIdsIntrusionRecord;
import com.ralvafen.foundation.module.ids.vo.UserIntrusionRecords;

import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpSession;

import org.apache.commons.lang.time.DateUtils;

public class IntrusionStoreEbaoImpl implements IntrusionStore {

    /**
     * Session attribute under which the UserIntrusionRecords object is cached; any other type
     * stored under this key would break the cast on read.
     */
    private static final String SESSION_KEY = "APP_SENSOR_INTRUSION_RECORD";

    private ASUtilities asUtil;

    public void setAsUtil(ASUtilities asUtil) {
        this.asUtil = asUtil;
    }

    public void addAppIntrusionExceptionToIntrusionStore(AppIntrusionException appIntrusionException,
            ThresholdConfiguration configuration) {
        ASUser user = asUtil.getCurrentUser();
        // Fetching the cached list first ensures the user's history is loaded from the database
        // before the new intrusion is appended.
        UserIntrusionRecords userIntrusionRecords = getExistIntrusionRecordForUser(user,
                configuration);

        LightweightIntrusionRecord lightweightIntrusionRecord = new LightweightIntrusionRecord();
        lightweightIntrusionRecord.setIntrusionTime(appIntrusionException.getIntrusionTime());
        lightweightIntrusionRecord.setMainEventCode(appIntrusionException.getMainEventCode());
        // The cached object is changed in place and never set back on the session, so the update
        // relies on the session holding this same instance.
        userIntrusionRecords.addIntrusionToRecord(lightweightIntrusionRecord);

        // Intrusions by anonymous users are kept only in the session list and are not persisted.
        if (!user.isAnonymous()) {
            TIdsIntrusionRecord record = IntrusionRecordUtil.getFullIntrusionRecordFromException(
                    appIntrusionException, asUtil.getCurrentRequest());
            // Saved in the current Hibernate session, so the caller's transaction decides when it
            // is written.
            HibernateSession3.currentSession().save(record);
        }
    }

    private UserIntrusionRecords getIntrusionRecordForUserFromDB(ASUser user,
            ThresholdConfiguration configuration) throws Exception {
        // Sets the look-back window: with getMaxThresholdDays of 7 the start is this moment minus
        // seven days, and the DAO loads only records strictly after it.
        Date startDate = DateUtils.addDays(new Date(), 0 - configuration.getMaxThresholdDays());
        List<LightweightIntrusionRecord> listLightweightIntrusionRecord = IntrusionStoreDAO
                .getLightweightIntrusionRecordForUser(user.getAccountId(), startDate);

        UserIntrusionRecords record = new UserIntrusionRecords();
        for (LightweightIntrusionRecord lightweightIntrusionRecord : listLightweightIntrusionRecord) {
            record.addIntrusionToRecord(lightweightIntrusionRecord);
        }
        return record;
    }

    /**
     * Returns the intrusion records cached in the session, loading them from the
     * database on first access for a non-anonymous user.
     * @param user the current user
     * @param configuration the threshold configuration
     * @return the user's intrusion records
     */
    public UserIntrusionRecords getExistIntrusionRecordForUser(ASUser user,
            ThresholdConfiguration configuration) {
        try {
            // getSession(true) creates a session if none exists, so the cache has a home even for
            // anonymous visitors.
            HttpSession session = asUtil.getCurrentRequest().getSession(true);
            UserIntrusionRecords record = (UserIntrusionRecords) session.getAttribute(SESSION_KEY);
            if (record == null) {
                if (user.isAnonymous()) {
                    record = new UserIntrusionRecords();
                } else {
                    record = getIntrusionRecordForUserFromDB(user, configuration);
                }
                // Runs only on a cache miss; later calls in the same session reuse this object and
                // never reread the database, so records stored by other sessions are not seen.
                session.setAttribute(SESSION_KEY, record);
            }
            return record;
        } catch (Exception e) {
            // Checked exceptions from the database load are wrapped so callers need not declare
            // them.
            throw new RuntimeException(e);
        }
    }

}
