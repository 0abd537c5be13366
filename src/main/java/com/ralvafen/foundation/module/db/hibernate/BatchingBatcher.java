package com.ralvafen.foundation.module.db.hibernate;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import org.hibernate.HibernateException;
import org.hibernate.Interceptor;
import org.hibernate.jdbc.AbstractBatcher;
import org.hibernate.jdbc.ConnectionManager;
import org.hibernate.jdbc.Expectation;

/**
 * JDBC batching with the batch size that BatchingBatcherFactory read: statements are added to the
 * batch and sent when batchSize of them are waiting (or when Hibernate executes the batch), and
 * each row count is checked against the expectation of its statement.
 */
public class BatchingBatcher extends AbstractBatcher {

  private int batchSize;

  private int batchCount = 0;

  private Expectation[] expectations;

  public BatchingBatcher(ConnectionManager connectionManager, Interceptor interceptor,
      int batchSize) {
    super(connectionManager, interceptor);
    // A size below 1 becomes 1, so each statement is sent at once and the expectations array is
    // never empty.
    this.batchSize = batchSize < 1 ? 1 : batchSize;
    this.expectations = new Expectation[this.batchSize];
  }

  public void addToBatch(Expectation expectation) throws SQLException, HibernateException {
    if (!expectation.canBeBatched()) {
      throw new HibernateException("attempting to batch an operation which cannot be batched");
    }
    PreparedStatement batchUpdate = getStatement();
    batchUpdate.addBatch();
    // The index matches the statement's position in the batch, so results[i] is later checked
    // against its own expectation.
    expectations[batchCount++] = expectation;
    if (batchCount == batchSize) {
      // Sends as soon as the array is full, so batchCount never exceeds batchSize.
      doExecuteBatch(batchUpdate);
    }
  }

  protected void doExecuteBatch(PreparedStatement ps) throws SQLException, HibernateException {
    if (batchCount == 0) {
      return;
    }
    try {
      int[] results = ps.executeBatch();
      // A count of results different from the number of queued statements is rejected before any
      // result is checked.
      if (results.length != batchCount) {
        throw new HibernateException("Expected " + batchCount + " batch results, got "
            + results.length);
      }
      for (int i = 0; i < batchCount; i++) {
        expectations[i].verifyOutcome(results[i], ps, i);
      }
    } finally {
      // Reset even when execution or a check fails, so the next batch starts empty.
      batchCount = 0;
    }
  }
}
