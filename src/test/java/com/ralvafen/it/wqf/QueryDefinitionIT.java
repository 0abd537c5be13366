package com.ralvafen.it.wqf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralvafen.it.WebClient;

import org.junit.Test;

/** Query: table, area and column definitions and the table rights of a role. */
public class QueryDefinitionIT {

    @Test
    public void listsDefinedAndUndefinedTables() throws Exception {
        WebClient web = new WebClient();
        web.login();
        // This page lists the tables that already have a query definition.
        WebClient.Response defined = web.get("/pub/query/config/delTabDefEntry.do?current_module_id=1311");
        assertEquals(defined.toString(), 200, defined.status);
        assertTrue(defined.toString(), defined.contains("class=\"tableName\">T_FMS_RATETABLE_DEF<"));
        // the tables not defined yet come from the database's table list
        WebClient.Response undefined = web.get("/pub/query/config/addTabDefEntry.do?current_module_id=1312&pageNo=1&pageSize=500");
        assertTrue(undefined.toString(), undefined.contains("class=\"tableName\">T_QUERY_AREA<"));
        // A table that already has a definition is left out of the undefined list.
        assertFalse(undefined.toString(), undefined.contains("class=\"tableName\">T_FMS_RATETABLE_DEF<"));
        // the column page shows no message before an update
        WebClient.Response columns = web.get("/pub/query/config/updateColDefEntry.do?current_module_id=1313");
        assertTrue(columns.toString(), columns.contains("<p id=\"info\"></p>"));
    }

    @Test
    public void savesANewAreaOfATable() throws Exception {
        WebClient web = new WebClient();
        web.login();
        // a plain save posts the areas shown and no new row: no area is added
        WebClient.Response shown = web.get("/pub/query/config/areaDefEntry.do?current_module_id=1314&table_name=T_CONTRACT_MASTER");
        // Without add_area the page shows no new-area row, so the plain save below posts none.
        assertFalse(shown.toString(), shown.contains("name=\"new_area_name\""));
        WebClient.Response plain = web.post("/pub/query/config/saveAreaDef.do", "table_name", "T_CONTRACT_MASTER",
                "bak_area_name", "Policy", "area_name", "Policy", "row_no", "1", "col_no", "1",
                "row_span", "1", "col_span", "1", "cols_per_row", "2");
        // split yields one part more than there are markers: "aXbXc".split("X") gives 3 parts, so
        // 2 areas. The body continues after the last area, so no trailing empty parts are dropped.
        assertEquals(plain.toString(), 1, plain.body.split("class=\"areaName\"").length - 1);
        // "Add area" shows the row of a new area
        assertTrue(web.get("/pub/query/config/areaDefEntry.do?table_name=T_FMS_RATETABLE_DEF&add_area=true").contains("name=\"new_area_name\""));
        // The existing area is posted unchanged, with bak_area_name equal to area_name, together
        // with the new_* fields. Those fields add "Results" at row 2.
        web.post("/pub/query/config/saveAreaDef.do", "table_name", "T_FMS_RATETABLE_DEF",
                "area_name", "Definition", "bak_area_name", "Definition", "row_no", "1", "col_no", "1",
                "row_span", "1", "col_span", "1", "cols_per_row", "2",
                "new_area_name", "Results", "new_row_no", "2", "new_col_no", "1", "new_row_span", "1",
                "new_col_span", "1", "new_cols_per_row", "2");
        WebClient.Response areas = web.get("/pub/query/config/areaDefEntry.do?table_name=T_FMS_RATETABLE_DEF");
        assertTrue(areas.toString(), areas.contains("value=\"Results\""));
        assertTrue(areas.toString(), areas.contains("value=\"Definition\""));
    }

    @Test
    public void revokesAndGrantsATableToARole() throws Exception {
        WebClient web = new WebClient();
        web.login();
        // no role chosen: only the role list
        WebClient.Response roles = web.get("/pub/query/right/tabRightMgrEntry.do?current_module_id=1315");
        assertTrue(roles.toString(), roles.contains("Query rights"));
        assertFalse(roles.toString(), roles.contains("class=\"tableName\""));
        // The entry page holds a bak_table_name field for each table the role is granted. Its
        // presence is the grant.
        String granted = "name=\"bak_table_name\" value=\"T_FMS_RATETABLE_DEF\"";
        // the action answers with a redirect whose message holds spaces, which a browser encodes;
        // the rights are read back from the entry page
        web.post("/pub/query/right/tabRightMgr.do", "role_id", "1", "bak_table_name", "T_FMS_RATETABLE_DEF");
        assertFalse(web.get("/pub/query/right/tabRightMgrEntry.do?role_id=1").contains(granted));
        // Posting table_name grants the table.
        web.post("/pub/query/right/tabRightMgr.do", "role_id", "1", "table_name", "T_FMS_RATETABLE_DEF");
        assertTrue(web.get("/pub/query/right/tabRightMgrEntry.do?role_id=1").contains(granted));
    }
}
