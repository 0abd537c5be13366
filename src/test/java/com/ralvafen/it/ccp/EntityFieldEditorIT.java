/*
 * Edits the fields of the sample entity Claim in a single test. It opens the editor and adds a
 * Date field, then tries the same label again and expects a refusal. Afterwards it reloads the
 * editor, reads the new field's id from its Edit link and deletes the field. The same client
 * carries the editor between requests, and each SAVE_FIELD is preceded by an ADD_FIELD request.
 */
package com.ralvafen.it.ccp;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralvafen.it.WebClient;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/** The EMS field editor on the sample entity pol.newBiz Claim: a field added, a name taken twice refused, the field reloaded and removed. */
public class EntityFieldEditorIT {

    private static final String EDIT = "/ems/entity.do?current_module_id=1106&oprType=EDIT&moduleName=pol.newBiz&entityName=Claim";

    @Test
    public void addsAFieldThatAReloadShowsAndRemovesIt() throws Exception {
        WebClient web = new WebClient();
        web.login();
        WebClient.Response page = web.get(EDIT);
        assertTrue(page.toString(), page.contains("<td>claimNo</td><td>Claim number</td><td>Name</td>"));

        // The label changes per run through the clock modulo 100000, and the expected field name
        // is derived from it: the label Due 4321 gives the name p_Due_4321_e.
        String label = "Due " + System.currentTimeMillis() % 100000;
        String name = "p_" + label.replace(' ', '_') + "_e";
        web.get("/ems/entity.do?oprType=ADD_FIELD");
        page = web.post("/ems/entity.do", "oprType", "SAVE_FIELD", "editFieldLabel", label,
            "editFieldBizType", "Date", "editFieldNotNull", "false");
        assertTrue(page.toString(), page.contains("<td>" + name + "</td><td>" + label + "</td><td>Date</td>"));
        web.get("/ems/entity.do?oprType=ADD_FIELD");
        page = web.post("/ems/entity.do", "oprType", "SAVE_FIELD", "editFieldLabel", label,
            "editFieldBizType", "Date", "editFieldNotNull", "false");
        assertTrue(page.toString(), page.contains("id=\"msg\">Property name has been used<"));

        page = web.get(EDIT);
        // DOTALL lets the lazy .*? cross lines up to the first Edit link after the field's name
        // cell, and group 1 captures that link's selectedFieldId.
        Matcher id = Pattern.compile("<td>" + name + "</td>.*?selectedFieldId=([^\"&]+)\">Edit", Pattern.DOTALL).matcher(page.body);
        assertTrue(page.toString(), id.find());
        page = web.get("/ems/entity.do?oprType=DELETE_FIELD&selectedFieldId=" + id.group(1));
        page = web.get(EDIT);
        // The field name no longer appears anywhere on the page, while the claimNo row is still
        // there.
        assertFalse(page.toString(), page.contains(name));
        assertTrue(page.toString(), page.contains("<td>claimNo</td>"));
    }
}
