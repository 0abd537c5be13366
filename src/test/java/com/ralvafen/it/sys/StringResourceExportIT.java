package com.ralvafen.it.sys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralvafen.it.WebClient;

import org.junit.Test;

/** String-resource export: the chosen messages, in the chosen language, come back as zipped SQL. */
public class StringResourceExportIT {

    @Test
    public void exportsMessagesByIdAndLanguageAsZippedSql() throws Exception {
        WebClient web = new WebClient();
        web.login();
        // the page offers the modes the action handles: ids, a range and the original table
        WebClient.Response page = web.get("/sys/export.stringResourceExport.do?current_module_id=705");
        assertTrue(page.body, page.contains("<option value=\"3\">original table</option></select>"));
        assertFalse(page.body, page.contains("withoutSubModule"));
        WebClient.Response zip = web.post("/sys/export.stringResourceExport.do",
            "type", "1", "exportType", "1", "ids", "MSG_901120018,MSG_ICP33_2_201", "langIds", "211");
        assertEquals(zip.toString(), 200, zip.status);
        assertTrue(zip.body.startsWith("PK"));
        assertTrue(zip.body, zip.contains("StringResource.sql"));
    }
}
