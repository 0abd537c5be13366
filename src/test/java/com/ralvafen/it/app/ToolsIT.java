package com.ralvafen.it.app;

import static org.junit.Assert.assertTrue;

import com.ralvafen.it.WebClient;

import org.junit.Test;

/** The tools: check digit, error types, parameters, module administration, SQL console, logs. */
public class ToolsIT {

    @Test
    public void computesACheckDigit() throws Exception {
        WebClient web = new WebClient();
        web.login();
        assertTrue(web.post("/tool/checkDigit.do", "seqNo", "12345").contains("id=\"result\">000012345-"));
        // nothing typed: nothing computed
        assertTrue(web.post("/tool/checkDigit.do", "seqNo", "").contains("id=\"result\"></span>"));
    }

    @Test
    public void addsAnErrorType() throws Exception {
        WebClient web = new WebClient();
        web.login();
        assertTrue(web.get("/tool/erroradmin/entry.do").contains("(101001)Security"));
        WebClient.Response list = web.post("/tool/erroradmin/saveError.do", "errorCateId", "1010011", "cate0Id", "1",
                "cate2Id", "101001", "errorTypeId", "2", "errorName", "Account locked", "causeDeal", "Ask the administrator.");
        assertTrue(list.toString(), list.contains("10100110002"));
        assertTrue(list.toString(), list.contains("Account locked"));
        assertTrue(list.toString(), list.contains("Wrong password"));
    }

    @Test
    public void addsAParameterAndAValue() throws Exception {
        WebClient web = new WebClient();
        web.login();
        assertTrue(web.get("/tool/paraadmin/entry.do").contains("DEMO_PAGE_SIZE"));
        WebClient.Response saved = web.post("/tool/paraadmin/savePara.do", "moduleId", "1001", "paraName", "DEMO_DAYS",
                "dataType", "1", "organRela", "N", "deptRela", "N", "timeRela", "N", "singleParaValue", "5",
                "paraDesc", "demo", "systemAdmin", "N");
        assertTrue(saved.toString(), saved.contains("Saved."));
    }

    @Test
    public void theSqlConsoleShowsWhatTheShellAnswers() throws Exception {
        WebClient web = new WebClient();
        web.login();
        WebClient.Response result = web.post("/tool/sqlexec/showResult.do", "connect_string", "scott/tiger", "sql", "select 1 from dual;");
        assertTrue(result.toString(), result.contains("id=\"result\""));
    }

    @Test
    public void showsTheServerLog() throws Exception {
        WebClient web = new WebClient();
        web.login();
        WebClient.Response log = web.get("/tool/log/displayServerOut.do?linesnum=20");
        assertTrue(log.toString(), log.status == 200 && log.body.length() > 0);
        assertTrue(web.get("/tool/log/displayServerOut.do?linesnum=0").contains("linesnum must be greater than 1"));
    }
}
