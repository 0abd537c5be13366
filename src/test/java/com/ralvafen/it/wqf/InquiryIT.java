/*
 * Drives the query inquiry over HTTP and checks the rendered HTML. Each test builds its own client
 * and logs in before any request. It then posts a DO_QUERY search, reads the hit count and the row
 * link for one table, and follows that link with DISPLAY_TABLE to see the record. The first test
 * also posts an unknown query type.
 */
package com.ralvafen.it.wqf;

import static org.junit.Assert.assertTrue;

import com.ralvafen.it.WebClient;

import org.junit.Test;

/** Query: the inquiry finds customers by name and policies by code and opens one each; an unknown query type is refused. */
public class InquiryIT {

    @Test
    public void findsACustomerAndShowsTheRecord() throws Exception {
        WebClient web = new WebClient();
        web.login();
        // The query type picks the field that is searched, here RealName for ByCustomer; the
        // result page reports the hit count for each table it searched.
        WebClient.Response found = web.post("/pub/query.disp.queryAction.do?current_module_id=1316", "sAction", "DO_QUERY",
                "QueryType", "ByCustomer", "RealName", "Ann Lee");
        // the seeded 'Ann Lee' with status 3 is left out
        assertTrue(found.toString(), found.contains("<span id=\"count\">1</span> in T_CUSTOMER"));
        // The hit's link, escaped with &amp; in the HTML, carries the table and CUSTOMER_ID=1, the
        // same key the record request below sends.
        assertTrue(found.toString(), found.contains("QUERY_TABLE_NAME=T_CUSTOMER&amp;page_source=null&amp;CUSTOMER_ID=1\">1</a>"));

        // DISPLAY_TABLE is a plain GET of table and key; the page echoes the key as its where
        // clause and shows each column as a label cell followed by a value cell.
        WebClient.Response record = web.get("/pub/query.disp.queryAction.do?sAction=DISPLAY_TABLE"
                + "&QUERY_TABLE_NAME=T_CUSTOMER&CUSTOMER_ID=1");
        assertTrue(record.toString(), record.contains("<span id=\"whereClause\">CUSTOMER_ID=1</span>"));
        assertTrue(record.toString(), record.contains(">CERTI_CODE</td><td class=\"font7\" style=\"border:1px solid #e5e5e5;\">A100<"));

        // The type Nope matches no query type, and the refusal is checked only by the code 1130008
        // appearing in the body.
        WebClient.Response bad = web.post("/pub/query.disp.queryAction.do", "sAction", "DO_QUERY", "QueryType", "Nope");
        assertTrue(bad.toString(), bad.contains("1130008"));
    }

    @Test
    public void findsAPolicyByCodeAndShowsTheRecord() throws Exception {
        WebClient web = new WebClient();
        web.login();
        WebClient.Response found = web.post("/pub/query.disp.queryAction.do?current_module_id=1316", "sAction", "DO_QUERY",
                "QueryType", "ByPolicy", "PolicyCode", "P1002");
        // Here the search goes by PolicyCode, and the hit count is reported for T_CONTRACT_MASTER.
        assertTrue(found.toString(), found.contains("<span id=\"count\">1</span> in T_CONTRACT_MASTER"));
        assertTrue(found.toString(), found.contains("QUERY_TABLE_NAME=T_CONTRACT_MASTER&amp;page_source=null&amp;POLICY_ID=2\">2</a>"));

        WebClient.Response record = web.get("/pub/query.disp.queryAction.do?sAction=DISPLAY_TABLE"
                + "&QUERY_TABLE_NAME=T_CONTRACT_MASTER&POLICY_ID=2");
        assertTrue(record.toString(), record.contains("<span id=\"whereClause\">POLICY_ID=2</span>"));
        // The record of POLICY_ID=2 is checked by its APPLY_CODE S1002, a column other than the
        // PolicyCode P1002 that was searched.
        assertTrue(record.toString(), record.contains(">APPLY_CODE</td><td class=\"font7\" style=\"border:1px solid #e5e5e5;\">S1002<"));
    }
}
