/*
 * Oracle implementation of Dialect: pages with nested ROWNUM filters and passes the current user's
 * context to the database in a stored procedure call. Sequence values come from
 * OracleSequencePKGenerator, and procedure names are returned unchanged.
 */
package com.ralvafen.foundation.module.db.dialect;

import com.ralvafen.foundation.common.config.Env;
import com.ralvafen.foundation.common.context.AppUser;
import com.ralvafen.foundation.core.RTException;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.db.data.OracleSequencePKGenerator;
import com.ralvafen.foundation.module.db.sequence.SequenceInstance;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import org.apache.commons.lang.StringUtils;

public class OracleDialect implements Dialect {

    private static Log log = Log.getLogger(OracleDialect.class);

    @Override
    public String pageSQL(String sql, int pageNo, int recordCountPerPage) {
        // The inner query caps rownum at pageNo*recordCountPerPage and the outer query drops the
        // earlier rows: pageNo 3 with 20 per page keeps my_rownum 41 to 60.
        return "select * from (select rownum as my_rownum,"
                + "table_a.* from(" + sql + ") table_a "
                + "where rownum<="
                + String.valueOf(pageNo * recordCountPerPage)
                + ") where my_rownum>"
                + String.valueOf((pageNo - 1) * recordCountPerPage);
    }


    @Override
    public void bindAppUserToDB(AppUser appUser, Connection conn) {
        if (log.isDebugEnabled()) {
            log.debug("bind user to connection..");
        }
        long userID = appUser.getUserId();
        String organId = appUser.getOrganId();
        String deptId = appUser.getDeptId();
        String langId = appUser.getLangId();
        String timeZone = null;
        String organDataOffset = null;
        String bizProcessData = null;
        String accessOrganIds = null;
        // Without thread-local properties, parameters 4 to 7 are bound as SQL NULL.
        if (appUser.getThreadLocalProperties() != null) {
            timeZone = getTimeZoneOffset(appUser.getThreadLocalProperties()
                    .getTlOrganTimeZone());
            organDataOffset = appUser.getThreadLocalProperties()
                    .getTlOrganTimeOffSet();
            bizProcessData = appUser.getThreadLocalProperties()
                    .getTlbizProcessDate();
            accessOrganIds = appUser.getThreadLocalProperties()
                    .getTlAccessOrganIds();
        }

        CallableStatement stmt = null;
        try {
            // Nine positional parameters in this order: user id, organ, department, time-zone hour
            // offset, organ time offset, business process date, accessible organs, language, and
            // the USER_DEFAULT_ACCESS_ORGANS_TYPE setting from Env.
            stmt = conn.prepareCall("{call PKG_PUB_APP_CONTEXT.P_SET_APP_USER(?,?,?,?,?,?,?,?,?)}");
            stmt.setLong(1, userID);
            stmt.setString(2, organId);
            stmt.setString(3, deptId);
            stmt.setString(4, timeZone);
            stmt.setString(5, organDataOffset);
            stmt.setString(6, bizProcessData);
            stmt.setString(7, accessOrganIds);
            stmt.setString(8, langId);
            stmt.setString(9, Env.getValue("USER_DEFAULT_ACCESS_ORGANS_TYPE"));

            stmt.execute();
            stmt.close();

        } catch (Exception e) {
            // Any failure in preparing, binding or executing the call is rethrown unchecked as
            // RTException.
            throw new RTException(e);
        }
    }

    @Override
    public long getNextValue(String sequenceName) {
        return OracleSequencePKGenerator.getInstance().getNextPKValue(
                sequenceName);
    }

    private static String getTimeZoneOffset(String timezoneID) {
        TimeZone zone = null;
        // Blank or null IDs use the host's default zone; an ID that TimeZone does not recognise
        // gives GMT.
        if (StringUtils.isBlank(timezoneID)) {
            // if blank, use the default zone of the host
            zone = TimeZone.getDefault();
        } else {
            zone = TimeZone.getTimeZone(timezoneID);
        }
        GregorianCalendar g = new GregorianCalendar();
        g.setTimeZone(zone);
        g.setTime(new Date());
        // Adds the standard and daylight offsets in milliseconds and divides by 3600000 in integer
        // arithmetic, which truncates toward zero: +5:30 gives 19800000 / 3600000 = 5, and -3:30
        // gives -3. The daylight part is the one in effect now.
        return String.valueOf((g.get(Calendar.ZONE_OFFSET) + g
                .get(Calendar.DST_OFFSET)) / 3600000);

    }

    @Override
    public SequenceInstance getSequenceInstance(String sequenceName) {
        throw new UnsupportedOperationException();
    }

	@Override
	public String escapePLSQL(String origin) {
		// Returns the name as given, so "schema.proc" keeps its dot.
		return origin;
	}

}
