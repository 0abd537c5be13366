package com.ralvafen.it.sys;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralvafen.it.WebClient;

import org.junit.Test;

/** String-resource export: the chosen messages, in the chosen languages (all when none is chosen), come back as zipped SQL. */
public class StringResourceExportIT {

    @Test
    public void exportsMessagesByIdAndLanguageAsZippedSql() throws Exception {
        WebClient web = new WebClient();
        web.login();
        // the page offers the modes the action handles (ids, a range and the original table) and the languages
        WebClient.Response page = web.get("/sys/export.stringResourceExport.do?current_module_id=705");
        assertTrue(page.body, page.contains("<option value=\"3\">original table</option></select>"));
        // Unlike module export, there is no sub-module option here.
        assertFalse(page.body, page.contains("withoutSubModule"));
        assertTrue(page.body, page.contains("multiple=\"multiple\""));
        assertTrue(page.body, page.contains("<option value=\"011\">English</option><option value=\"211\">Simplified Chinese</option>"));
        // ModuleExportIT.sql checks the zip and unzips its first entry.
        String sql = ModuleExportIT.sql(web.post("/sys/export.stringResourceExport.do",
            "type", "1", "exportType", "1", "ids", "MSG_901120018,MSG_ICP33_2_201", "langIds", "211"));
        assertTrue(sql, sql.contains("values ('MSG_901120018','211'") && sql.contains("values ('MSG_ICP33_2_201','211'"));
        // Only 211 was asked for, so no 011 text may appear.
        assertFalse(sql, sql.contains("'011'"));

        // no language chosen: every language's texts
        sql = ModuleExportIT.sql(web.post("/sys/export.stringResourceExport.do",
            "type", "1", "exportType", "2", "from", "MSG_901120018", "to", "MSG_901120035"));
        // The range's end is included, and its last message comes out in both languages.
        assertTrue(sql, sql.contains("values ('MSG_901120035','011'") && sql.contains("values ('MSG_901120035','211'"));
        // exportType 3 exports the whole named original table.
        sql = ModuleExportIT.sql(web.post("/sys/export.stringResourceExport.do",
            "type", "1", "exportType", "3", "orgTable", "T_MESSAGE"));
        assertTrue(sql, sql.contains("values ('MSG_901120018','011'") && sql.contains("values ('MSG_901120018','211'"));
    }
}
