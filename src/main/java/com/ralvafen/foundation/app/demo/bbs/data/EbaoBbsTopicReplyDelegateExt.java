/*
 * Loads every EbaoBbsTopicReply entity with an unfiltered Hibernate query on the current session,
 * wrapped in a profiling detail of a static monitor. The monitor takes this class's name once at
 * class load, and the private constructor leaves the static findAll as the only way in.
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

public class EbaoBbsTopicReplyDelegateExt {
    private static Monitor monitor = MonitorFactory.getMonitor();
    static {
        // Initial execution log environment
        monitor.setProgramName(EbaoBbsTopicReplyDelegateExt.class.getName());
    }

    private EbaoBbsTopicReplyDelegateExt() {
    }

    public static List findAll() throws GenericException {
        // The detail started here is ended in the finally block whether the list is returned or an
        // exception is thrown.
        Object detailId = monitor.startProfileDetail("findNothing");
        try {
            // hibernate query string
            StringBuffer buf = new StringBuffer();
            buf.append("  from EbaoBbsTopicReply o");
            Session s = HibernateSession3.currentSession();
            Query q = s.createQuery(buf.toString());
            return q.list();
        } catch (HibernateException e) {
            // HibernateException is converted through ExceptionFactory so callers deal with the
            // declared GenericException.
            throw ExceptionFactory.parse(e);
        } finally {
            monitor.endProfileDetail(detailId);
        }
    }

}
