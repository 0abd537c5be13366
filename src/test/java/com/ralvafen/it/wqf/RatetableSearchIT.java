/*
 * Drives the rate-table editor and its search over HTTP. RatetableEdit is opened with
 * newFormBean=true before a definition is posted; clickType 8 saves it and clickType 9 deletes a
 * loaded one. QueryRatetableByCate then finds the table by name and reports its count in
 * totalSize. Refusals of a duplicate name and of a table in use are both matched against the text
 * in USED.
 */
package com.ralvafen.it.wqf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralvafen.it.WebClient;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.ArrayUtils;

import org.junit.Test;

/**
 * Rate tables: a new definition saved from the editor, found by the search; a name used twice is refused with
 * the message's text; an unused table is deleted, one a factor uses (the extension service's) is refused.
 */
public class RatetableSearchIT {

    /** MSG_FMS_273, the editor's refusal of a name used and of deleting a table in use. */
    private static final String USED = "The rate table name is already used, or the rate table is in use.";

    @Test
    public void savesADefinitionAndFindsItByName() throws Exception {
        WebClient web = new WebClient();
        web.login();
        // This is a precondition: no table named ItTermRate may exist yet. The name is fixed here,
        // unlike the timestamped names in the other test.
        WebClient.Response none = web.post("/fms/QueryRatetableByCate.do?current_module_id=1321", "qrySearch", "search",
                "qryRatetableName", "ItTermRate", "fuzzySearchName", "1");
        assertTrue(none.toString(), none.contains("id=\"totalSize\">0<"));

        web.get("/fms/RatetableEdit.do?newFormBean=true&operationType=2");
        // The save sends no column; it has one result RATE of data type 1.
        web.post("/fms/RatetableEdit.do", "operationType", "2", "clickType", "8", "ratetableName", "ItTermRate",
                "resultCount", "1", "resultName", "RATE", "resultDataTypeID", "1");
        // The search sends the name in lower case, without the fuzzy flag, and still finds the
        // table saved as ItTermRate.
        WebClient.Response found = web.post("/fms/QueryRatetableByCate.do", "qrySearch", "search",
                "qryRatetableName", "itTermRate");
        assertEquals(found.toString(), 200, found.status);
        assertTrue(found.toString(), found.contains("id=\"totalSize\">1<"));
        assertTrue(found.toString(), found.contains("class=\"name\">ItTermRate<"));

        // the same name again: the editor refuses it
        web.get("/fms/RatetableEdit.do?newFormBean=true&operationType=2");
        // The second new form is saved under the same name, so the editor answers with the USED
        // message instead of the search page.
        WebClient.Response again = web.post("/fms/RatetableEdit.do", "operationType", "2", "clickType", "8",
                "ratetableName", "ItTermRate", "resultCount", "1", "resultName", "RATE", "resultDataTypeID", "1");
        assertTrue(again.toString(), again.contains("<p id=\"message\">" + USED + "</p>"));
    }

    @Test
    public void deletesAnUnusedTableAndRefusesAUsedOne() throws Exception {
        // The millisecond clock taken modulo 1000000 keeps its last six digits (for example
        // 1712345678901 gives 678901), so runs rarely reuse a name.
        String name = "ItDelete" + System.currentTimeMillis() % 1000000;
        WebClient web = new WebClient();
        web.login();
        web.get("/fms/RatetableEdit.do?current_module_id=1321&newFormBean=true&operationType=2");
        // These table fields go with every post; each step appends its own operationType and
        // clickType, where 3 adds column AGE and 8 saves.
        String[] table = {"ratetableName", name, "resultCount", "1", "resultName", "RATE", "resultDataTypeID", "5"};
        web.post("/fms/RatetableEdit.do", ArrayUtils.addAll(table, "operationType", "2", "clickType", "3",
                "curClnName", "AGE", "curClnDataType", "1", "curClnIsScope", "false"));
        web.post("/fms/RatetableEdit.do", ArrayUtils.addAll(table, "operationType", "2", "clickType", "8"));
        // The code is taken from the first ratetableCode link in the search result.
        Matcher code = Pattern.compile("ratetableCode=([^\"&]+)").matcher(
                web.post("/fms/QueryRatetableByCate.do", "qrySearch", "search", "qryRatetableName", name).body);
        assertTrue(code.find());
        // The table must be loaded by its code with operationType 1 before the delete post with
        // clickType 9.
        web.get("/fms/RatetableEdit.do?newFormBean=true&operationType=1&ratetableCode=" + code.group(1));
        WebClient.Response deleted = web.post("/fms/RatetableEdit.do", ArrayUtils.addAll(table, "operationType", "1", "clickType", "9"));
        // A delete that succeeds returns the Rate tables page, and the search that follows
        // confirms a count of 0.
        assertTrue(deleted.toString(), deleted.contains("<title>Rate tables</title>"));
        assertTrue(web.post("/fms/QueryRatetableByCate.do", "qrySearch", "search", "qryRatetableName", name)
                .contains("id=\"totalSize\">0<"));

        // the extension service's strategy table is used by a factor (T_FMS_FACTOR): it stays
        web.get("/fms/RatetableEdit.do?newFormBean=true&operationType=1&ratetableCode=RATE_LS_0000000031");
        // This post sends no table fields; the table it acts on is RATE_LS_0000000031, loaded by
        // the GET just before it.
        WebClient.Response refused = web.post("/fms/RatetableEdit.do", "operationType", "1", "clickType", "9");
        assertTrue(refused.toString(), refused.contains("<p id=\"message\">" + USED + "</p>"));
        // After the refusal, the table is still found under its name.
        assertTrue(web.post("/fms/QueryRatetableByCate.do", "qrySearch", "search", "qryRatetableName", "pol.newBiz:service.premiumCheck")
                .contains("id=\"totalSize\">1<"));
    }
}
