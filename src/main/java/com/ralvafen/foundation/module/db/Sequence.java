package com.ralvafen.foundation.module.db;

import com.ralvafen.foundation.module.db.dialect.DialectLocator;

/**
 * Wrapper class of com.ralvafen.foundation.module.db.dialect.Dialect for client to
 * get the next sequence value. 
 *
 */

public class Sequence {

    /**
     * Get the next value of the particular Sequence specified by sequenceName
     */
    public static long getNextValue(String sequenceName) {
        // The dialect is looked up on every call, so each call asks the database for a fresh
        // value.
        return DialectLocator.locateDialect().getNextValue(sequenceName);
    }
}
