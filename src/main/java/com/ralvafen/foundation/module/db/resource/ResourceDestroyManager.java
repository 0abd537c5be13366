package com.ralvafen.foundation.module.db.resource;

import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.db.hibernate.HibernateSessionManager3;
import com.ralvafen.foundation.module.db.jdbc.DBConnectionManager;

/**
 * Releases the database resources bound to the current thread at the end of a request or job:
 * the Hibernate session (flushed and closed) and then the physical connection.
 */
public class ResourceDestroyManager {

  private static Log logger = Log.getLogger(ResourceDestroyManager.class);

  private ResourceDestroyManager() {
  }

  /**
   * The connection is released even when closing the session fails.
   */
  public static void destroyResource() {
    try {
      // The session is flushed and closed before the connection is released, because the flush
      // still needs that connection.
      HibernateSessionManager3.detachSession();
    } catch (RuntimeException e) {
      // Only RuntimeException is caught. An Error still runs the finally block and then reaches
      // the caller.
      logger.error("Close the hibernate session failed", e);
    } finally {
      DBConnectionManager.reallyReleaseConnection();
    }
  }
}
