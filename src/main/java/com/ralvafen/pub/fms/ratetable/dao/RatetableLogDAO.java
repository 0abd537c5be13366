/*
 * Declares operations on the logged versions of rate tables: restoring a step, comparing a table
 * with an older version, and reading a logged name.
 */
package com.ralvafen.pub.fms.ratetable.dao;

import com.ralvafen.pub.fms.ratetable.Ratetable;

public interface RatetableLogDAO {

    public void deleteBackup(String ratetableCode) throws Exception;

    public void rollback(String ratetableId, String ratetableCode, int currStep)
            throws Exception;

    public boolean isCompatible(Ratetable ratetable, String oldVersion)
            throws Exception;

    String getRatetableName(String sRatetableCode, String iVersion)
            throws Exception;
}
