/*
 * Static facade that forwards each call to HibernateSessionManager3, which keeps one Hibernate
 * session bound to the current thread.
 */
package com.ralvafen.foundation.module.db.hibernate;

import org.hibernate.Session;

public class HibernateSession3 {
    
    /**
     * Both attachSession overloads bind a session to the thread as a side effect and return null,
     * never a HibernateSession3, so the result must not be used.
     */
    public static HibernateSession3 attachSession() {
        HibernateSessionManager3.attachSession();
        return null;
    }
    
    public static HibernateSession3 attachSession(Session session) {
        HibernateSessionManager3.attachSession(session);
        return null;
    }
    
    public static void detachSession() {
        HibernateSessionManager3.detachSession();
    }
    
    public static Session currentSession() {
        return HibernateSessionManager3.currentSession();
    }

    public static boolean isInHibernate() {
        return HibernateSessionManager3.isInHibernate();
    }

    public static void flush() {
        HibernateSessionManager3.flush();
    }

    public static void clear() {
        HibernateSessionManager3.clear();
    }
}
