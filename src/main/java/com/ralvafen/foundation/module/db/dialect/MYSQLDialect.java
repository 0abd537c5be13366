/*
 * MySQL implementation of Dialect: pages with LIMIT, binds nothing for the user, gets sequence
 * values from the SequenceAPI bean, and replaces the dots in procedure names with double
 * underscores.
 */
package com.ralvafen.foundation.module.db.dialect;

import com.ralvafen.foundation.common.context.AppUser;
import com.ralvafen.foundation.common.context.AppUserContext;
import com.ralvafen.foundation.module.db.sequence.MysqlTableSequenceInstanceImpl;
import com.ralvafen.foundation.module.db.sequence.SequenceInstance;
import com.ralvafen.pub.foundation.core.api.db.SequenceAPI;

import java.sql.Connection;

public class MYSQLDialect implements Dialect {

    /**
     * Looked up from the application context on the first getNextValue call and reused for every
     * later call.
     */
    private static SequenceAPI sequenceApi;

    @Override
    public String pageSQL(String sql, int pageNo, int recordCountPerPage) {
        // Pages are 1-based: pageNo 3 with 20 rows per page gives "limit 40,20", which is rows 41
        // to 60.
        return "select * from (" + sql + ") as tmp limit " + ((pageNo - 1) *
                recordCountPerPage) + "," + recordCountPerPage;
    }

    @Override
    public void bindAppUserToDB(AppUser appUser, Connection conn) {
        // no-op for MySQL
    }

    @Override
    public long getNextValue(String sequenceName) {
        if (sequenceApi == null) {
            sequenceApi = AppUserContext
                    .getApplicationContext()
                    .getBean(
                            SequenceAPI.class.getName(),
                            SequenceAPI.class);
        }
        return sequenceApi.getNextValue(sequenceName);
    }

    @Override
    public SequenceInstance getSequenceInstance(String sequenceName) {
        return new MysqlTableSequenceInstanceImpl(sequenceName);
    }

    @Override
    public String escapePLSQL(String storeProcedureName) {
        // Replaces every dot, so "pkg.proc" becomes "pkg__proc" and "a.b.c" becomes "a__b__c".
        return storeProcedureName.replace(".","__");
    }
}
