package com.ralvafen.foundation.app.xmlinfo.data;

import static org.junit.Assert.assertTrue;

import com.ralvafen.foundation.module.cache.api.Cache;
import com.ralvafen.foundation.module.db.DBeanTest;

import org.junit.Test;

/** The XML lookups over the code tables (db/app.sql seeds T_AUDIT_TRAN_TYPE with types 1, 2 and 3). */
public class XmlInfoDaoImplTest {

    @Test
    public void aPagedSearchComesInTheOrderAskedWithEachColumnUnderItsTag() throws Exception {
        DBeanTest.openDatabase();
        try {
            String page = new XmlInfoDaoImpl().getSearchData("T_AUDIT_TRAN_TYPE", null, null,
                    "TRANSACTION_TYPE desc", null, 1, 1);
            // the highest type first, not the table's own order (type 1 first)
            assertTrue(page, page.contains("<TRANSACTION_TYPE><![CDATA[3]]></TRANSACTION_TYPE>"));
            // each column under its own tag (a row starts with its row number)
            assertTrue(page, page.contains("<TYPE_NAME><![CDATA[Logout]]></TYPE_NAME>"));
        } finally {
            Cache.clearAll();
            DBeanTest.closeDatabase();
        }
    }
}
