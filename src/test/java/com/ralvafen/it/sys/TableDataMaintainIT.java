/*
 * Drives the generic table-data screens over the seeded table T_TIME_ZONE, posting the same table
 * and column description with each update or delete. The first test adds row 77, changes its code
 * and deletes it, and expects one history line for each step. The steps run in order, since each
 * needs the row the one before left. The other tests open the screens from the set-up tables tree
 * and follow the exit link that leads back to the calling page. They also check that an exit whose
 * parent lies outside the current module is refused.
 */
package com.ralvafen.it.sys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralvafen.it.WebClient;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.apache.commons.lang3.ArrayUtils;

/**
 * Common data manager, generic table-data maintenance of the seeded defined table T_TIME_ZONE: a
 * row is added, changed and deleted through the screens, and each step shows in the change history.
 */
public class TableDataMaintainIT {

    /**
     * Name/value pairs naming the table by name and id and giving each column's type and whether
     * it is in the primary key; only TIME_ZONE_ID is marked Y.
     */
    private static final String[] COLUMNS = {"table_name", "T_TIME_ZONE", "table_id", "1",
        "display.col.type.TIME_ZONE_ID", "2", "display.col.pk.TIME_ZONE_ID", "Y",
        "display.col.type.TIME_ZONE_CODE", "1", "display.col.pk.TIME_ZONE_CODE", "N"};

    @Test
    public void addsChangesAndDeletesARowWithHistory() throws Exception {
        WebClient web = new WebClient();
        web.login();
        // Opening the module's entry page first, as its menu would, lists the table before the
        // data page is used.
        assertTrue(web.get("/sys/commdatamgr.datamaintain.tableDataMaintainEntryAction.do?current_module_id=707&component_id=1")
            .contains("T_TIME_ZONE"));
        WebClient.Response page = web.get("/sys/commdatamgr.dataMaintainEntry.do?table_id=1");
        assertTrue(page.toString(), page.contains("value=\"Europe/London\""));
        // a request that names the table only opens it too
        assertTrue(web.get("/sys/commdatamgr.dataMaintainEntry.do?table_name=T_TIME_ZONE").contains("value=\"Europe/London\""));

        // ArrayUtils.addAll returns a new array, so COLUMNS stays unchanged for the later posts.
        // The "n0.new.row" prefix marks the fields of a row being added.
        page = web.post("/sys/commdatamgr.updateData.do",
            ArrayUtils.addAll(COLUMNS, "n0.new.row.display.col.TIME_ZONE_ID", "77", "n0.new.row.display.col.TIME_ZONE_CODE", "Asia/Tokyo"));
        assertTrue(page.toString(), page.contains("value=\"Asia/Tokyo\""));

        // Row 5's "bak" fields carry the values the row held before the change, next to the new
        // ones, and the row is posted as hidden.
        page = web.post("/sys/commdatamgr.updateData.do",
            ArrayUtils.addAll(COLUMNS, "5.row.display.col.bak.TIME_ZONE_ID", "77", "5.row.display.col.TIME_ZONE_ID", "77",
                "5.row.display.col.bak.TIME_ZONE_CODE", "Asia/Tokyo", "5.row.display.col.TIME_ZONE_CODE", "Asia/Seoul",
                "5.row.display.col.hidden", "true"));
        assertTrue(page.toString(), page.contains("value=\"Asia/Seoul\""));
        // Only the new code is shown after the update; the old one no longer appears.
        assertFalse(page.contains("value=\"Asia/Tokyo\""));

        // A query condition on the code column counts the one changed row, and a code that no row
        // has counts zero.
        page = web.post("/sys/commdatamgr.dataMaintainEntry.do", "table_id", "1",
            "q.query.con.col.TIME_ZONE_CODE", "Asia/Seoul");
        assertTrue(page.toString(), page.contains("Total 1"));
        page = web.post("/sys/commdatamgr.dataMaintainEntry.do", "table_id", "1", "q.query.con.col.TIME_ZONE_CODE", "Nowhere");
        assertTrue(page.toString(), page.contains("Total 0"));

        // The delete names row 5, says the table has a primary key, and sends that row's values.
        page = web.post("/sys/commdatamgr.deleteData.do", ArrayUtils.addAll(COLUMNS, "row", "5", "has_pk", "Y",
            "5.row.display.col.TIME_ZONE_ID", "77", "5.row.display.col.TIME_ZONE_CODE", "Asia/Seoul"));
        assertFalse(page.toString(), page.contains("Asia/Seoul"));
        assertTrue(page.body, page.contains("The data were deleted."));

        WebClient.Response history = web.get("/sys/commdatamgr.showHistory.do?table_id=1&table_name=T_TIME_ZONE");
        // Each history line links the row's key 77 and shows the operation code (A, U and then D)
        // in a cell whose id is "op" plus a number.
        assertTrue(history.toString(), history.body.matches("(?s).*>77</a></td><td id=\"op\\d+\">A .*"));
        assertTrue(history.body.matches("(?s).*>77</a></td><td id=\"op\\d+\">U .*"));
        assertTrue(history.body.matches("(?s).*>77</a></td><td id=\"op\\d+\">D .*"));
    }

    @Test
    public void listsTheNewBusinessAndUnderwritingTablesFromTheSetUpTree() throws Exception {
        WebClient web = new WebClient();
        web.login();
        WebClient.Response tree = web.get("/sys/setuptable.setUpTableTree.do?current_module_id=707");
        assertTrue(tree.body, tree.contains("commdatamgr.nBTableDataMaintain.do\">New business tables"));
        assertTrue(tree.body, tree.contains("commdatamgr.uWTableDataMaintain.do\">Underwriting tables"));
        assertTrue(tree.body, tree.contains("<li id=\"root\" title=\"-1\">Set-up tables</li>"));
        // the data maintenance's exit (releasing the table's lock) leads back to the page it was opened from
        WebClient.Response page = web.get("/sys/commdatamgr.dataMaintainEntry.do?table_id=1&uri=/sys/setuptable.setUpTableTree.do");
        // The uri parameter comes back as a hidden field on the same line as the form that posts
        // to dataMaintainEntry.do, so later posts keep the calling page.
        assertTrue(page.body, page.body.matches("(?s).*dataMaintainEntry\\.do\">\\s*[^\\n]*name=\"uri\" value=\"/sys/setuptable\\.setUpTableTree\\.do\".*"));
        Matcher exit = Pattern.compile("href=\"([^\"]*exitEntry[^\"]*)\"").matcher(page.body);
        assertTrue(page.body, exit.find());
        // The exit link carries the table's id and name and the calling page as parent, with its
        // ampersands escaped in the HTML.
        assertTrue(exit.group(1), exit.group(1).contains("table_id=1&amp;table_name=T_TIME_ZONE&amp;parent=/sys/setuptable.setUpTableTree.do"));
        // The escaped ampersands are turned back before the link is followed; the exit then
        // returns to the set-up tables tree.
        page = web.get(exit.group(1).replace("&amp;", "&"));
        assertTrue(page.toString(), page.contains("<h2>Set-up tables</h2>"));
        assertTrue(web.get("/sys/commdatamgr.nBTableDataMaintain.do").contains("T_PAY_MODE</a></td><td>Payment modes"));
        assertTrue(web.get("/sys/commdatamgr.uWTableDataMaintain.do").contains("T_CERTICODE_TYPE</a></td><td>Certificate types"));
        // Table id 3 opens the certificate types and shows the seeded Passport value.
        assertTrue(web.get("/sys/commdatamgr.dataMaintainEntry.do?table_id=3").contains("value=\"Passport\""));
    }

    @Test
    public void theExitLeadsOnlyToAPageOfTheModule() throws Exception {
        WebClient web = new WebClient();
        web.login();
        // Opening the set-up tree first makes module 707 the module in use, so the exit below is
        // judged against it.
        web.get("/sys/setuptable.setUpTableTree.do?current_module_id=707");
        // the common data manager's page, which the set-up tables may not open, stays closed as if asked for itself
        WebClient.Response other = web.get("/sys/commdatamgr.exitEntry.do?table_id=1&table_name=T_TIME_ZONE"
            + "&parent=/sys/commdatamgr.commonDataMgrEntry.do");
        // A parent outside that module is refused with 403 and the module message, and none of the
        // refused page's content is shown.
        assertEquals(other.toString(), 403, other.status);
        assertTrue(other.body, other.contains("This page does not belong to the module you are working in."));
        assertFalse(other.body, other.contains("table definitions"));
        // without a parent the exit leads to the table data maintenance, as the page's link does by default
        WebClient.Response none = web.get("/sys/commdatamgr.exitEntry.do?table_id=1&table_name=T_TIME_ZONE");
        assertEquals(none.toString(), 200, none.status);
        assertTrue(none.toString(), none.contains("<h2>Table data maintenance</h2>"));
    }
}
