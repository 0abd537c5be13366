/*
 * Records each login session as a row in T_SESSION_TRACE and later stamps its logout time.
 * createTrace takes a new id from an Oracle sequence, inserts the user, session id, client address
 * and login time, and returns that id; endTrace takes the same id to set logout_time. Each method
 * opens its own DBean connection and closes it in a finally block. Any failure is printed and
 * rethrown as the exception ExceptionFactory.parse builds, so callers see one exception type.
 */
package com.ralvafen.foundation.module.security.sessiontrace;

import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.foundation.module.db.DBean;
import com.ralvafen.foundation.module.db.data.OracleSequencePKGenerator;
import com.ralvafen.foundation.module.web.action.ExceptionFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.Date;

public class SessionTrace {

    private static Log logger = Log.getLogger(SessionTrace.class);

    /**
     * Delegates to the shared sequence generator, so each call uses up one sequence value even if
     * the insert that uses it later fails.
     */
    public long getSeq(String seqName) throws GenericException {
        return OracleSequencePKGenerator.getInstance().getNextPKValue(seqName);
    }

    public long createTrace(long userId, String sessionId, String clientAddr) throws GenericException {

        DBean db = new DBean(false, false);

        PreparedStatement pst = null;
        ResultSet rs = null;
        long traceId = 0;

        String sql = "insert into T_SESSION_TRACE(trace_id,user_id,session_id,login_ip,login_time,access_time)";
        sql += " values(?,?,?,?,?,?)";
        try {
            // The id is taken before connecting, so a sequence failure ends the call before any
            // connection is opened.
            traceId = getSeq("S_SESSION_TRACE__TRACE_ID");
            db.connect();
            Connection con = db.getConnection();
            if (logger.isDebugEnabled()) {

                logger.debug(sql);
            }
            pst = con.prepareStatement(sql);
            if (logger.isDebugEnabled()) {

                logger.debug("prepareStatement ok!");
            }
            pst.setLong(1, traceId);
            pst.setLong(2, userId);
            pst.setString(3, sessionId);
            pst.setString(4, clientAddr);

            // One Date feeds both timestamps, so login_time and access_time start out exactly
            // equal for a new row.
            Date now = new Date();
            pst.setTimestamp(5, new Timestamp(now.getTime()));
            pst.setTimestamp(6, new Timestamp(now.getTime()));
            if (logger.isDebugEnabled())
                logger.debug("pst.executeUpdate() begin!");
            pst.executeUpdate();
            if (logger.isDebugEnabled()) {

                logger.debug("pst.executeUpdate() ok!");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // The parsed exception is thrown, so the zero initial traceId is never returned; a
            // value is returned only after a successful insert.
            throw ExceptionFactory.parse(ex);
        } finally {
            // rs is never assigned here and is passed as null; closeAll releases the statement and
            // the connection.
            DBean.closeAll(rs, pst, db);
        }
        if (logger.isDebugEnabled()) {

            logger.debug("traceId = " + traceId);
        }
        return traceId;
    }

    public void endTrace(long traceId) throws GenericException {

        DBean db = new DBean(false, false);
        PreparedStatement pst = null;
        ResultSet rs = null;

        // The update is keyed only by trace_id; if no row matches, zero rows change and no error
        // is raised, since the count is not checked.
        String sql = "update T_SESSION_TRACE set logout_time = ?";
        sql += " where trace_id = ?";
        try {
            db.connect();
            Connection con = db.getConnection();
            if (logger.isDebugEnabled())
                logger.debug(sql);
            pst = con.prepareStatement(sql);

            Date now = new Date();
            pst.setTimestamp(1, new Timestamp(now.getTime()));
            pst.setLong(2, traceId);
            pst.executeUpdate();
        } catch (Exception ex) {
            ex.printStackTrace();
            throw ExceptionFactory.parse(ex);
        } finally {
            DBean.closeAll(rs, pst, db);
        }
    }
}
