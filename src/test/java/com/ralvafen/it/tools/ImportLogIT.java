/*
 * Uploads zip files to the data import action and reads the import log search page. zip builds an
 * in-memory archive with one 1.sql entry. The paging test stamps its eleven uploads with a
 * nanoTime prefix, so a fuzzy file name search finds only this run's rows and the totals stay
 * exact on a shared database; one upload fails on purpose and ten succeed.
 */
package com.ralvafen.it.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralvafen.it.WebClient;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.commons.lang3.StringUtils;
import org.junit.Test;

/** The data import screens: the upload's refusal of a non-zip file, and the import log's results and pages. */
public class ImportLogIT {

    /**
     * Builds the archive in memory with the SQL as UTF-8 under a single entry named 1.sql.
     */
    private static byte[] zip(String sql) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(bytes);
        zip.putNextEntry(new ZipEntry("1.sql"));
        zip.write(sql.getBytes(StandardCharsets.UTF_8));
        // close finishes the entry and writes the archive's directory; reading the bytes before it
        // would give an incomplete zip.
        zip.close();
        return bytes.toByteArray();
    }

    @Test
    public void refusesAFileThatIsNotAZip() throws Exception {
        WebClient web = new WebClient();
        web.login();
        // The log page is opened first, with the module id, before the upload on the same client.
        web.get("/tool/initdata/queryImportLog.do?current_module_id=140");
        WebClient.Response refused = web.postFile("/tool/initdata/importDataFile.do", "file", "data.txt", "not a zip");
        assertTrue(refused.toString(), refused.contains("Error 10010020009: Only a zip file of .sql files can be imported.</p>"));
        // countMatches of 1 shows the message is written once, not repeated on the page.
        assertEquals(refused.toString(), 1, StringUtils.countMatches(refused.body, "Only a zip file"));
    }

    @Test
    public void showsEachResultByNameLinksOnlyFailuresAndPages() throws Exception {
        WebClient web = new WebClient();
        web.login();
        String prefix = "log" + System.nanoTime();
        // Inserting into a table that does not exist makes this the one failed import.
        web.postFile("/tool/initdata/importDataFile.do?current_module_id=140", "file", prefix + "bad.zip", zip("INSERT INTO T_NO_SUCH_TABLE VALUES (1);\n"));
        for (int i = 0; i < 10; i++) {
            // IF NOT EXISTS lets these ten succeed on every run, even with the table left from an
            // earlier one.
            web.postFile("/tool/initdata/importDataFile.do", "file", prefix + i + ".zip",
                    zip("CREATE TABLE IF NOT EXISTS T_IMPORT_LOG_IT (ID NUMBER(10));\n"));
        }
        WebClient.Response first = web.post("/tool/initdata/queryImportLog.do", "fileName", prefix, "fileNameFuzzy", "true", "pageNo", "1");
        assertTrue(first.toString(), first.contains("id=\"total\">11<"));
        // Only the failed row links to its error info.
        assertEquals(first.toString(), 1, StringUtils.countMatches(first.body, "importErrorInfo.do?logId="));
        assertEquals(first.toString(), 1, StringUtils.countMatches(first.body, "<td>Failed</td>"));
        // One failed plus nine succeeded fill page 1 with ten rows; the eleventh upload is on page
        // 2, hence the link to page 2.
        assertEquals(first.toString(), 9, StringUtils.countMatches(first.body, "<td>Succeeded</td>"));
        assertTrue(first.toString(), first.contains("<a href='javascript:gotoPage(2)'>2</a>"));
        // a date range ending today, or only a to date of today, holds today's imports
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertTrue(web.post("/tool/initdata/queryImportLog.do", "fileName", prefix + "bad.zip", "fromDate", today, "toDate", today,
                "pageNo", "1").contains("id=\"total\">1<"));
        assertTrue(web.post("/tool/initdata/queryImportLog.do", "fileName", prefix + "bad.zip", "toDate", today, "pageNo", "1")
                .contains("id=\"total\">1<"));
        // the navigator's form: the search fields again with the page chosen
        WebClient.Response second = web.post("/tool/initdata/queryImportLog.do", "fileName", prefix, "fileNameFuzzy", "true", "pageNo", "2");
        // Page 2 holds exactly one row whose file name starts with the prefix.
        assertEquals(second.toString(), 1, StringUtils.countMatches(second.body, "<td>" + prefix));
    }
}
