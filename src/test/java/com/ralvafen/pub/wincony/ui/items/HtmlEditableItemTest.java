/*
 * Builds an editable text item by hand, with a field type, a data model node and a section, and
 * checks the JSON that HtmlEditableItem writes for it while the global forced-trim flag is on. The
 * database stays open for the whole class.
 */
package com.ralvafen.pub.wincony.ui.items;

import static org.junit.Assert.assertTrue;

import com.ralvafen.foundation.common.config.Env;
import com.ralvafen.foundation.module.db.DBeanTest;
import com.ralvafen.pub.dictionary.model.DtBizFieldType;
import com.ralvafen.pub.wincony.ui.model.WcDataComponent;
import com.ralvafen.pub.wincony.ui.model.WcDataModelNode;
import com.ralvafen.pub.wincony.ui.model.WcEditableItem;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The metadata a text item hands the client. */
public class HtmlEditableItemTest {

    @BeforeClass
    public static void open() throws Exception {
        DBeanTest.openDatabase();
    }

    @AfterClass
    public static void close() throws Exception {
        DBeanTest.closeDatabase();
    }

    @Test
    public void forcedTrimTurnsTrimmingOnForAnItemWithoutItsOwnFlag() {
        DtBizFieldType fieldType = new DtBizFieldType();
        fieldType.setFieldTypeId(Long.valueOf(1));
        fieldType.setDataType(Long.valueOf(5));
        WcDataModelNode node = new WcDataModelNode();
        node.setBizFieldType(fieldType);
        WcDataComponent section = new WcDataComponent();
        section.setName("itSection");
        // The item is given no trim flag of its own, only a display type, a node and a section.
        WcEditableItem item = new WcEditableItem();
        item.setDisplayType(Long.valueOf(1));
        item.setDataModelNode(node);
        item.setWcDataComponent(section);
        // Env.TEXT_TAG_FORCED_TRIM is static and shared, so its value is saved here and put back
        // in finally, even when the assertion fails.
        boolean forced = Env.TEXT_TAG_FORCED_TRIM;
        Env.TEXT_TAG_FORCED_TRIM = true;
        try {
            String json = new HtmlEditableItem(item).toJSON();
            assertTrue(json, json.contains("\"atm\":\"true\""));
        } finally {
            Env.TEXT_TAG_FORCED_TRIM = forced;
        }
    }
}
