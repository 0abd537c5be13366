package com.ralvafen.it.faces;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralvafen.it.WebClient;

import org.junit.Test;

/** Faces component families: each example page renders its components and posts back. */
public class FacesPagesIT {

    private static WebClient.Response open(WebClient web, String page) throws Exception {
        WebClient.Response r = web.get("/faces-examples/" + page + ".xhtml");
        assertEquals(r.toString(), 200, r.status);
        assertFalse(r.toString(), r.contains("<title>Error"));
        return r;
    }

    /** Posts the page's form (form id = page name + "Form") with the given fields after opening it. */
    private static WebClient.Response post(WebClient web, String page, String form, String... fields)
            throws Exception {
        WebClient.Response shown = open(web, page);
        String[] all = new String[fields.length + 4];
        all[0] = form + "_SUBMIT";
        all[1] = "1";
        all[2] = "javax.faces.ViewState";
        all[3] = FacesLayoutIT.viewState(shown);
        System.arraycopy(fields, 0, all, 4, fields.length);
        WebClient.Response r = web.post("/faces-examples/" + page + ".xhtml", all);
        assertFalse(r.toString(), r.contains("<title>Error"));
        return r;
    }

    private static WebClient web() throws Exception {
        WebClient web = new WebClient();
        web.login();
        return web;
    }

    @Test
    public void pageAndSection() throws Exception {
        WebClient web = web();
        WebClient.Response page = open(web, "page");
        assertTrue(page.toString(), page.contains("<title>Page and section</title>"));
        assertTrue(page.toString(), page.contains("<div class=\"section-title\">First section</div>"));
        assertTrue(post(web, "page", "pageForm", "pageForm:note", "Hello", "pageForm:send", "Send").contains("note Hello"));
        assertTrue(post(web, "page", "pageForm", "pageForm:note", "", "pageForm:send", "Send")
            .contains("Validation Error: Value is required."));
    }

    @Test
    public void inputFieldsConvertAndValidate() throws Exception {
        WebClient web = web();
        WebClient.Response good = post(web, "inputs", "inputForm", "inputForm:text", "Abc", "inputForm:integer", "42",
            "inputForm:email", "a@b.com", "inputForm:send", "Send");
        assertTrue(good.toString(), good.contains("posted Abc 42 a@b.com"));
        WebClient.Response bad = post(web, "inputs", "inputForm", "inputForm:email", "not-an-email", "inputForm:send", "Send");
        assertTrue(bad.toString(), bad.contains("The email address is not valid"));
    }

    @Test
    public void localFieldsTakeGoodValuesAndRefuseBadOnes() throws Exception {
        WebClient web = web();
        WebClient.Response good = post(web, "localFields", "localForm", "localForm:twDate", "112/01/15",
            "localForm:twPhone", "02-12345678", "localForm:send", "Send");
        assertTrue(good.toString(), good.contains("posted 02-12345678"));
        WebClient.Response bad = post(web, "localFields", "localForm", "localForm:twDate", "abc",
            "localForm:twPhone", "xx", "localForm:send", "Send");
        assertTrue(bad.toString(), bad.contains("The date dd-MM-yyyy is not valid."));
        assertTrue(bad.toString(), bad.contains("The value must consist of digits."));
    }

    @Test
    public void tabsTablesMenus() throws Exception {
        WebClient web = web();
        WebClient.Response tabs = post(web, "tabs", "tabForm", "tabForm:first:a", "in tab", "tabForm:send", "Send");
        assertTrue(tabs.toString(), tabs.contains("<span class=\"label\">Second</span>"));
        assertTrue(tabs.toString(), tabs.contains("posted in tab"));
        WebClient.Response table = open(web, "tables");
        assertTrue(table.toString(), table.contains("id=\"tableForm:table:2:amount\""));
        assertFalse(table.toString(), table.contains("id=\"tableForm:table:3:amount\""));
        WebClient.Response menu = post(web, "menus", "menuForm", "menuForm:bar_item", "menuForm:open");
        assertTrue(menu.toString(), menu.contains("<li class=\"ui-menu-item ui-state-active\"><a id=\"menuForm:open\""));
    }

    @Test
    public void widgetsCarouselAndDynamicSections() throws Exception {
        WebClient web = web();
        WebClient.Response widgets = post(web, "widgets", "widgetForm", "widgetForm:level", "7", "widgetForm:send", "Send");
        assertTrue(widgets.toString(), widgets.contains("A level from 0 to 10"));
        assertTrue(widgets.toString(), widgets.contains("posted 7"));
        WebClient.Response carousel = post(web, "carousel", "carouselForm", "carouselForm:_idcl", "carouselForm:home");
        assertTrue(carousel.toString(), carousel.contains("<li style=\"\">Third slide</li>"));
        assertTrue(carousel.toString(), carousel.contains("<span class=\"ef-breadcrumbs-last-node\">Carousel</span>"));
        WebClient.Response dynamic = open(web, "dynamic");
        assertTrue(dynamic.toString(), dynamic.contains("<td class=\"label\">Address 1</td>"));
    }
}
