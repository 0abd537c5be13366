/*
 * Exercises the tool pages through a logged-in WebClient, one per test. The pages covered are the
 * check digit, error-type and parameter administration, module saving, string-resource maintenance
 * with its zip export, the SQL console and the server log. Each test posts form fields as
 * alternating names and values, then looks for markers in the HTML body such as id="result" or
 * id="sMsg". The export test unzips the response bytes with unzip and counts the insert statements
 * in the archive's first entry.
 */
package com.ralvafen.it.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralvafen.it.WebClient;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipInputStream;

import org.apache.commons.io.IOUtils;
import org.junit.Test;

/** The tools: check digit, error types, parameters, module administration, SQL console, logs. */
public class ToolsIT {

    @Test
    public void computesACheckDigit() throws Exception {
        WebClient web = new WebClient();
        web.login();
        // The result pads the input to nine digits, so 12345 becomes 000012345, then adds a dash
        // and the check digit; the check digit itself is not asserted.
        assertTrue(web.post("/tool/checkDigit.do?current_module_id=7021", "seqNo", "12345").contains("id=\"result\">000012345-"));
        // nothing typed: nothing computed
        assertTrue(web.post("/tool/checkDigit.do", "seqNo", "").contains("id=\"result\"></span>"));
    }

    @Test
    public void addsAnErrorType() throws Exception {
        WebClient web = new WebClient();
        web.login();
        assertTrue(web.get("/tool/erroradmin/entry.do?current_module_id=7018").contains("(101001)Security"));
        // The new row's id 10100110002 is the errorCateId 1010011 followed by the errorTypeId 2
        // padded to four digits.
        WebClient.Response list = web.post("/tool/erroradmin/saveError.do", "errorCateId", "1010011", "cate0Id", "1",
                "cate2Id", "101001", "errorTypeId", "2", "errorName", "Account locked", "causeDeal", "Ask the administrator.");
        assertTrue(list.toString(), list.contains("10100110002"));
        assertTrue(list.toString(), list.contains("Account locked"));
        // The list returned after the save still holds the earlier type Wrong password, so the
        // save adds a row rather than replacing the list.
        assertTrue(list.toString(), list.contains("Wrong password"));
    }

    @Test
    public void addsAParameterAndAValue() throws Exception {
        WebClient web = new WebClient();
        web.login();
        assertTrue(web.get("/tool/paraadmin/entry.do?current_module_id=7020").contains("DEMO_PAGE_SIZE"));
        WebClient.Response saved = web.post("/tool/paraadmin/savePara.do", "moduleId", "1001", "paraName", "DEMO_DAYS",
                "dataType", "1", "organRela", "N", "deptRela", "N", "timeRela", "N", "singleParaValue", "5",
                "paraDesc", "demo", "systemAdmin", "N");
        assertTrue(saved.toString(), saved.contains("Saved."));
        // a value without start and end dates is taken, as the value form sends it blank
        assertTrue(web.post("/tool/paraadmin/saveParaValue.do", "paraId", "1001000100", "valueId", "0", "paraValue", "30",
                "organId", "1", "deptId", "", "startDate", "", "endDate", "").contains("Saved."));
    }

    @Test
    public void addsAModule() throws Exception {
        WebClient web = new WebClient();
        web.login();
        // langId and strData are sent as repeated pairs matched by order. The first language gets
        // the module name and the second an empty text.
        WebClient.Response saved = web.post("/tool/moduleadmin/moduleSave.do?current_module_id=7019", "saction", "saveAdd", "parent_id", "7000",
                "module_name", "IT module", "module_type", "2", "leaf", "Y", "list_order", "99",
                "langId", "011", "strData", "IT module", "langId", "211", "strData", "");
        assertTrue(saved.toString(), saved.contains("id=\"result\">success!"));
        // no list order: nothing saved
        assertTrue(web.post("/tool/moduleadmin/moduleSave.do", "saction", "saveAdd", "list_order", "", "module_type", "2")
                .contains("For input string"));
    }

    @Test
    public void addsAStringResourceAndExportsThem() throws Exception {
        WebClient web = new WebClient();
        web.login();
        // System.nanoTime makes the text new on each run. The duplicate refusal below is therefore
        // caused only by the second insert within this test.
        String text = "IT text " + System.nanoTime();
        WebClient.Response added = web.post("/tool/resource/maintain.do?current_module_id=7022", "saction", "insert", "type", "msg", "msg", text, "msgen", "");
        // (?s) lets the match span lines. The number after MSG_ is assigned by the server, so only
        // digits are required there.
        assertTrue(added.toString(), added.body.matches("(?s).*id=\"sMsg\">Added MSG_\\d+ \\( " + text + " \\).*"));
        String dish = "Fish & chips " + System.nanoTime();
        // The page shows the text HTML-escaped, so the expected fragment replaces & with &amp;.
        assertTrue(web.post("/tool/resource/maintain.do", "saction", "insert", "type", "msg", "msg", dish, "msgen", "")
                .contains("( " + dish.replace("&", "&amp;") + " )"));
        // the same text twice is refused
        assertTrue(web.post("/tool/resource/maintain.do", "saction", "insert", "type", "msg", "msg", text, "msgen", "")
                .contains("has been existed"));
        // With actionType 1 the query becomes a download. The body starts with PK, the signature
        // of a zip archive, and the entry name StringResource.sql appears in it.
        WebClient.Response export = web.post("/tool/resource/maintain.do", "saction", "query", "type", "msg", "msg", "",
                "condi", "", "pageno", "1", "actionType", "1");
        assertTrue(export.toString(), export.body.startsWith("PK") && export.contains("StringResource.sql"));
        // filtered by a text id: only that text's rows
        String sql = unzip(web.post("/tool/resource/maintain.do", "saction", "query", "type", "msg", "msg", "MSG_990012080",
                "condi", "", "pageno", "1", "actionType", "1").bytes);
        // One of the text's rows carries the code 011 and the text Added.
        assertTrue(sql, sql.contains("'MSG_990012080','011','Added'"));
        // Splitting on "insert into" yields one more piece than there are statements, so exactly
        // two statements give three pieces.
        assertEquals(sql, 2, sql.split("insert into").length - 1);
    }

    /**
     * Reads only the first entry of the archive. getNextEntry positions the stream at that entry,
     * and IOUtils reads until the entry ends; the bytes are then decoded as UTF-8. Callers rely on
     * the SQL file being the first entry.
     */
    private static String unzip(byte[] zip) throws Exception {
        ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip));
        in.getNextEntry();
        return new String(IOUtils.toByteArray(in), StandardCharsets.UTF_8);
    }

    @Test
    public void fillsTheTextsOfTheErrorTypes() throws Exception {
        WebClient web = new WebClient();
        web.login();
        // With type code, the new-resource form offers the tables that texts can be copied from,
        // T_ERROR_TYPE among them.
        assertTrue(web.post("/tool/resource/maintain.do?current_module_id=7022", "saction", "select_type", "type", "code", "operate", "new")
                .contains("<option value=\"T_ERROR_TYPE\">"));
        WebClient.Response added = web.post("/tool/resource/maintain.do", "saction", "select_type", "type", "err", "operate", "new");
        assertTrue(added.toString(), added.contains("name=\"table\" value=\"T_ERROR_TYPE\""));
        // For type err, the form carries the table as a hidden field and has no msg text field to
        // type into.
        assertFalse(added.body, added.contains("name=\"msg\""));
        assertTrue(web.post("/tool/resource/maintain.do", "saction", "insert", "type", "err", "table", "T_ERROR_TYPE")
                .contains("id=\"sMsg\">The rows of the table were copied into the string resources."));
        // the error type's name became its text
        assertTrue(web.get("/xmlinfo/strRes.do?strid=ERR_10100110001").contains("<result>Wrong password</result>"));
    }

    @Test
    public void theSqlConsoleShowsWhatTheShellAnswers() throws Exception {
        WebClient web = new WebClient();
        web.login();
        // Only the presence of the result element is checked, because what the console shows
        // depends on the shell's answer.
        WebClient.Response result = web.post("/tool/sqlexec/showResult.do?current_module_id=7023", "connect_string", "scott/tiger", "sql", "select 1 from dual;");
        assertTrue(result.toString(), result.contains("id=\"result\""));
    }

    @Test
    public void showsTheServerLog() throws Exception {
        WebClient web = new WebClient();
        web.login();
        // linesnum sets how many lines of the log are shown. Any non-empty 200 response passes,
        // since the log's content varies.
        WebClient.Response log = web.get("/tool/log/displayServerOut.do?current_module_id=7011&linesnum=20");
        assertTrue(log.toString(), log.status == 200 && log.body.length() > 0);
        assertTrue(web.get("/tool/log/displayServerOut.do?linesnum=0").contains("linesnum must be greater than 1"));
    }
}
