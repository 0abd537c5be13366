/*
 * Looks up a UserTransaction by asking the TransactionAdaptableManager instance for the adapter
 * registered under the UserTransaction type and casting the result.
 */
package com.ralvafen.foundation.module.db;

import com.ralvafen.foundation.module.db.transaction.adapter.TransactionAdaptableManager;

import javax.transaction.UserTransaction;

/**
 * Get the UserTransaction
 * 
 */

public class Trans {

    public static UserTransaction getUserTransaction() {
        return (UserTransaction) TransactionAdaptableManager.getInstance()
                .getAdapter(UserTransaction.class);
    }
    
    /**
     * The outOfServlet flag goes to getAdapter unchanged, and the manager decides what it selects.
     */
    public static UserTransaction getUserTransaction(boolean outOfServlet) {
        return (UserTransaction) TransactionAdaptableManager.getInstance()
                .getAdapter(UserTransaction.class, outOfServlet);
    }
}
