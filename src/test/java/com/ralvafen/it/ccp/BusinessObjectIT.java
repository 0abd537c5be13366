/*
 * Walks one business-object flow in order through a single logged-in WebClient. A subcategory
 * marine is saved under pol.newBiz, a class is checked and registered as the entity Cover, and a
 * business object cover is built on that entity in the wizard, then searched for and viewed. Each
 * step depends on what the earlier ones left behind, so the requests cannot be reordered. For
 * example, the wizard offers pol.newBiz.marine only because of the first post. Refused inputs are
 * checked along the way: an unknown class, a registration with nothing ticked, and a business
 * object without a category.
 */
package com.ralvafen.it.ccp;

import static org.junit.Assert.assertTrue;

import com.ralvafen.it.WebClient;

import org.junit.Test;

/**
 * Business objects: a Java class registered as an entity, a business object built on it in the
 * wizard, then found by the search and opened; the entity search also lists the EMS entity Claim.
 */
public class BusinessObjectIT {

    @Test
    public void registersAnEntityAndBuildsABusinessObjectOnIt() throws Exception {
        WebClient web = new WebClient();
        web.login();
        web.post("/ccp/meta/metadataSave.do?current_module_id=1101", "actionType", "saveSubCategory", "category", "pol.newBiz",
                "name", "marine", "label", "Marine", "description", "Marine policies");

        // an unknown class is refused
        WebClient.Response unknown = web.post("/ccp/meta/entityRegister.do?current_module_id=1103", "actionType", "checkClass",
                "domain", "pol", "module", "pol.newBiz", "className", "com.example.NoSuchClass");
        assertTrue(unknown.toString(), unknown.contains("com.example.NoSuchClass does not exist."));

        String cls = "com.ralvafen.pub.ccp.meta.metaservice.internal.pojo.ReflectRegister";
        WebClient.Response check = web.post("/ccp/meta/entityRegister.do", "actionType", "checkClass",
                "domain", "pol", "module", "pol.newBiz", "className", cls);
        // A known class comes back with form fields named after it, the class name plus _name and
        // similar suffixes. The registration post below fills these fields.
        assertTrue(check.toString(), check.contains("name=\"" + cls + "_name\""));
        // registering with no class ticked is refused
        WebClient.Response none = web.post("/ccp/meta/entityRegister.do", "actionType", "registerEntity");
        assertTrue(none.toString(), none.contains("No class is selected."));
        // hClassName ticks the class. The name, label and description fields reuse the class-name
        // prefix from the check page.
        web.post("/ccp/meta/entityRegister.do", "actionType", "registerEntity", "hClassName", cls,
                cls + "_name", "Cover", cls + "_label", "Cover", cls + "_description", "A cover");
        WebClient.Response entities = web.get("/ccp/meta/entityView.do?actionType=searchEntity&doIt=1&domain=pol&module=pol.newBiz");
        assertTrue(entities.toString(), entities.contains(">Cover</a>"));
        assertTrue(entities.toString(), entities.contains(">Claim</a>"));
        // The entity id is the module, a colon, then entity. and the registered name.
        WebClient.Response entity = web.get("/ccp/meta/entityView.do?actionType=viewEntity&id=pol.newBiz:entity.Cover");
        assertTrue(entity.toString(), entity.contains("id=\"className\">" + cls + "<"));

        // the category fields offer the full identifiers of their level
        WebClient.Response add = web.get("/ccp/meta/bo.do?current_module_id=1102&actionType=addBO");
        assertTrue(add.toString(), add.contains("<option value=\"pol.newBiz.marine\">"));
        // a business object needs its category
        WebClient.Response noCategory = web.post("/ccp/meta/bo.do", "actionType", "doNext", "domain", "pol",
                "module", "pol.newBiz", "name", "cover");
        assertTrue(noCategory.toString(), noCategory.contains("can not be null"));
        // saveBO below sends only the entity id, so the category, name, label and description must
        // come from this earlier wizard step in the same client.
        web.post("/ccp/meta/bo.do", "actionType", "doNext", "domain", "pol", "module", "pol.newBiz",
                "category", "pol.newBiz.marine", "name", "cover", "label", "Cover", "description", "A cover");
        WebClient.Response choose = web.post("/ccp/meta/bo.do", "actionType", "searchEntity", "doIt", "1",
                "entityDomain", "pol", "entityModule", "pol.newBiz");
        assertTrue(choose.toString(), choose.contains("value=\"pol.newBiz:entity.Cover\""));
        web.post("/ccp/meta/boSave.do", "actionType", "saveBO", "entityId", "pol.newBiz:entity.Cover");

        // The partial name cov is enough to find cover, and the other criteria are sent empty.
        WebClient.Response bos = web.get("/ccp/meta/bo.do?actionType=searchBO&doIt=1&name=cov&label=&domain=&module=&category=&entityId=");
        assertTrue(bos.toString(), bos.contains(">cover</a>"));
        // The business object id is the category, a colon, then bo. and the name, which gives
        // pol.newBiz.marine:bo.cover.
        WebClient.Response bo = web.get("/ccp/meta/bo.do?actionType=viewBO&boId=pol.newBiz.marine:bo.cover");
        assertTrue(bo.toString(), bo.contains("id=\"boName\">cover<"));
    }
}
