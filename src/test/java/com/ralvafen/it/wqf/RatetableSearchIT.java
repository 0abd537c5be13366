package com.ralvafen.it.wqf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralvafen.it.WebClient;

import org.junit.Test;

/** Rate tables: a new definition saved from the editor, found by the search; a name used twice is refused. */
public class RatetableSearchIT {

    @Test
    public void savesADefinitionAndFindsItByName() throws Exception {
        WebClient web = new WebClient();
        web.login();
        WebClient.Response none = web.post("/fms/QueryRatetableByCate.do?current_module_id=1321", "qrySearch", "search",
                "qryRatetableName", "ItTermRate", "fuzzySearchName", "1");
        assertTrue(none.toString(), none.contains("id=\"totalSize\">0<"));

        web.get("/fms/RatetableEdit.do?newFormBean=true&operationType=2");
        web.post("/fms/RatetableEdit.do", "operationType", "2", "clickType", "8", "ratetableName", "ItTermRate",
                "resultCount", "1", "resultName", "RATE", "resultDataTypeID", "1");
        WebClient.Response found = web.post("/fms/QueryRatetableByCate.do", "qrySearch", "search",
                "qryRatetableName", "itTermRate");
        assertEquals(found.toString(), 200, found.status);
        assertTrue(found.toString(), found.contains("id=\"totalSize\">1<"));
        assertTrue(found.toString(), found.contains("class=\"name\">ItTermRate<"));

        // the same name again: the editor refuses it
        web.get("/fms/RatetableEdit.do?newFormBean=true&operationType=2");
        WebClient.Response again = web.post("/fms/RatetableEdit.do", "operationType", "2", "clickType", "8",
                "ratetableName", "ItTermRate", "resultCount", "1", "resultName", "RATE", "resultDataTypeID", "1");
        assertTrue(again.toString(), again.contains("id=\"message\">MSG_FMS_273"));
    }
}
