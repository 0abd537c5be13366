/*
 * Reads and updates intrusion records for a user. One static query uses plain JDBC through DBean
 * and returns only the event code and time of each record. The other static query and both
 * instance methods go through the current Hibernate session. Those Hibernate methods open no
 * session or transaction of their own, so callers must run them inside one. The changes made by
 * the mark methods reach the database only when that session flushes.
 */
package com.ralvafen.foundation.module.ids.dao;

import com.ralvafen.foundation.module.db.DBean;
import com.ralvafen.foundation.module.db.hibernate.HibernateSession3;
import com.ralvafen.foundation.module.ids.vo.LightweightIntrusionRecord;
import com.ralvafen.foundation.module.ids.vo.TIdsIntrusionRecord;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class IntrusionStoreDAO {

    public static List<LightweightIntrusionRecord> getLightweightIntrusionRecordForUser(
            Long userId, Date startDate) {
        List<LightweightIntrusionRecord> list = new ArrayList<LightweightIntrusionRecord>();
        // Only unchecked rows strictly later than startDate are read, ordered by INTRUSION_ID
        // rather than by time; no match yields an empty list, not null.
        String sql = "select MAIN_EVENT_CODE,INTRUSION_TIME from T_IDS_INTRUSION_RECORD where checked='N' and user_id=? "
                + "and INTRUSION_TIME>? order by INTRUSION_ID";
        DBean db = new DBean(true, false);
        try {
            db.connect();
            PreparedStatement pst = db.getConnection().prepareStatement(sql);
            // A null userId or startDate fails here with a NullPointerException from unboxing or
            // getTime, which the catch below wraps in a RuntimeException.
            pst.setLong(1, userId);
            pst.setTimestamp(2, new Timestamp(startDate.getTime()));
            ResultSet rs = pst.executeQuery();
            while (rs.next()) {
                LightweightIntrusionRecord rec = new LightweightIntrusionRecord();
                rec.setMainEventCode(rs.getString("MAIN_EVENT_CODE"));
                rec.setIntrusionTime(rs.getTimestamp("INTRUSION_TIME"));
                list.add(rec);
            }
            rs.close();
            pst.close();
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            // The DBean connection is closed on every path, including failures.
            db.close();
        }
        return list;
    }

    public static List<TIdsIntrusionRecord> getIntrusionRecordForUser(Long userId, Date startDate,
            boolean uncheckedOnly) {
        String sql = "from TIdsIntrusionRecord where userId=:userId and intrusionTime>:intrusionTime ";
        // With uncheckedOnly false, checked rows are returned too; either way results are ordered
        // by intrusionTime, unlike the JDBC query above.
        if (uncheckedOnly) {
            sql += " and checked='N'";
        }
        sql += " order by intrusionTime";
        return HibernateSession3.currentSession().createQuery(sql)
                .setLong("userId", userId).setTimestamp("intrusionTime", startDate).list();
    }

    public void markIntrusionRecordChecked(long recordId) {
        // load does not query at once: an id with no row fails only when the proxy is first used,
        // which here is the setChecked call.
        TIdsIntrusionRecord rec = (TIdsIntrusionRecord) HibernateSession3.currentSession()
                .load(TIdsIntrusionRecord.class, recordId);
        rec.setChecked("Y");
    }

    public void markUserAllIntrusionRecordChecked(long userId) {
        // Selects rows whose checked value is anything other than 'Y', a wider test than the 'N'
        // filter above; each is then marked through Hibernate dirty checking, with no explicit
        // update.
        List<TIdsIntrusionRecord> list = HibernateSession3.currentSession()
                .createQuery("from TIdsIntrusionRecord where userId=:userId and checked<>'Y'")
                .setLong("userId", userId).list();
        for (TIdsIntrusionRecord rec : list) {
            rec.setChecked("Y");
        }
    }

}
