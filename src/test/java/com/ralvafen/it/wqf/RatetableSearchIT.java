package com.ralvafen.it.wqf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralvafen.it.WebClient;

import org.junit.Test;

/** Rate tables: the search by category and name. */
public class RatetableSearchIT {

    @Test
    public void searchesRateTablesByName() throws Exception {
        WebClient web = new WebClient();
        web.login();
        WebClient.Response page = web.get("/fms/QueryRatetableByCate.do");
        assertEquals(page.toString(), 200, page.status);
        WebClient.Response none = web.post("/fms/QueryRatetableByCate.do", "qrySearch", "search",
                "qryRatetableName", "no such table", "fuzzySearchName", "1");
        assertTrue(none.toString(), none.contains("id=\"totalSize\">0<"));
    }
}
