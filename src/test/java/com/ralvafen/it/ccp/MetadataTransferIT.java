package com.ralvafen.it.ccp;

import static org.junit.Assert.assertTrue;

import com.ralvafen.it.WebClient;

import org.junit.Test;

/** Metadata transfer: the categories exported as SQL, and an import without a file refused. */
public class MetadataTransferIT {

    @Test
    public void exportsTheCategoriesAsSqlAndRefusesAnImportWithoutFile() throws Exception {
        WebClient web = new WebClient();
        web.login();
        WebClient.Response sql = web.get("/ccp/meta/export.do?actionType=doExportDomains");
        assertTrue(sql.toString(), sql.contains("insert into t_ccp_meta_category (id, name, label, description, parent_uri, category_level, uri) values ('LS_0000000002', 'newBiz', 'New business', 'New business', 'pol', 'module', 'pol.newBiz');"));
        assertTrue(sql.toString(), sql.contains("'sys.user'"));

        WebClient.Response noFile = web.post("/ccp/meta/import.do", "actionType", "doUpload");
        assertTrue(noFile.toString(), noFile.contains("Please choose a metadata file to import."));
    }
}
