package com.ralvafen.foundation.module.db.transaction.template;

import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.foundation.module.db.transaction.TransactionManager;
import com.ralvafen.foundation.module.db.transaction.locator.TransactionManagerLocator;

/**
 * Callback mechanism. The task of a callback handler is executed by
 * TransactionTemplate, either inside a transaction or without one.
 * 
 * 
 */
public class TransactionTemplate {

  private TransactionManager transactionManager;

  public TransactionTemplate() {
    this(null);
  }

  /**
   * A null manager means the one from TransactionManagerLocator is used. That may itself be null,
   * which only fails when doInTransaction is called.
   */
  public TransactionTemplate(TransactionManager tm) {
    if (tm == null) {
      TransactionManagerLocator locator = TransactionManagerLocator
          .getTransactionManagerLocator();
      transactionManager = locator.getTransactionManager();
    } else {
      transactionManager = tm;
    }
  }

  public Object doInTransaction(CallbackHandler handler) throws GenericException {
    Object returnValue = null;
    if (transactionManager == null) {
      throw new UnsupportedOperationException("Unsupport transaction");
    }
    // Begin sits outside the try, so a failed begin is not followed by a rollback.
    transactionManager.doBegin();
    try {
      returnValue = handler.execute();
      // Commit is inside the try. If it throws a RuntimeException, doRollback is also attempted,
      // and because a failed commit leaves isBegin set, the rollback guard passes.
      transactionManager.doCommit();
      return returnValue;
    } catch (GenericException e) {
      rollbackQuietly();
      throw e;
    } catch (RuntimeException e) {
      rollbackQuietly();
      throw e;
    } catch (Error e) {
      rollbackQuietly();
      throw e;
    }
  }

  /**
   * Rolls back so that a failure of the rollback does not replace the exception being thrown.
   */
  private void rollbackQuietly() {
    try {
      transactionManager.doRollback();
    } catch (Throwable ignored) {
      // the original exception is rethrown by the caller
    }
  }

  /**
   * Runs the handler directly without begin, commit or rollback. Exceptions pass through
   * unchanged.
   */
  public Object doInNoTransaction(CallbackHandler handler) throws GenericException {
    Object returnValue = null;
    try {
      returnValue = handler.execute();
      return returnValue;
    } catch (GenericException e) {
      throw e;
    } catch (RuntimeException e) {
      throw e;
    } catch (Error e) {
      throw e;
    }
  }

}
