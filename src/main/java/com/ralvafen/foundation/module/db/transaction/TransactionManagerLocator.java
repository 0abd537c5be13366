package com.ralvafen.foundation.module.db.transaction;

/**
 * The locator under its older package; getTransactionManagerLocator() and getTransactionManager()
 * come from {@link com.ralvafen.foundation.module.db.transaction.locator.TransactionManagerLocator}.
 */
public class TransactionManagerLocator extends
    com.ralvafen.foundation.module.db.transaction.locator.TransactionManagerLocator {

  /**
   * Private, so no instance is made here. The static getter returns the inherited shared locator.
   */
  private TransactionManagerLocator() {
  }
}
