package com.ralvafen.foundation.module.db.transaction.template;

import com.ralvafen.foundation.module.GenericException;

/**
 * Called by TransactionTemplate to execute the transaction task.
 * 
 * 
 */
public interface CallbackHandler {

  /**
   * Runs the task. TransactionTemplate returns its result unchanged, and any exception it throws
   * causes a rollback in doInTransaction.
   */
  public Object execute() throws GenericException;

}
