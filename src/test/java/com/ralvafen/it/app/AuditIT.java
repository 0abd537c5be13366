/*
 * Drives the audit screens through a logged-in web client. It queries the audit log by operator,
 * opens one entry and opens the view with no id. It also switches auditing of one transaction type
 * on and off, and lists every type with an empty search. Each check looks for fixed fragments of
 * the seeded data in the returned HTML.
 */
package com.ralvafen.it.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralvafen.it.WebClient;

import org.junit.Test;

/** Audit: the audit log query and entry, and switching auditing of a transaction type. */
public class AuditIT {

    @Test
    public void queriesTheAuditLogAndOpensAnEntry() throws Exception {
        WebClient web = new WebClient();
        web.login();
        // Filtering by operator "admin" on page 1 returns the two seeded entries, and the page's
        // totalSize cell reports that count.
        WebClient.Response list = web.post("/tool/audit.queryAudit.do?current_module_id=7001", "operatorName", "admin", "pageNo", "1");
        assertEquals(list.toString(), 200, list.status);
        assertTrue(list.toString(), list.contains("id=\"totalSize\">2<"));
        assertTrue(list.toString(), list.contains("admin changed the password"));
        // a log id that no entry has finds nothing, whatever its low byte
        assertTrue(web.post("/tool/audit.queryAudit.do", "logId", "256", "pageNo", "1").contains("id=\"totalSize\">0<"));
        // Entry 901 is a seeded log id; its page shows the entry's description in a table cell.
        WebClient.Response entry = web.get("/tool/audit.viewAudit.do?logId=901");
        assertTrue(entry.toString(), entry.contains("<td>admin login</td>"));
        // no log id chosen: the page says so
        assertTrue(web.get("/tool/audit.viewAudit.do").contains("No audit log entry chosen."));
    }

    @Test
    public void switchesAuditingOfATransactionType() throws Exception {
        WebClient web = new WebClient();
        web.login();
        // Setting enabled to "Y" for type 3 shows the Logout row with Y in its last column, and
        // the "N" post that follows shows it with N, so the two posts must run in this order.
        WebClient.Response list = web.post("/tool/audit.setTranType.do?current_module_id=7002", "transactionType", "3", "enabled", "Y");
        assertTrue(list.toString(), list.contains("<td>Logout</td><td>1</td><td>Y</td>"));
        list = web.post("/tool/audit.setTranType.do", "transactionType", "3", "enabled", "N");
        assertTrue(list.toString(), list.contains("<td>Logout</td><td>1</td><td>N</td>"));
    }

    @Test
    public void aSearchWithBlankFieldsListsEveryTransactionType() throws Exception {
        WebClient web = new WebClient();
        web.login();
        // Blank values for every field apply no filter, so all three seeded transaction types are
        // counted.
        WebClient.Response list = web.post("/tool/audit.queryTranType.do?current_module_id=7002", "transactionType", "", "enabled", "", "canDisable", "");
        assertTrue(list.toString(), list.contains("id=\"totalSize\">3<"));
    }
}
