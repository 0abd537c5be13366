/*
 * Walks the metadata category pages in one order, with one logged-in WebClient for every call. It
 * reads the category tree, adds a category named endorse under pol, and finds it in the tree, on
 * its own page and on the entity side. It then saves the same name again and deletes the category.
 * Each step needs the one before it: the duplicate needs the first save, and the last tree check
 * needs the delete. Deleting pol itself must fail and leave pol in the tree.
 */
package com.ralvafen.it.ccp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralvafen.it.WebClient;

import org.junit.Test;

/** Metadata categories: the category tree, a new module under a domain, its page, a duplicate, its deletion. */
public class MetadataCategoryIT {

    @Test
    public void addsViewsAndDeletesAModule() throws Exception {
        WebClient web = new WebClient();
        web.login();
        WebClient.Response tree = web.get("/ccp/meta/metadataTree.do?current_module_id=1101");
        assertEquals(tree.toString(), 200, tree.status);
        // The tree lists categories by dotted identifier, so pol.newBiz must be there before the
        // test adds anything.
        assertTrue(tree.toString(), tree.contains("id=\"pol.newBiz\""));

        // The new identifier is the parent joined to the name by a dot: category pol with name
        // endorse gives pol.endorse, which the next checks look for.
        web.post("/ccp/meta/metadataSave.do", "actionType", "saveSubCategory", "category", "pol",
                "name", "endorse", "label", "Endorsement", "description", "Policy changes");
        assertTrue(web.get("/ccp/meta/metadataTree.do").contains("id=\"pol.endorse\""));
        WebClient.Response page = web.get("/ccp/meta/metadata.do?actionType=viewCategory&category=pol.endorse");
        // A category added directly under pol is shown at the Module level.
        assertTrue(page.toString(), page.contains("id=\"level\">Module<"));
        assertTrue(page.toString(), page.contains("id=\"name\">endorse<"));
        WebClient.Response entitySide = web.get("/ccp/meta/entityMetadata.do?current_module_id=1103&actionType=viewCategory&category=pol.endorse");
        assertTrue(entitySide.toString(), entitySide.contains("name=\"category\" value=\"pol.endorse\""));
        // a name that exists under the same parent is refused with the code's message
        WebClient.Response duplicate = web.post("/ccp/meta/metadataSave.do?current_module_id=1101", "actionType", "saveSubCategory",
                "category", "pol", "name", "endorse");
        assertTrue(duplicate.toString(), duplicate.contains("A category with this name already exists here."));
        // A missing id="done" marker means the second save did not go through.
        assertFalse(duplicate.toString(), duplicate.contains("id=\"done\""));

        web.post("/ccp/meta/metadataSave.do", "actionType", "deleteCategory", "category", "pol.endorse");
        // The identifier must be gone from the tree's whole text, not only from an element id.
        assertFalse(web.get("/ccp/meta/metadataTree.do").contains("pol.endorse"));
        // a reserved category is refused
        WebClient.Response refused = web.post("/ccp/meta/metadataSave.do", "actionType", "deleteCategory", "category", "pol");
        assertTrue(refused.toString(), refused.contains("id=\"ccpErrorMsg\""));
        assertTrue(web.get("/ccp/meta/metadataTree.do").contains("id=\"pol\""));
    }
}
