/*
 * Renders two FreeMarker templates through FreeMarkerTool.process with hand-built models and
 * checks the text they produce. The tree test links a module under a domain and black-lists a
 * second domain. The SQL test feeds one category, one entity and one business object under the
 * keys the template reads, then checks quoting, column order, nulls for unset fields and the
 * guarded business-object insert.
 */
package com.ralvafen.pub.ccp.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralvafen.pub.ccp.meta.metaservice.internal.CategoryMetaImpl;
import com.ralvafen.pub.ccp.meta.update.model.BOUpdateModel;
import com.ralvafen.pub.ccp.meta.update.model.BaseModel;
import com.ralvafen.pub.ccp.meta.update.model.CategoryUpdateModel;
import com.ralvafen.pub.ccp.meta.update.model.EntityUpdateModel;
import com.ralvafen.pub.ccp.service.meta.CategoryLevel;
import com.ralvafen.pub.ccp.service.meta.CategoryMeta;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/** The metadata templates: the category tree widget and the metadata transfer SQL. */
public class CcpTemplatesTest {

    /**
     * The label is always the name plus " label", which is how the tree test predicts text="pol
     * label".
     */
    private static CategoryMetaImpl category(String id, String name, CategoryLevel level) {
        CategoryMetaImpl c = new CategoryMetaImpl();
        c.setIdentifier(id);
        c.setName(name);
        c.setLabel(name + " label");
        c.setCategoryLevel(level);
        return c;
    }

    @Test
    public void categoryTreeNestsModulesUnderDomainsAndLeavesOutTheBlackList() throws Exception {
        CategoryMetaImpl pol = category("pol", "pol", CategoryLevel.DOMAIN);
        CategoryMetaImpl newBiz = category("pol.newBiz", "newBiz", CategoryLevel.MODULE);
        // The two are linked both ways: the child is added to the domain and the domain is set as
        // its parent.
        pol.addChild(newBiz);
        newBiz.setParent(pol);
        CategoryMetaImpl claim = category("claim", "claim", CategoryLevel.DOMAIN);
        Map<String, Object> values = new HashMap<String, Object>();
        values.put("model", Arrays.<CategoryMeta>asList(pol, claim));
        values.put("contextPath", "/app");
        values.put("requestTokenParam", "token");
        // claim is black-listed and the white list is empty, so claim must be left out while pol
        // is kept.
        values.put("blackList", "claim");
        values.put("whiteList", "");
        String xml = FreeMarkerTool.process("/freeMarkerTemplate/category/domain.tree.xml.ftl", values);
        // Runs of whitespace collapse to one space, so the checks do not depend on the template's
        // indentation.
        String flat = xml.replaceAll("\\s+", " ");
        assertTrue(xml, flat.contains("<tree id=\"pol\" text=\"pol label\""));
        // The module's tree element must follow pol's opening tag with only whitespace between,
        // which proves the nesting.
        assertTrue(xml, flat.matches(".*<tree id=\"pol\"[^>]*>\\s*<tree id=\"pol.newBiz\".*"));
        // The link joins contextPath with the category id, and its ampersand comes out escaped as
        // &amp; in the XML.
        assertTrue(xml, xml.contains("/app/ccp/meta/metadata.do?actionType=viewCategory&amp;category=pol.newBiz"));
        assertFalse(xml, xml.contains("id=\"claim\""));
    }

    @Test
    public void transferSqlQuotesValuesAndWritesEveryKind() throws Exception {
        CategoryUpdateModel cat = new CategoryUpdateModel();
        cat.setId("LS_1");
        cat.setName("pol");
        // The apostrophe must come out doubled inside the SQL literal.
        cat.setLabel("Policy's domain");
        cat.setIdentifier("pol");
        cat.setCategoryLevel("domain");
        EntityUpdateModel entity = new EntityUpdateModel();
        entity.setId("LS_2");
        entity.setName("Policy");
        entity.setClassName("com.example.Policy");
        entity.setCategoryId("pol");
        BOUpdateModel bo = new BOUpdateModel();
        bo.setId("LS_3");
        bo.setName("policy");
        bo.setCategoryId("pol");
        bo.setEntityId("pol:entity.Policy");
        Map<String, List<? extends BaseModel>> model = new HashMap<String, List<? extends BaseModel>>();
        model.put("KEY_CATEGORY", Arrays.asList(cat));
        model.put("KEY_ENTITY", Arrays.asList(entity));
        model.put("KEY_BO", Arrays.asList(bo));
        Map<String, Object> values = new HashMap<String, Object>();
        values.put("model", model);
        String sql = FreeMarkerTool.process("/freeMarkerTemplate/sql/transfersql.xml.ftl", values);
        assertTrue(sql, sql.contains("'Policy''s domain'"));
        // Description and parent_uri are never set, so they are written as null; uri carries the
        // identifier.
        assertTrue(sql, sql.contains("insert into t_ccp_meta_category (id, name, label, description, parent_uri, category_level, uri) values ('LS_1', 'pol', 'Policy''s domain', null, null, 'domain', 'pol');"));
        assertTrue(sql, sql.contains("values ('LS_2', 'com.example.Policy', 'Policy', null, null, 'pol');"));
        assertTrue(sql, sql.contains("values ('LS_3', 'pol', 'policy', 'pol:entity.Policy', null, null);"));
        // The same model goes through another template. Its business-object insert is guarded by a
        // not-exists check on name and category, so running it where the row already exists
        // inserts nothing.
        String biz = FreeMarkerTool.process("/freeMarkerTemplate/sql/transfersqlbiz.xml.ftl", values);
        assertTrue(biz, biz.contains("where not exists (select 1 from t_ccp_meta_bo where boname = 'policy' and categoryid = 'pol');"));
    }
}
