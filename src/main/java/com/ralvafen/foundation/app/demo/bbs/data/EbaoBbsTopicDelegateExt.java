/*
 * Loads every EbaoBbsTopic entity with an unfiltered Hibernate query on the current session,
 * inside a profiling detail on a shared static monitor. The monitor gets this class's name once at
 * class load, and the private constructor means only the static findAll is used.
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

public class EbaoBbsTopicDelegateExt {
    private static Monitor monitor = MonitorFactory.getMonitor();
    static {
        // Initial execution log environment
        monitor.setProgramName(EbaoBbsTopicDelegateExt.class.getName());
    }

    private EbaoBbsTopicDelegateExt() {
    }

    public static List findAll() throws GenericException {
        // The detail id is closed in the finally block, so the profile entry ends even when the
        // query throws.
        Object detailId = monitor.startProfileDetail("findNothing");
        try {
            // hibernate query string
            StringBuffer buf = new StringBuffer();
            buf.append("  from EbaoBbsTopic o");
            Session s = HibernateSession3.currentSession();
            Query q = s.createQuery(buf.toString());
            return q.list();
        } catch (HibernateException e) {
            // Hibernate errors are turned into the framework's exception by ExceptionFactory
            // before leaving the method.
            throw ExceptionFactory.parse(e);
        } finally {
            monitor.endProfileDetail(detailId);
        }
    }

}
