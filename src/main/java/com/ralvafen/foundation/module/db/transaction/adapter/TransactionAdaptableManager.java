/*
 * Resolves the configured TransactionManager from TransactionManagerLocator on every getAdapter
 * call and returns it either as is or wrapped in a UserTransaction. The one-argument form passes
 * outOfServlet as false. The wrapper forwards begin, commit and rollback, and derives getStatus
 * from the flags of AbstractTransactionManager. Any other kind of manager reports an unknown
 * status.
 */
package com.ralvafen.foundation.module.db.transaction.adapter;

import com.ralvafen.foundation.module.db.transaction.TransactionManager;
import com.ralvafen.foundation.module.db.transaction.locator.TransactionManagerLocator;
import com.ralvafen.foundation.module.db.transaction.support.AbstractTransactionManager;

import javax.transaction.Status;
import javax.transaction.SystemException;
import javax.transaction.UserTransaction;

/**
 * Gives the configured transaction manager (TransactionManagerLocator) in the form the caller
 * asks for: a {@link UserTransaction} (what Trans hands to the application) or the
 * {@link TransactionManager} itself. Each call gives a new transaction.
 */
public class TransactionAdaptableManager {

  private static TransactionAdaptableManager instance = new TransactionAdaptableManager();

  private TransactionAdaptableManager() {
  }

  public static TransactionAdaptableManager getInstance() {
    return instance;
  }

  public Object getAdapter(Class adapterType) {
    return getAdapter(adapterType, false);
  }

  /**
   * outOfServlet is only forwarded to the locator's getTransactionManager.
   */
  public Object getAdapter(Class adapterType, boolean outOfServlet) {
    TransactionManager tm = TransactionManagerLocator.getTransactionManagerLocator()
        .getTransactionManager(outOfServlet);
    // The type must be exactly UserTransaction or TransactionManager; subtypes and anything else,
    // null included, end in IllegalArgumentException.
    if (UserTransaction.class.equals(adapterType)) {
      return new UserTransactionAdapter(tm);
    }
    if (TransactionManager.class.equals(adapterType)) {
      return tm;
    }
    throw new IllegalArgumentException("Unsupported transaction adapter: " + adapterType);
  }

  /**
   * begin, commit and rollback go to the manager; its failures come through as the
   * RuntimeException it throws.
   */
  private static class UserTransactionAdapter implements UserTransaction {

    private TransactionManager tm;

    UserTransactionAdapter(TransactionManager tm) {
      this.tm = tm;
    }

    public void begin() {
      tm.doBegin();
    }

    public void commit() {
      tm.doCommit();
    }

    public void rollback() {
      tm.doRollback();
    }

    /**
     * Flags are tested in this order, so a manager that reports both begun and committed shows as
     * active; with no flag set the status is no transaction.
     */
    public int getStatus() throws SystemException {
      if (tm instanceof AbstractTransactionManager) {
        AbstractTransactionManager atm = (AbstractTransactionManager) tm;
        if (atm.isBegin()) {
          return Status.STATUS_ACTIVE;
        }
        if (atm.isCommit()) {
          return Status.STATUS_COMMITTED;
        }
        if (atm.isRollback()) {
          return Status.STATUS_ROLLEDBACK;
        }
        return Status.STATUS_NO_TRANSACTION;
      }
      return Status.STATUS_UNKNOWN;
    }

    /**
     * Both setRollbackOnly and setTransactionTimeout fail with UnsupportedOperationException, so
     * callers of the wrapper can only begin, commit, roll back and read the status.
     */
    public void setRollbackOnly() {
      throw new UnsupportedOperationException("setRollbackOnly is not supported");
    }

    public void setTransactionTimeout(int seconds) {
      throw new UnsupportedOperationException("setTransactionTimeout is not supported");
    }
  }
}
