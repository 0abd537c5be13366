/*
 * Loads every EbaoBbs entity with an unfiltered Hibernate query on the current session, timed as a
 * profiling detail on a class-wide monitor. The monitor is named after this class once, at class
 * load, and the private constructor leaves the static findAll as the only entry point.
 */
package com.ralvafen.foundation.app.demo.bbs.data;

import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.foundation.module.db.hibernate.HibernateSession3;
import com.ralvafen.foundation.module.profile.MonitorFactory;
import com.ralvafen.foundation.module.profile.api.Monitor;
import com.ralvafen.foundation.module.web.action.ExceptionFactory;

import java.util.List;

import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.Session;

public class EbaoBbsDelegateExt {
    private static Monitor monitor = MonitorFactory.getMonitor();
    static {
        // Initial execution log environment
        monitor.setProgramName(EbaoBbsDelegateExt.class.getName());
    }

    private EbaoBbsDelegateExt() {
    }

    public static List findAll() throws GenericException {
        // The returned id must be handed back to endProfileDetail, which the finally block does
        // whether the query succeeds or throws.
        Object detailId = monitor.startProfileDetail("findNothing");
        try {
            // hibernate query string
            StringBuffer buf = new StringBuffer();
            buf.append("  from EbaoBbs o");
            Session s = HibernateSession3.currentSession();
            Query q = s.createQuery(buf.toString());
            return q.list();
        } catch (HibernateException e) {
            // Hibernate failures are converted by ExceptionFactory, so callers see the declared
            // GenericException path.
            throw ExceptionFactory.parse(e);
        } finally {
            monitor.endProfileDetail(detailId);
        }
    }

}
