/*
 * Checks that CodeTableDataDS caches only successful code lists. It swaps in a stub dao through
 * the factory's private static field and restores null after each test.
 */
package com.ralvafen.pub.wincony.dyndata.ds;

import static org.junit.Assert.assertEquals;

import com.ralvafen.pub.wincony.dyndata.dao.CodeTableDataDao;
import com.ralvafen.pub.wincony.dyndata.dao.CodeTableDataDaoFactory;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Test;

/** The code lists the designer's items load, cached by table, where clause, order and language. */
public class CodeTableDataDSTest {

    private static final String FAIL = "<CodeTableData><Result>fail</Result></CodeTableData>";

    private static final String SUCCESS = "<CodeTableData><CodeList></CodeList><Result>success</Result></CodeTableData>";

    @After
    public void resetDao() throws Exception {
        setDao(null);
    }

    @Test
    public void aFailedLoadIsLoadedAgainOnTheNextCall() throws Exception {
        // Replies come in call order; a third dao call would return FAIL, so SUCCESS on the third
        // lookup proves it came from the cache. A fourth call would run past the array.
        final String[] replies = {FAIL, SUCCESS, FAIL};
        setDao(new CodeTableDataDao() {
            private int call;

            public String getXmlData(String tableName, String whereClause, String orderBy, String langId) {
                return replies[call++];
            }
        });
        // A where clause unique to this run, so no cache entry left by an earlier lookup can
        // match.
        String where = "ID > " + System.nanoTime();
        CodeTableDataDS ds = new CodeTableDataDS();
        assertEquals(FAIL, ds.getCodeList("T_IT", where, null, "011"));
        assertEquals(SUCCESS, ds.getCodeList("T_IT", where, null, "011"));
        // a successful list is kept
        assertEquals(SUCCESS, ds.getCodeList("T_IT", where, null, "011"));
    }

    private static void setDao(CodeTableDataDao dao) throws Exception {
        Field field = CodeTableDataDaoFactory.class.getDeclaredField("dao");
        field.setAccessible(true);
        // The field is static, so the set takes a null target.
        field.set(null, dao);
    }
}
