package com.ralvafen.it.sys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralvafen.it.WebClient;

import org.junit.Test;

/** Module export: the chosen modules come back as a zipped SQL script. */
public class ModuleExportIT {

    @Test
    public void exportsModulesByIdAsZippedSql() throws Exception {
        WebClient web = new WebClient();
        web.login();
        // the page offers the modes the action handles: ids (with or without sub modules) and a range
        WebClient.Response page = web.get("/sys/export.moduleExport.do?current_module_id=704");
        assertTrue(page.body, page.contains("<option value=\"2\">range</option></select>"));
        assertTrue(page.body, page.contains("name=\"withoutSubModule\""));
        WebClient.Response zip = web.post("/sys/export.moduleExport.do",
            "type", "1", "exportType", "1", "ids", "601,602");
        assertEquals(zip.toString(), 200, zip.status);
        assertTrue(zip.body.startsWith("PK"));
        assertTrue(zip.body, zip.contains("Module.sql"));
    }
}
