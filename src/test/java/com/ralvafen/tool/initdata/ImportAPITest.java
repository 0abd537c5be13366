/*
 * Runs ImportAPI.importSQLFileFromZip against an in-memory H2 database in Oracle mode, prepared
 * with the import log table and its sequence. One test imports a zip whose files create a table
 * and fill it, then checks the rows and the single log row. The other puts a bad statement in the
 * second file and checks that both the result and the log report it.
 */
package com.ralvafen.tool.initdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;

/**
 * The import screen's job (ImportDataFileAction hands the uploaded zip to ImportAPI): each .sql
 * file of the zip runs statement by statement; the import log row records the outcome, and a
 * failing statement is reported with its file, line and SQL.
 */
public class ImportAPITest {

    private Connection open(String name) throws Exception {
        // Each test passes its own name, so the two in-memory databases share no tables; each
        // lives while its connection is open.
        Connection con = DriverManager.getConnection("jdbc:h2:mem:" + name + ";MODE=Oracle", "sa", "");
        // Created because the test reads the outcome from the log table; the sequence is named for
        // its LOG_ID.
        con.createStatement().execute("CREATE SEQUENCE S_DATAEXP_IMP_LOG__LOG_ID START WITH 1");
        con.createStatement().execute("CREATE TABLE T_DATAEXP_IMP_LOG (LOG_ID NUMBER(19) PRIMARY KEY, "
                + "EXP_CATE NUMBER(4), IMP_STATUS NUMBER(4), IMP_RESULT NUMBER(4), IMP_USER_ID NUMBER(19), "
                + "IMP_FILE_NAME VARCHAR2(500), LOG_DATA CLOB, IMP_TIME TIMESTAMP, EXP_USER_NAME VARCHAR2(200), "
                + "EXP_TIME TIMESTAMP, EXP_COMMENTS VARCHAR2(1000), FILE_DATA BLOB)");
        return con;
    }

    private static byte[] zip(String... namesAndTexts) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(bytes);
        // Arguments come as name and text pairs; the i + 1 bound skips a trailing name that has no
        // text.
        for (int i = 0; i + 1 < namesAndTexts.length; i += 2) {
            zip.putNextEntry(new ZipEntry(namesAndTexts[i]));
            zip.write(namesAndTexts[i + 1].getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        zip.close();
        return bytes.toByteArray();
    }

    @Test
    public void runsEveryFileOfTheZipAndLogsTheImport() throws Exception {
        try (Connection con = open("importok")) {
            // The first file opens with a comment line and the second splits an insert over two
            // lines, so the import has to handle both.
            byte[] data = zip("1_table.sql", "-- the table\nCREATE TABLE T_IMP_TEST (ID NUMBER(10) PRIMARY KEY, NAME VARCHAR2(20));\n",
                    "2_rows.sql", "INSERT INTO T_IMP_TEST VALUES (1, 'one');\nINSERT INTO T_IMP_TEST\n VALUES (2, 'two');\n");
            ImportResult result = new ImportAPI().importSQLFileFromZip(401, "good.zip",
                    new Timestamp(System.currentTimeMillis()), new ByteArrayInputStream(data), con);

            assertEquals(ImportResult.SUCCESS, result.getResultType());
            ResultSet rows = con.createStatement().executeQuery("SELECT COUNT(*) FROM T_IMP_TEST");
            rows.next();
            // Both inserts ran, so both files were executed, with the table file first.
            assertEquals(2, rows.getInt(1));
            ResultSet log = con.createStatement().executeQuery(
                    "SELECT IMP_RESULT, IMP_USER_ID, IMP_FILE_NAME, LOG_DATA, FILE_DATA FROM T_DATAEXP_IMP_LOG");
            assertTrue(log.next());
            assertEquals(ImportResult.SUCCESS, log.getInt(1));
            assertEquals(401, log.getLong(2));
            assertEquals("good.zip", log.getString(3));
            // There is no log text on success, and FILE_DATA keeps the uploaded zip at its full
            // length.
            assertNull(log.getString(4));
            assertEquals(data.length, log.getBytes(5).length);
        }
    }

    @Test
    public void reportsTheFailingStatementWithItsFileAndLine() throws Exception {
        try (Connection con = open("importbad")) {
            // The bad insert is the third line of 2_rows.sql, after a good insert and a blank
            // line, so the reported error line must be 3.
            byte[] data = zip("1_table.sql", "CREATE TABLE T_IMP_TEST (ID NUMBER(10) PRIMARY KEY);\n",
                    "2_rows.sql", "INSERT INTO T_IMP_TEST VALUES (1);\n\nINSERT INTO T_NO_SUCH_TABLE VALUES (2);\n");
            ImportResult result = new ImportAPI().importSQLFileFromZip(401, "bad.zip",
                    new Timestamp(System.currentTimeMillis()), new ByteArrayInputStream(data), con);

            assertEquals(ImportResult.FAIL, result.getResultType());
            assertEquals("2_rows.sql", result.getFileName());
            assertEquals(3, result.getErrorLine());
            // The reported SQL is the statement alone, without its semicolon.
            assertEquals("INSERT INTO T_NO_SUCH_TABLE VALUES (2)", result.getSqlData());
            assertTrue(result.getErrorInfo(), result.getErrorInfo().contains("T_NO_SUCH_TABLE"));
            // A log row is written even on failure, holding FAIL and the database's error text.
            ResultSet log = con.createStatement().executeQuery("SELECT IMP_RESULT, LOG_DATA FROM T_DATAEXP_IMP_LOG");
            assertTrue(log.next());
            assertEquals(ImportResult.FAIL, log.getInt(1));
            assertTrue(log.getString(2), log.getString(2).contains("T_NO_SUCH_TABLE"));
        }
    }
}
