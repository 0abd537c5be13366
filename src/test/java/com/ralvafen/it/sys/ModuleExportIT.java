package com.ralvafen.it.sys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralvafen.it.WebClient;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipInputStream;

import org.apache.commons.io.IOUtils;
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
        // A zip archive starts with the bytes "PK", so this is the archive and not an error page.
        assertTrue(zip.body.startsWith("PK"));
        assertTrue(zip.body, zip.contains("Module.sql"));
    }

    @Test
    public void exportsARangeOfModuleIdsAsNumbers() throws Exception {
        WebClient web = new WebClient();
        web.login();
        String sql = sql(web.post("/sys/export.moduleExport.do?current_module_id=704",
            "type", "1", "exportType", "2", "from", "701", "to", "703"));
        // Both ends of the range are included.
        assertTrue(sql, sql.contains("values ('701'") && sql.contains("values ('703'"));
        // 7010 to 7023 lie between "701" and "703" as text only
        assertFalse(sql, sql.contains("values ('7010'"));
        // split gives one more piece than there are matches, so 4 pieces means exactly 3 inserts:
        // 701, 702 and 703.
        assertEquals(sql, 3, sql.split("insert into T_MODULE \\(").length - 1);
    }

    /** The SQL script in the downloaded zip. */
    static String sql(WebClient.Response zip) throws Exception {
        assertTrue(zip.toString(), zip.body.startsWith("PK"));
        ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip.bytes));
        // Only the first entry is read. getNextEntry positions the stream at it, and reading stops
        // at that entry's end.
        in.getNextEntry();
        return new String(IOUtils.toByteArray(in), StandardCharsets.UTF_8);
    }
}
