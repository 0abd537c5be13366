package com.ralvafen.foundation.module.db.transaction.locator;

import com.ralvafen.foundation.common.config.Env;
import com.ralvafen.foundation.module.db.jdbc.datasource.locator.DataSourceLocator;
import com.ralvafen.foundation.module.db.transaction.TransactionManager;
import com.ralvafen.foundation.module.db.transaction.support.JDBCTransactionManager;
import com.ralvafen.foundation.module.db.transaction.support.JTATransactionManager;

import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * Hands out the configured transaction manager: env USE_JDBC_TRANSACTION=true gives a
 * JDBCTransactionManager on the configured data source, else a JTATransactionManager on the
 * container's UserTransaction. A manager keeps the state of one transaction, so each call gives
 * a new one.
 */
public class TransactionManagerLocator {

  /**
   * Created eagerly. The protected constructor allows the subclass kept under the older package.
   */
  private static TransactionManagerLocator transactionManagerLocator = new TransactionManagerLocator();

  protected TransactionManagerLocator() {
  }

  public static TransactionManagerLocator getTransactionManagerLocator() {
    return transactionManagerLocator;
  }

  public TransactionManager getTransactionManager() {
    return getTransactionManager(false);
  }

  /**
   * outOfServlet reaches only the JTA manager; the JDBC manager ignores it. Either way the manager
   * is new, so state is never shared between transactions.
   */
  public TransactionManager getTransactionManager(boolean outOfServlet) {
    if (Env.USE_JDBC_TRANSACTION) {
      return new JDBCTransactionManager(DataSourceLocator.getDataSourceLocator().getDataSource());
    }
    try {
      // A new InitialContext on each call. A naming failure becomes a RuntimeException that keeps
      // the cause.
      return new JTATransactionManager(new InitialContext(), outOfServlet);
    } catch (NamingException e) {
      throw new RuntimeException("Couldn't create the JNDI context for the transaction", e);
    }
  }
}
