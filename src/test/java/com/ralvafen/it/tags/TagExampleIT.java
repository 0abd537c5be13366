package com.ralvafen.it.tags;

import static org.junit.Assert.assertTrue;

import com.ralvafen.it.WebClient;

import org.junit.Test;

/** The Field.tld (CodeTable included) and logic.tld tags render from the example page's data; the code-table search answers. */
public class TagExampleIT {

    @Test
    public void rendersTheTagsOfTheExamplePage() throws Exception {
        WebClient web = new WebClient();
        web.login();
        WebClient.Response page = web.get("/tag/example.do");
        assertTrue(page.toString(), page.contains("name=\"userName\""));
        assertTrue(page.toString(), page.contains("value=\"Alice\""));
        assertTrue(page.toString(), page.contains("ifFormat       :    \"%Y-%m-%d\""));
        assertTrue(page.toString(), page.contains("<option value=\"F\" selected >Female</option>"));
        assertTrue(page.toString(), page.contains("<option value=\"M\" >Male</option>"));
        assertTrue(page.toString(), page.contains("title is not empty"));
        assertTrue(page.toString(), page.contains("<option value=\"U\" selected>Unknown</option>"));
        assertTrue(page.toString(), page.contains("<option value=\"M\">Male</option>"));
        assertTrue(page.toString(), page.contains("name=\"genderRadio\" value=\"M\" checked/>Male"));
    }

    @Test
    public void searchesACodeTable() throws Exception {
        WebClient web = new WebClient();
        web.login();
        WebClient.Response found = web.get("/tag/searchCode.do?tableName=T_GENDER&GENDER_DESC=ale");
        assertTrue(found.toString(), found.contains("<td>Female</td>"));
        assertTrue(found.toString(), found.contains("<td>Male</td>"));
        assertTrue(found.toString(), !found.contains("Unknown"));
        assertTrue(found.toString(), found.contains("<span id=\"totalCount\">2</span>"));
        WebClient.Response unknown = web.get("/tag/searchCode.do?tableName=T_NOPE");
        assertTrue(unknown.toString(), unknown.contains("code table not found: T_NOPE"));
    }

    @Test
    public void laysOutAPageWithTheLayoutTags() throws Exception {
        WebClient web = new WebClient();
        web.login();
        WebClient.Response page = web.get("/tag/layoutExample.do");
        assertTrue(page.toString(), page.contains("<title>Layout example</title>"));
        assertTrue(page.toString(), page.contains("<form name=\"layoutForm\" action=\"/tag/example.do\" method=\"post\">"));
        assertTrue(page.toString(), page.contains("<div class=\"box_header\">Person"));
        assertTrue(page.toString(), page.contains("<td>Name</td>"));
        assertTrue(page.toString(), page.contains("<option value=\"M\" selected>Male</option>"));
        assertTrue(page.toString(), page.contains("class=\"tab_selected\"><a href=\"javascript:void(0)\" onclick=\"\">Second tab</a>"));
        assertTrue(page.toString(), page.contains("<td>second tab body</td>"));
    }
}
