/*
 * Exposes the foundation UserTransaction lookup, letting its NamingException reach the caller
 * unchanged.
 */
package com.ralvafen.pub.util;

import javax.naming.NamingException;
import javax.transaction.UserTransaction;

public class Trans {
  
    public static UserTransaction getUserTransaction() throws NamingException {
        return com.ralvafen.foundation.module.db.Trans.getUserTransaction();
    }
}
