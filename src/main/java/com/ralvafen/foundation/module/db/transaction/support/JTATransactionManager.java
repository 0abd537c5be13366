/*
 * Drives a container transaction through a UserTransaction that is looked up in JNDI on the first
 * doBegin. The JNDI name comes from environment values: USER_TRANSACTION_JNDI, or
 * OUTOF_SERVLET_TRANSACTION_JNDI when outofServlet is set, falling back to
 * java:comp/UserTransaction. doBegin, doCommit and doRollback wrap begin, commit and rollback on
 * that object and rethrow each listed failure as a RuntimeException that carries the cause. They
 * also keep the inherited status flags and the thread-bound "Y" marker in step, just as the JDBC
 * manager does.
 */
package com.ralvafen.foundation.module.db.transaction.support;

import com.ralvafen.foundation.common.resource.EnvResourceManager;
import com.ralvafen.foundation.common.resource.ThreadBindResourceManager;
import com.ralvafen.foundation.core.logging.Log;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.transaction.HeuristicMixedException;
import javax.transaction.HeuristicRollbackException;
import javax.transaction.NotSupportedException;
import javax.transaction.RollbackException;
import javax.transaction.SystemException;
import javax.transaction.UserTransaction;

/**
 * JTA transaction manager, the UserTransaction is looked up from JNDI
 * 
 * 
 */

public class JTATransactionManager extends AbstractTransactionManager {

  private static Log logger = Log.getLogger(JTATransactionManager.class);

  private UserTransaction transaction;

  /**
   * Set once a UserTransaction has been looked up, so doBegin skips init afterwards.
   */
  private boolean initializtion;

  private static final String LOCAL_LOOKUP_NAME = "java:comp/UserTransaction";
  
  private InitialContext ctx;
  
  /**
   * Chooses which environment key init reads first; the one-argument constructor leaves it false.
   */
  private boolean outofServlet = false;

  public JTATransactionManager(InitialContext ctx) {
    this.ctx = ctx;
  }
  
  public JTATransactionManager(InitialContext ctx,boolean outofServlet) {
    this.ctx = ctx;
    this.outofServlet = outofServlet;
  }
  
  
  private void init() {
    String lookupName = EnvResourceManager.getValue("USER_TRANSACTION_JNDI");
    // Example: with outofServlet true and OUTOF_SERVLET_TRANSACTION_JNDI null or empty, the name
    // falls back to USER_TRANSACTION_JNDI.
    if(outofServlet){
      lookupName = EnvResourceManager.getValue("OUTOF_SERVLET_TRANSACTION_JNDI");
      if(lookupName==null||"".equals(lookupName)){
        lookupName = EnvResourceManager.getValue("USER_TRANSACTION_JNDI");
      }
    }
    
    // When no environment key yields a usable name, the standard container name
    // java:comp/UserTransaction is used.
    if(lookupName==null||"".equals(lookupName)){
      lookupName = LOCAL_LOOKUP_NAME;
    }
    // A lookup failure throws before initializtion is set, so the next doBegin tries the lookup
    // again.
    if (transaction == null) {
      try {
        transaction = (UserTransaction) ctx.lookup(lookupName);
      } catch (NamingException e) {
        throw new RuntimeException("Couldn't lookup transaction from jndi "
            + lookupName, e);
      }
      initializtion = true;
    }
  }

  public void doBegin() {
    if (!initializtion) {
      init();
    }
    // The initialisation runs before this check, so even a rejected second begin has a
    // UserTransaction looked up.
    if (isBegin) {
      throw new RuntimeException("Transaction has begined");
    }
    // The marker is bound before transaction.begin, so it stays bound if begin throws and the
    // flags stay unchanged.
    ThreadBindResourceManager.bindOrRefreshResource(
        "com.ralvafen.foundation.module.db.transaction.isInTransaction", "Y");
    try {
      transaction.begin();
    } catch (NotSupportedException e) {
      throw new RuntimeException("Begin transaction failed", e);
    } catch (SystemException e) {
      throw new RuntimeException("Begin transaction failed", e);
    }
    setTransactionStatusPloicyWhenBegin();
    if (logger.isDebugEnabled()) {
      logger.debug("Begin transaction success");
    }
  }

  public void doCommit() {
    // Same order rule as the JDBC manager: a commit needs an open transaction that has not been
    // rolled back.
    if (!isBegin || isRollback) {
      throw new RuntimeException("Couldn't commit transaction before it begin "
          + "has rollback");
    }
    ThreadBindResourceManager
        .unBindResource("com.ralvafen.foundation.module.db.transaction.isInTransaction");
    try {
      transaction.commit();
    } catch (SecurityException e) {
      throw new RuntimeException("Commit transaction failed", e);
    } catch (IllegalStateException e) {
      throw new RuntimeException("Commit transaction failed", e);
    } catch (RollbackException e) {
      throw new RuntimeException("Commit transaction failed", e);
    } catch (HeuristicMixedException e) {
      throw new RuntimeException("Commit transaction failed", e);
    } catch (HeuristicRollbackException e) {
      throw new RuntimeException("Commit transaction failed", e);
    } catch (SystemException e) {
      throw new RuntimeException("Commit transaction failed", e);
    }
    // The flags change only after a successful commit, so a failed commit can still be followed by
    // doRollback.
    setTransactionStatusPolicyWhenCommit();
    if (logger.isDebugEnabled()) {
      logger.debug("Commit transaction success");
    }
  }

  public void doRollback() {
    if (!isBegin || isCommit) {
      throw new RuntimeException("Couldn't rollback transaction before it begin "
          + "or has committed");
    }
    ThreadBindResourceManager
        .unBindResource("com.ralvafen.foundation.module.db.transaction.isInTransaction");
    try {
      // Exceptions other than the three caught here still pass through the finally block, so the
      // flags are marked as rolled back in every case.
      transaction.rollback();
    } catch (IllegalStateException e) {
      throw new RuntimeException("Rollback transaction failed", e);
    } catch (SecurityException e) {
      throw new RuntimeException("Rollback transaction failed", e);
    } catch (SystemException e) {
      throw new RuntimeException("Rollback transaction failed", e);
    } finally {
      // the transaction has ended even when the rollback failed, so a later doBegin is accepted
      setTransactionStatusPolicyWhenRollback();
    }
    if (logger.isDebugEnabled()) {
      logger.debug("Rollback transaction success");
    }

  }

}
