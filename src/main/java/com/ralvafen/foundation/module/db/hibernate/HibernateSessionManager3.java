/*
 * Keeps one Hibernate Session per thread in ThreadBindResourceManager under the key
 * hibernateSession3. A session is opened lazily on a real connection from DBeanHelper with the
 * interceptor from DataInterceptorLocator3, then bound, and later calls on the same thread reuse
 * it. flush and clear act only on a bound, open session. detachSession unbinds the session,
 * flushes it, clears it and closes it, so a thread should attach or request a session before its
 * work and detach when done.
 */
package com.ralvafen.foundation.module.db.hibernate;

import com.ralvafen.foundation.common.resource.ThreadBindResourceManager;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.db.DBeanHelper;
import com.ralvafen.foundation.module.db.data.internal.HibernateSessionFactory3;

import org.hibernate.HibernateException;
import org.hibernate.Session;

/**
 * @description Hibernate 3 session manager
 */

public class HibernateSessionManager3{
    
  private static Log logger = Log
      .getLogger(HibernateSessionManager3.class);

  /**
   * Package-visible key under which the session is bound; every lookup, bind and unbind here uses
   * it.
   */
  final static String RESOURCE_BIND_TYPE = "hibernateSession3";
  
  public static void attachSession() {
    Session session = (Session) ThreadBindResourceManager
        .getBindResource(RESOURCE_BIND_TYPE);
    if (session == null) {
      session = createSession();
    }
    attachSession(session);
  }
  
  public static void attachSession(Session session) {
    if (session == null) {
      throw new RuntimeException("Couldn't attach session from null value session");
    }
    ThreadBindResourceManager.bindOrRefreshResource(RESOURCE_BIND_TYPE, session);
    if (logger.isDebugEnabled()) {
      logger.debug("Attach session success");
    }
  }
  
  public static void detachSession() {
    closeSession();
  }

  /**
   * Unlike isInHibernate, this never returns null: it creates and binds a session when the thread
   * has none, and rebinds an existing one through attachSession.
   */
  public static Session currentSession() {
      Session session = (Session) ThreadBindResourceManager.getBindResource(RESOURCE_BIND_TYPE);
      if (session == null) {
          session = createSession();
      }
      
      attachSession(session);
      return session;
  }

  /**
   * Only checks that a session is bound; it does not test whether that session is still open.
   */
  public static boolean isInHibernate() {
    Session session = (Session) ThreadBindResourceManager
        .getBindResource(RESOURCE_BIND_TYPE);
    return session != null;
  }

  /**
   * Swaps the bound session onto a fresh real connection from DBeanHelper by disconnecting and
   * then reconnecting. It does nothing when no session is bound, and any failure surfaces as a
   * RuntimeException.
   */
  public static void unBindSessionConnection() {
    Session session = (Session) ThreadBindResourceManager
        .getBindResource(RESOURCE_BIND_TYPE);
    if (session == null) {
      return;
    }
    try {
      session.disconnect();
      session.reconnect(DBeanHelper
          .getRealConnectionFromDBeanForHibernate());
    } catch (Exception e) {
      throw new RuntimeException("UnBind session resource failed", e);
    }
  }

  public static void clear() {
    Session session = (Session) ThreadBindResourceManager
        .getBindResource(RESOURCE_BIND_TYPE);
    if (session != null && session.isOpen()) {
      session.clear();
    }
  }

  public static void flush() {
    Session session = (Session) ThreadBindResourceManager
        .getBindResource(RESOURCE_BIND_TYPE);
    if (session != null && session.isOpen()) {
      try {
        session.flush();
      } catch (HibernateException e) {
        throw new RuntimeException("Flush session failed " + e, e);
      }
    }
  }

  private static Session createSession() {
    Session session  = null;
    try {
      session = HibernateSessionFactory3.openSession(DBeanHelper
          .getRealConnectionFromDBeanForHibernate(), DataInterceptorLocator3
          .getDataInterceptor());
    } catch (Exception e) {
      throw new RuntimeException("Create hibernate session failed", e);
    }
    if (logger.isDebugEnabled()) {
      logger.debug("Create session success");
    }
    return session;
  }

  /**
   * The session is unbound before flushing, so even when flush or close throws, the thread no
   * longer holds it. close runs in finally, so a failed flush still closes the session; if close
   * also throws, its exception replaces the flush failure.
   */
  private static void closeSession() {
    Session session = (Session) ThreadBindResourceManager
        .unBindResource(RESOURCE_BIND_TYPE);
    if (session != null && session.isOpen()) {
      try {
        session.flush();
        session.clear();
      } catch (HibernateException e) {
        throw new RuntimeException("Flush hibernate session before close failed", e);
      } finally {
        try {
          session.close();
          if (logger.isDebugEnabled()) {
            logger.debug("Close session success");
          }
        } catch (HibernateException e) {
          throw new RuntimeException("Close hibernate3 session failed", e);
        }
      }
    }
  }
}
