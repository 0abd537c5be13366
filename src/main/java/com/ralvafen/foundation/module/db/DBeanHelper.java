package com.ralvafen.foundation.module.db;

import com.ralvafen.foundation.module.db.jdbc.wrapper.ConnectionWrapper;

import java.sql.Connection;

/**
 * <p>
 * This class is for making it possible to get real connection from DBean under
 * different persistence framework. Any usage of this class must consider
 * well-disposal of real connection including normal close and unexpected
 * exception.
 *
 */

public class DBeanHelper {
    /**
     * Return real Connection instead of ConnectionWrapper for dialect recognition
     * This is used for initialization of hibernate SessionFactory.
     */
    public static Connection getRealConnectionFromDBeanForHibernate() throws Exception {
        // The DBean is not closed here; the caller owns the returned connection
        DBean db = new DBean(false ,false);
        // Nothing closes the DBean here, even on failure, so a failed connect or lookup leaves its
        // cleanup to whatever DBean does internally.
        try {
            db.connect();
            Connection con = db.getConnection();
            // Hibernate needs the driver's own connection to detect the dialect, so a
            // ConnectionWrapper is unwrapped first.
            if (con instanceof ConnectionWrapper) {
                con = ((ConnectionWrapper) con).getReallyConnection();
            }
            return con;
        } catch (Exception e) {
            // The exception is rethrown unchanged; this block adds no handling.
            throw e;
        }
    }
}
