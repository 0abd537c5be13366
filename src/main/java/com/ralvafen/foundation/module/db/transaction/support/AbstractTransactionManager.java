/*
 * Keeps three mutually exclusive flags recording whether the last step was a begin, a commit or a
 * rollback. JDBCTransactionManager and JTATransactionManager call one of the three status methods
 * after each step. Each status method also rebinds a Boolean under RESOURCE_BIND_KEY through
 * ThreadBindResourceManager: true after begin, false after commit or rollback.
 */
package com.ralvafen.foundation.module.db.transaction.support;

import com.ralvafen.foundation.common.resource.ThreadBindResourceManager;
import com.ralvafen.foundation.module.db.transaction.TransactionManager;

/**
 * Generic transaction manager
 * 
 * 
 */
public abstract class AbstractTransactionManager implements TransactionManager {

  /**
   * This key is separate from the fully qualified key that the subclasses bind to "Y" and later
   * unbind, so the two markers are set and cleared independently.
   */
  protected static final String RESOURCE_BIND_KEY = "isInTransaction";

  protected boolean isBegin;

  protected boolean isCommit;

  protected boolean isRollback;

  public boolean isBegin() {
    return isBegin;
  }

  public boolean isCommit() {
    return isCommit;
  }

  public boolean isRollback() {
    return isRollback;
  }

  /**
   * Setting exactly one flag true keeps the subclass guards simple: isBegin alone means a
   * transaction is open.
   */
  protected void setTransactionStatusPloicyWhenBegin() {
    isBegin = true;
    isCommit = false;
    isRollback = false;
    ThreadBindResourceManager.bindOrRefreshResource(RESOURCE_BIND_KEY, new Boolean(true));
  }

  protected void setTransactionStatusPolicyWhenCommit() {
    isBegin = false;
    isCommit = true;
    isRollback = false;
    ThreadBindResourceManager.bindOrRefreshResource(RESOURCE_BIND_KEY, new Boolean(false));
  }

  protected void setTransactionStatusPolicyWhenRollback() {
    isBegin = false;
    isCommit = false;
    isRollback = true;
    ThreadBindResourceManager.bindOrRefreshResource(RESOURCE_BIND_KEY, new Boolean(false));
  }

}
