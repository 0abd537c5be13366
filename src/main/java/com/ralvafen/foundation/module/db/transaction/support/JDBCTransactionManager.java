/*
 * Runs a transaction on a JDBC connection that DBConnectionManager hands out for the data source.
 * doBegin drops any connection already held, and the Hibernate session's connection when Hibernate
 * is active, then fetches a connection and turns auto-commit off. doCommit and doRollback fetch
 * the connection again from DBConnectionManager for the same data source, finish the work, restore
 * auto-commit and release it. The original auto-commit mode is kept in toggleAutoCommit between
 * those calls. Calls must go doBegin and then either doCommit or doRollback; the status flags
 * reject other orders with a RuntimeException.
 */
package com.ralvafen.foundation.module.db.transaction.support;

import com.ralvafen.foundation.common.resource.ThreadBindResourceManager;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.db.hibernate.HibernateSessionManager3;
import com.ralvafen.foundation.module.db.jdbc.DBConnectionManager;
import com.ralvafen.foundation.module.db.jdbc.EBaoDataSource;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * JDBC transaction manager working on the connection of a data source
 * 
 * 
 */
public class JDBCTransactionManager extends AbstractTransactionManager {

  private static Log logger = Log.getLogger(JDBCTransactionManager.class);

  private EBaoDataSource dataSource = null;

  /**
   * Holds the connection's auto-commit mode as read in doBegin; true means it was switched off and
   * must be switched back on when the transaction ends.
   */
  private boolean toggleAutoCommit;

  public JDBCTransactionManager(EBaoDataSource dataSource) {
    this.dataSource = dataSource;
  }

  private void unBindConnection() {
    DBConnectionManager.releaseConnection();
    if (HibernateSessionManager3.isInHibernate()) {
      HibernateSessionManager3.unBindSessionConnection();
    }
  }

  public void doBegin() {
    // A second doBegin without a commit or rollback in between is rejected, since isBegin stays
    // true until one of them runs.
    if (isBegin) {
      throw new RuntimeException("Transaction has begined");
    }
    ThreadBindResourceManager.bindOrRefreshResource(
        "com.ralvafen.foundation.module.db.transaction.isInTransaction", "Y");
    // Releases whatever connection is currently held before fetching the one this transaction will
    // use.
    unBindConnection();
    Connection conn = DBConnectionManager.getConnection(dataSource);
    try {
      // The mode is only read here and changed below when it is on; a connection already in
      // manual-commit mode is left as it is.
      toggleAutoCommit = conn.getAutoCommit();
      if (logger.isDebugEnabled()) {
        logger.debug("Default autocommit mode : " + toggleAutoCommit);
      }
      if (toggleAutoCommit) {
        if (logger.isDebugEnabled()) {
          logger.debug("Disabling autocommit");
        }
        conn.setAutoCommit(false);
        if (logger.isDebugEnabled()) {
          logger
              .debug("Switch the connection auto-commit mode to false, It needs to begin transaction explicitly");
        }
      }
    } catch (SQLException e) {
      throw new RuntimeException("Begin transaction failed", e);
    }
    // Flags are set only after auto-commit is off, so a failure above leaves the manager in its
    // previous state.
    setTransactionStatusPloicyWhenBegin();
    if (logger.isDebugEnabled()) {
      logger.debug("Begin transaction success");
    }
  }

  public void doCommit() {
    // Example: after doBegin, isBegin is true and isRollback is false, so the commit proceeds;
    // after a commit, isBegin is false, so a second commit is rejected.
    if (!isBegin || isRollback) {
      throw new RuntimeException("Couldn't commit transaction before it begin or has rollback");
    }
    // The "Y" marker is removed before the flush, so it is already gone if the flush or the commit
    // fails.
    ThreadBindResourceManager
        .unBindResource("com.ralvafen.foundation.module.db.transaction.isInTransaction");
    try {
      // Flushing first pushes the pending changes of the current Hibernate session to the database
      // before the JDBC commit.
      if (HibernateSessionManager3.isInHibernate()) {
        HibernateSessionManager3.currentSession().flush();
      }
    } catch (Exception e) {
      throw new RuntimeException("Commit transaction failed", e);
    }
    Connection conn = DBConnectionManager.getConnection(dataSource);
    try {
      conn.commit();
    } catch (SQLException e) {
      throw new RuntimeException("Commit transaction failed", e);
    }
    // Only after a successful commit: on failure the connection stays bound with auto-commit off
    // and the status flags are left unchanged, so doRollback rolls back the work on it.
    toggleAutoCommit();
    // --release connection
    DBConnectionManager.releaseConnection();
    setTransactionStatusPolicyWhenCommit();
    if (logger.isDebugEnabled()) {
      logger.debug("Commit transaction success");
    }
  }

  public void doRollback() {
    // A rollback is accepted after doBegin, or after a commit that failed, because a failed commit
    // leaves isBegin true.
    if (!isBegin || isCommit) {
      throw new RuntimeException("Couldn't rollback transaction before it begin "
          + "or has committed");
    }
    ThreadBindResourceManager
        .unBindResource("com.ralvafen.foundation.module.db.transaction.isInTransaction");
    Connection conn = DBConnectionManager.getConnection(dataSource);
    try {
      if (HibernateSessionManager3.isInHibernate()) {
        // Clearing the session discards the objects it holds, so state from the rolled-back work
        // is not reused.
        HibernateSessionManager3.currentSession().clear();
      }
      conn.rollback();
    } catch (SQLException e) {
      throw new RuntimeException("Rollback transaction failed", e);
    } finally {
      // Running in finally restores auto-commit, releases the connection and marks the rollback
      // even when conn.rollback throws.
      toggleAutoCommit();
      // release the connection; the transaction has ended even when the rollback failed
      DBConnectionManager.releaseConnection();
      setTransactionStatusPolicyWhenRollback();
    }
    if (logger.isDebugEnabled()) {
      logger.debug("Rollback transaction success");
    }
  }

  /**
   * Does nothing unless doBegin switched auto-commit off; a failure here surfaces as a
   * RuntimeException from doCommit or doRollback.
   */
  private void toggleAutoCommit() {
    if (toggleAutoCommit) {
      Connection conn = DBConnectionManager.getConnection(dataSource);
      try {
        if (logger.isDebugEnabled()) {
          logger.debug("Re-enabling autocommit");
        }
        conn.setAutoCommit(true);
      } catch (SQLException e) {
        throw new RuntimeException("ToggleAutoCommit failed");
      }
    }
  }

}
