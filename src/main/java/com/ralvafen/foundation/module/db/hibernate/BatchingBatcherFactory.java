/*
 * Supplies Hibernate with BatchingBatcher instances that share one JDBC batch size. The size is
 * read once, when the factory is constructed, from the Hibernate statement batch size property,
 * and stays 25 when that property is blank.
 */
package com.ralvafen.foundation.module.db.hibernate;

import com.ralvafen.foundation.core.logging.Log;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Interceptor;
import org.hibernate.cfg.Environment;
import org.hibernate.jdbc.Batcher;
import org.hibernate.jdbc.BatcherFactory;
import org.hibernate.jdbc.ConnectionManager;

/**
 * The factory of {@link BatchingBatcher}
 */
public class BatchingBatcherFactory implements BatcherFactory {
  // read from hibernate.properties
  private int batchSize = 25;

  private static Log log = Log.getLogger(BatchingBatcherFactory.class);

  public BatchingBatcherFactory() {
    String configBatchSize = Environment.getProperties().getProperty(
        Environment.STATEMENT_BATCH_SIZE);
    if (StringUtils.isBlank(configBatchSize)) {
      if (log.isInfoEnabled())
        log.info("hibernate.jdbc.batch_size is not set in hibernate.properties"
            + " and " + batchSize + " is set by default.");
    } else {
      // Surrounding whitespace is trimmed first, so " 50 " gives 50. A non-numeric value makes
      // parseInt throw NumberFormatException out of the constructor.
      batchSize = Integer.parseInt(configBatchSize.trim());
    }
    if (log.isInfoEnabled())
      log.info("hibernate jdbc use batch size:" + batchSize);
  }

  public Batcher createBatcher(ConnectionManager connectionManager,
      Interceptor interceptor) {
    // Every batcher created by this factory gets the same batch size, fixed at construction.
    return new BatchingBatcher(connectionManager, interceptor, batchSize);
  }

}
