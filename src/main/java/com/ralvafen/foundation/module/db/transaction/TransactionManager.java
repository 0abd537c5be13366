package com.ralvafen.foundation.module.db.transaction;

/**
 * Begins, commits and rolls back one transaction on the current thread. Implemented by
 * JDBCTransactionManager (on the data source's connection) and JTATransactionManager (on the
 * container's UserTransaction).
 */
public interface TransactionManager {

  public void doBegin();

  /**
   * doCommit and doRollback each end the transaction started by doBegin.
   */
  public void doCommit();

  public void doRollback();

}
