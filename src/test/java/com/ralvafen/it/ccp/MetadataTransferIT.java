/*
 * Moves metadata in and out through the export and import pages. The first test reads the
 * categories exported as SQL insert rows and sends an import with no file. The second uploads an
 * XML map of one new category and two business objects, runs the import, views the result, then
 * selects both objects for export. Import and export each run as ordered steps, with a check
 * before each final step (doUpload then doImport, listBO and doNext then doExport). The calls must
 * keep this order.
 */
package com.ralvafen.it.ccp;

import static org.junit.Assert.assertTrue;

import com.ralvafen.it.WebClient;

import org.junit.Test;

/**
 * Metadata transfer: the categories exported as SQL, an import without a file refused, business
 * objects imported from an export file and exported again, parent categories first.
 */
public class MetadataTransferIT {

    @Test
    public void exportsTheCategoriesAsSqlAndRefusesAnImportWithoutFile() throws Exception {
        WebClient web = new WebClient();
        web.login();
        WebClient.Response sql = web.get("/ccp/meta/export.do?current_module_id=1104&actionType=doExportDomains");
        // One insert row per category, with the columns in this order; uri is parent_uri and name
        // joined by a dot: 'pol' + '.' + 'newBiz' gives 'pol.newBiz'.
        assertTrue(sql.toString(), sql.contains("insert into t_ccp_meta_category (id, name, label, description, parent_uri, category_level, uri) values ('LS_0000000002', 'newBiz', 'New business', 'New business', 'pol', 'module', 'pol.newBiz');"));
        assertTrue(sql.toString(), sql.contains("'sys.user'"));

        WebClient.Response noFile = web.post("/ccp/meta/import.do?current_module_id=1105", "actionType", "doUpload");
        assertTrue(noFile.toString(), noFile.contains("Please choose a metadata file to import."));
    }

    @Test
    public void importsABusinessObjectAndExportsItAgain() throws Exception {
        WebClient web = new WebClient();
        web.login();
        // The suffix is the clock modulo 100000, at most five digits, so repeated runs get a fresh
        // name: a clock ending in 1234567 gives cargo34567.
        String name = "cargo" + System.currentTimeMillis() % 100000;
        // Identifiers take the form category:bo.name. Both objects share one name under different
        // categories: id under the new transfer category, id2 under pol.newBiz.
        String id = "pol.newBiz.transfer:bo." + name;
        String id2 = "pol.newBiz:bo." + name;
        // The map holds KEY_CATEGORY, KEY_BO and an empty KEY_ENTITY list. The transfer category
        // names pol.newBiz as its parent, and the first object points at the transfer category.
        String file = "<map>\n"
            + "<entry><string>KEY_CATEGORY</string><list><category><identifier>pol.newBiz.transfer</identifier>"
            + "<name>transfer</name><label>Transfer</label><description>Imported</description>"
            + "<categoryId>pol.newBiz</categoryId><categoryLevel>category</categoryLevel></category></list></entry>\n"
            + "<entry><string>KEY_BO</string><list><bo><identifier>" + id + "</identifier><name>" + name + "</name>"
            + "<label>Cargo</label><description>Imported cargo</description><categoryId>pol.newBiz.transfer</categoryId>"
            + "<entityId>pol.newBiz:entity.Claim</entityId></bo><bo><identifier>" + id2 + "</identifier><name>" + name + "</name>"
            + "<label>Hull</label><categoryId>pol.newBiz</categoryId><entityId>pol.newBiz:entity.Claim</entityId></bo></list></entry>\n"
            + "<entry><string>KEY_ENTITY</string><list/></entry>\n</map>\n";
        WebClient.Response check = web.postFile("/ccp/meta/import.do?current_module_id=1105", "file", "metadataExport.xml", file,
            "actionType", "doUpload");
        // The upload only checks the file: it reports that id is not there yet, and nothing is
        // saved at this point.
        assertTrue(check.toString(), check.contains("Business Object [" + id + "] does not exist"));
        // This post carries no file; it imports what the upload before it sent, so the two calls
        // must stay in this order.
        WebClient.Response done = web.post("/ccp/meta/import.do", "actionType", "doImport");
        assertTrue(done.toString(), done.contains("Done."));
        WebClient.Response bo = web.get("/ccp/meta/bo.do?current_module_id=1102&actionType=viewBO&boId=" + id);
        assertTrue(bo.toString(), bo.contains("id=\"boName\">" + name + "<"));

        WebClient.Response list = web.post("/ccp/meta/export.do?current_module_id=1104", "actionType", "listBO", "name", name,
            "label", "", "domain", "", "module", "", "category", "");
        assertTrue(list.toString(), list.contains("value=\"" + id + "\""));
        // The objects are chosen child-first (id2, then id), yet the export must still write
        // pol.newBiz ahead of pol.newBiz.transfer, as the last check compares by position.
        web.post("/ccp/meta/export.do", "actionType", "doNext", "selectedBOs", id2, "selectedBOs", id);
        WebClient.Response xml = web.get("/ccp/meta/export.do?actionType=doExport");
        assertTrue(xml.toString(), xml.contains("<identifier>" + id + "</identifier>"));
        // The imported file gave no class name, so this one comes from the stored entity
        // pol.newBiz:entity.Claim.
        assertTrue(xml.toString(), xml.contains("<className>com.example.newbiz.Claim</className>"));
        assertTrue(xml.toString(), xml.body.indexOf("<identifier>pol.newBiz<")
            < xml.body.indexOf("<identifier>pol.newBiz.transfer<"));
    }
}
