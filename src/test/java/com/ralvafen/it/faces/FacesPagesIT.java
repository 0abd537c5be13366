/*
 * Opens each faces example page through its module id and checks rendering, conversion, validation
 * and post-back. Each test starts from a freshly logged-in client, so session state such as a
 * rendered code table, a captcha word or an autocomplete method comes only from the pages that
 * test opened. Posts go through post, which reopens the page first to get a current view state,
 * except for the wizard, whose posts reuse the page last shown. Several tests also check that the
 * ajax, jfaces, flash and autocomplete servlets refuse bean calls the session's pages did not
 * name, and send an anonymous client to the login page.
 */
package com.ralvafen.it.faces;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralvafen.it.WebClient;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** Faces component families: each example page renders its components and posts back. */
public class FacesPagesIT {

    /** The example pages in the order of their modules 9101.. (db/faces.sql), each opened as its menu entry does. */
    private static final List<String> PAGES = Arrays.asList("layout", "page", "inputs", "localFields", "tabs", "tables",
        "menus", "widgets", "dynamic", "carousel", "wizard", "treeTable", "chart", "galleria", "autoComplete", "captcha");

    /**
     * The module id is 9101 plus the page's index in PAGES, so "page" (index 1) opens as 9102 and
     * "captcha" (index 15) as 9116. A name not in the list gives index -1, which yields 9100.
     * Status 200 and the absence of an error title are asserted here so that a failure points at
     * the page that broke.
     */
    private static WebClient.Response open(WebClient web, String page) throws Exception {
        WebClient.Response r = web.get("/faces-examples/" + page + ".xhtml?current_module_id=" + (9101 + PAGES.indexOf(page)));
        assertEquals(r.toString(), 200, r.status);
        assertFalse(r.toString(), r.contains("<title>Error"));
        return r;
    }

    /** Posts the page's form (form id = page name + "Form") with the given fields after opening it. */
    private static WebClient.Response post(WebClient web, String page, String form, String... fields)
            throws Exception {
        WebClient.Response shown = open(web, page);
        // Four slots go before the caller's fields: the submit marker pair and the view-state
        // pair. Four field strings therefore make an array of eight entries.
        String[] all = new String[fields.length + 4];
        // The form id comes from the caller and does not always equal the page name plus "Form":
        // "inputs" posts as "inputForm".
        all[0] = form + "_SUBMIT";
        all[1] = "1";
        all[2] = "javax.faces.ViewState";
        // The view state is taken from the page opened just above, so every post answers a view
        // the server has just rendered.
        all[3] = FacesLayoutIT.viewState(shown);
        // The caller's fields are copied after the fixed pairs in the same name, value order.
        System.arraycopy(fields, 0, all, 4, fields.length);
        WebClient.Response r = web.post("/faces-examples/" + page + ".xhtml", all);
        assertFalse(r.toString(), r.contains("<title>Error"));
        return r;
    }

    /**
     * Each test gets its own logged-in client and therefore its own session, which the servlet
     * checks below depend on.
     */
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
        // A filled note is echoed back after the post; an empty one fails the required check.
        assertTrue(post(web, "page", "pageForm", "pageForm:note", "Hello", "pageForm:send", "Send").contains("note Hello"));
        assertTrue(post(web, "page", "pageForm", "pageForm:note", "", "pageForm:send", "Send")
            .contains("Validation Error: Value is required."));
        // a query of two parameters, one with a space encoded as +, is served (FacesOneFilter)
        assertTrue(web.get("/faces-examples/page.xhtml?current_module_id=9102&note=a+b").contains("First section"));
    }

    @Test
    public void inputFieldsConvertAndValidate() throws Exception {
        WebClient web = web();
        // All fields get valid values; the date-time is typed in dd-MM-yyyy HH:mm:ss order.
        WebClient.Response good = post(web, "inputs", "inputForm", "inputForm:text", "Abc", "inputForm:integer", "42",
            "inputForm:email", "a@b.com", "inputForm:certiType", "PP", "inputForm:dateTime", "15-01-2026 10:30:00",
            "inputForm:percent", "15", "inputForm:send", "Send");
        // The converted date appears in Date.toString form after the other echoed values.
        assertTrue(good.toString(), good.contains("posted Abc 42 a@b.com PP Thu Jan 15 10:30:00"));
        // The percent field takes 15 as 15% and stores 0.15, which it shows again as "15.00".
        assertTrue(good.toString(), good.contains("0.15</span>"));
        assertTrue(good.toString(), good.contains("<input type=\"hidden\" id=\"inputForm:dateTime\""));
        assertTrue(good.toString(), good.contains("name=\"inputForm:percent\" type=\"text\" value=\"15.00\""));
        // Each field gets a value that breaks a different check, so each of the six messages below
        // is expected at once.
        WebClient.Response bad = post(web, "inputs", "inputForm", "inputForm:email", "not-an-email",
            "inputForm:integer", "abc", "inputForm:certiType", "-1", "inputForm:dateTime", "2026-01-15",
            "inputForm:percent", "abc", "inputForm:yearMonth", "2024-ab", "inputForm:send", "Send");
        assertTrue(bad.toString(), bad.contains("The email address is not valid"));
        assertTrue(bad.toString(), bad.contains("must be a number"));
        assertTrue(bad.toString(), bad.contains("Certificate type cannot be empty."));
        assertTrue(bad.toString(), bad.contains("The date dd-mm-yyyy hh:mm:ss is not valid."));
        assertTrue(bad.toString(), bad.contains("The value is not a valid percentage."));
        assertTrue(bad.toString(), bad.contains("The month is not valid."));
    }

    @Test
    public void codeTableLookupAndJFacesAnswerOutsideJsf() throws Exception {
        WebClient web = web();
        open(web, "inputs");
        String lookup = "/ajaxService?beanName=codeTableTextController&methodName=getCodeTableExtenal"
            + "&clientId=inputForm:certiType&languageCode=";
        // The looked-up code travels in the languageCode parameter; a known code returns its
        // description, and the unknown "XX" returns an empty id.
        assertTrue(web.get(lookup + "PP").contains("<id>PP</id><desc><![CDATA[Passport]]></desc>"));
        assertTrue(web.get(lookup + "XX").contains("<id></id>"));
        // jfaces answers with a single-quoted object and a trailing newline, so the whole body is
        // compared.
        assertEquals("{'success':true,'codeTableValue':'Passport'}\n",
            web.get("/jfaces?action=codeTable&tableName=T_CERTICODE_TYPE&value=PP").body);
        assertTrue(web.get("/jfaces?action=organization").contains("{\"text\" : \"Head Office\",\"leaf\":true,\"id\" : \"HO\""));
    }

    @Test
    public void ajaxServiceCallsTheLookupOnlyInASessionThatRenderedACodeTable() throws Exception {
        WebClient web = web();
        String lookup = "/ajaxService?beanName=codeTableTextController&methodName=getCodeTableExtenal"
            + "&clientId=inputForm:certiType&languageCode=PP";
        // The lookup is refused before any page of this session has rendered the code table and
        // answered once "inputs" has, so the order of these steps matters.
        WebClient.Response refused = web.get(lookup);
        assertEquals(refused.toString(), 403, refused.status);
        open(web, "inputs");
        assertTrue(web.get(lookup).contains("<id>PP</id><desc><![CDATA[Passport]]></desc>"));
    }

    @Test
    public void jfacesFiltersByTheWhereClauseOfTheRenderedCodeTableNotTheRequests() throws Exception {
        WebClient web = web();
        open(web, "inputs");
        // the code table of the page has no where clause: a condition the request carries is not applied
        assertEquals("{'success':true,'codeTableValue':'Passport'}\n", web.get("/jfaces?action=codeTable"
            + "&tableName=T_CERTICODE_TYPE&value=PP&clientId=inputForm:certiType&whereClause=TYPE_NAME%3D'Identity+card'").body);
        String regions = "/jfaces?action=unitedTable&tableName=T_REGIONS&parentTableName=T_REGIONS&foreignKey=REGION_ID"
            + "&parentSelectValue=CN";
        // The parent's where clause sent in the request does not change the rows either: both
        // calls give China alone.
        assertEquals("{'results':1,'rows':[{'value':'CN','text':'China'}]}", web.get(regions).body);
        assertEquals("{'results':1,'rows':[{'value':'CN','text':'China'}]}",
            web.get(regions + "&pWhereClause=REGION_NAME%3D'United+Kingdom'").body);
    }

    @Test
    public void localFieldsTakeGoodValuesAndRefuseBadOnes() throws Exception {
        WebClient web = web();
        WebClient.Response good = post(web, "localFields", "localForm", "localForm:twDate", "112/01/15",
            "localForm:twPhone", "02-12345678", "localForm:send", "Send");
        assertTrue(good.toString(), good.contains("posted 02-12345678"));
        WebClient.Response bad = post(web, "localFields", "localForm", "localForm:twDate", "abc",
            "localForm:twYearMonth", "1/05", "localForm:twPhone", "xx", "localForm:send", "Send");
        assertTrue(bad.toString(), bad.contains("The date dd-MM-yyyy is not valid."));
        assertTrue(bad.toString(), bad.contains("The year is not valid."));
        assertTrue(bad.toString(), bad.contains("The value must consist of digits."));
        // The month check is seen in a separate post with a year that passes.
        assertTrue(post(web, "localFields", "localForm", "localForm:twYearMonth", "2024/ab", "localForm:send", "Send")
            .contains("The month is not valid."));
    }

    @Test
    public void tabsTablesMenus() throws Exception {
        WebClient web = web();
        // A field inside the first tab is posted and echoed, and the second tab's label is still
        // rendered.
        WebClient.Response tabs = post(web, "tabs", "tabForm", "tabForm:first:a", "in tab", "tabForm:send", "Send");
        assertTrue(tabs.toString(), tabs.contains("<span class=\"label\">Second</span>"));
        assertTrue(tabs.toString(), tabs.contains("posted in tab"));
        WebClient.Response table = open(web, "tables");
        // Row index 2 exists and index 3 does not, so the table renders no row beyond index 2.
        assertTrue(table.toString(), table.contains("id=\"tableForm:table:2:amount\""));
        assertFalse(table.toString(), table.contains("id=\"tableForm:table:3:amount\""));
        // Posting the bar's item as the open entry marks that entry active in the menu.
        WebClient.Response menu = post(web, "menus", "menuForm", "menuForm:bar_item", "menuForm:open");
        assertTrue(menu.toString(), menu.contains("<li class=\"ui-menu-item ui-state-active\"><a id=\"menuForm:open\""));
    }

    @Test
    public void widgetsCarouselAndDynamicSections() throws Exception {
        WebClient web = web();
        // Without a slider value, the level field's 7 is what gets posted.
        WebClient.Response widgets = post(web, "widgets", "widgetForm", "widgetForm:level", "7", "widgetForm:send", "Send");
        assertTrue(widgets.toString(), widgets.contains("A level from 0 to 10"));
        assertTrue(widgets.toString(), widgets.contains("posted 7"));
        // When both are sent, the slider's 3 wins over the field's 7, and the page reports the
        // move from the old value to the new one.
        WebClient.Response slid = post(web, "widgets", "widgetForm", "widgetForm:level", "7",
            "widgetForm:slider_value", "3", "widgetForm:send", "Send");
        assertTrue(slid.toString(), slid.contains("posted 3"));
        assertTrue(slid.toString(), slid.contains("slid 7 to 3"));
        assertTrue(slid.toString(), slid.contains("min=\"0\" max=\"10\" value=\"3\""));
        // _idcl names the home link as the control that was clicked; the carousel still renders
        // its third slide and the breadcrumb ends at Carousel.
        WebClient.Response carousel = post(web, "carousel", "carouselForm", "carouselForm:_idcl", "carouselForm:home");
        assertTrue(carousel.toString(), carousel.contains("<li style=\"\">Third slide</li>"));
        assertTrue(carousel.toString(), carousel.contains("<span class=\"ef-breadcrumbs-last-node\">Carousel</span>"));
        // field32 is the dynamically built section's field that is labelled Address 1.
        WebClient.Response dynamic = post(web, "dynamic", "dynamicForm", "dynamicForm:field32", "1 Main Street",
            "dynamicForm:send", "Send");
        assertTrue(dynamic.toString(), dynamic.contains("<td class=\"label\">Address 1</td>"));
        assertTrue(dynamic.toString(), dynamic.contains("posted 1 Main Street"));
    }

    /**
     * Request parameter that carries the wizard's current step index.
     */
    private static final String STEP = "com.ralvafen.facesone.wizard.currentStep";

    /** Posts the wizard page as it was last shown, pressing one of its buttons on the given step. */
    private static WebClient.Response wizard(WebClient web, WebClient.Response shown, String step, String button,
            String field, String value) throws Exception {
        // Unlike post, this reuses the view state of the response last shown rather than reopening
        // the page. That matters because a freshly built view starts at the first step. The
        // button's parameter name and value both carry its name.
        return web.post("/faces-examples/wizard.xhtml", "wizardForm_SUBMIT", "1", "javax.faces.ViewState",
            FacesLayoutIT.viewState(shown), STEP, step, "wizardForm:wiz_" + button, button, field, value);
    }

    @Test
    public void wizardMovesStepByStepAndKeepsAStepWithAMissingValue() throws Exception {
        WebClient web = web();
        WebClient.Response first = open(web, "wizard");
        assertTrue(first.toString(), first.contains("Order: Customer"));
        // An empty customer on step 0 keeps the wizard on the Customer step and shows the required
        // message.
        WebClient.Response refused = wizard(web, first, "0", "nextBtn", "wizardForm:customer", "");
        assertTrue(refused.toString(), refused.contains("Order: Customer"));
        assertTrue(refused.toString(), refused.contains("Validation Error: Value is required."));
        // The refused page's view state is reused, so the step with the missing value carries on
        // from where it stopped.
        WebClient.Response second = wizard(web, refused, "0", "nextBtn", "wizardForm:customer", "Alice");
        assertTrue(second.toString(), second.contains("Order: Amount"));
        // The step index is sent as 0, 1 and then 2; after the amount, the last step shows the
        // order summary and the submit button.
        WebClient.Response last = wizard(web, second, "1", "nextBtn", "wizardForm:amount", "12");
        assertTrue(last.toString(), last.contains("order of Alice: 12"));
        assertTrue(last.toString(), last.contains("id=\"wizardForm:wiz_submitBtn\""));
        // The back button on step 2 returns to the Amount step.
        assertTrue(wizard(web, last, "2", "backBtn", "wizardForm:x", "").contains("Order: Amount"));
        // a view built afresh for a request that carries the step parameter starts at the first step
        assertTrue(web.get("/faces-examples/wizard.xhtml?current_module_id=9111&" + STEP + "=1").contains("Order: Customer"));
    }

    @Test
    public void chartPictureTreeTableAndGalleria() throws Exception {
        WebClient web = web();
        WebClient.Response chart = open(web, "chart");
        assertTrue(chart.toString(), chart.contains("title=\"South =48%\""));
        // The PNG signature's first byte is not valid text, so a body read as a string starts with
        // the replacement character before "PNG".
        WebClient.Response png = web.get("/flash.do?comp=chart&type=jf&vik=/faces-examples/chart.xhtml&cik=chartFormsales");
        assertTrue(png.toString(), png.body.startsWith("\uFFFDPNG"));
        // a bean method that no chart or flash component of the session named is not called
        WebClient.Response chartData = web.get("/flash.do?comp=chart&beanName=moduleMgmtFacade&methodName=toString");
        assertEquals(chartData.toString(), 403, chartData.status);
        WebClient.Response flashData = web.get("/flash.do?beanName=moduleMgmtFacade&methodName=getModuleURLs");
        assertEquals(flashData.toString(), 403, flashData.status);
        // Before any node is opened, the plain tree shows its top level but not the child node.
        WebClient.Response tree = post(web, "treeTable", "treeForm", "treeForm:send", "Send");
        assertTrue(tree.toString(), tree.contains("<th scope=\"col\">Node</th>"));
        assertTrue(tree.toString(), tree.contains("<td>Products</td>"));
        assertFalse(tree.toString(), tree.contains("<td>Motor</td>"));
        // _idcl names node 0's toggle link, and NAV_COMMAND names node 0, so that node opens and
        // shows its children.
        WebClient.Response opened = post(web, "treeTable", "treeForm", "treeForm:_idcl", "treeForm:plainTree:0:t2g",
            "plainTree:org.apache.myfaces.tree.NAV_COMMAND", "0");
        assertTrue(opened.toString(), opened.contains("<td>Life</td>"));
        assertTrue(opened.toString(), opened.contains("<td>Motor</td>"));
        // These two checks use the first post's response: the second tree's row 0 is still
        // collapsed with a "+" button, and its child row is absent.
        assertTrue(tree.toString(), tree.contains("<button type=\"submit\" name=\"treeForm:tree:0_toggle\">+</button>Policies</td>"));
        assertFalse(tree.toString(), tree.contains("Group"));
        // Pressing row 0's toggle shows its child rows, the grandchild indented by four
        // non-breaking spaces, while deeper rows stay hidden.
        WebClient.Response rows = post(web, "treeTable", "treeForm", "treeForm:tree:0_toggle", "");
        assertTrue(rows.toString(), rows.contains("name=\"treeForm:tree:1_toggle\">+</button>Individual</td>"));
        assertTrue(rows.toString(), rows.contains("<td>&#160;&#160;&#160;&#160;Group</td>"));
        assertFalse(rows.toString(), rows.contains("Term life"));
        WebClient.Response galleria = open(web, "galleria");
        // The last frame closes the list, and the client script is set to move one frame and show
        // three.
        assertTrue(galleria.toString(), galleria.contains("<li style=\"width:180px;\"><div>Frame 5</div></li></ul></div></div></div><input"));
        assertTrue(galleria.toString(), galleria.contains("new Galleria('galleriaForm:frames',{moveNum:'1',displayNum:'3'"));
    }

    @Test
    public void captchasRefuseWrongAnswersAndSearchFindsUsers() throws Exception {
        WebClient web = web();
        WebClient.Response page = open(web, "captcha");
        assertTrue(page.toString(), page.contains("src=\"/ImageCaptchaServlet\""));
        assertTrue(page.toString(), page.contains("src=\"/patchca.png\""));
        // the Search button posts by ajax; the answer updates the result table
        assertTrue(page.toString(), page.contains("name=\"searchForm:userSearch_search\" type=\"submit\" value=\"Search\" onclick=\"return false;\""));
        // in a browser its client object posts it (e:form writes the object, the page loads pub/js/FacesOne.js)
        assertTrue(page.toString(), page.contains("src=\"/pub/js/FacesOne.js\""));
        assertTrue(page.toString(), page.contains("searchForm_userSearch_search_obj = new CommandButton('searchForm:userSearch_search',"
            + "{clientId:'searchForm:userSearch_search',type:'button',ajaxEnabled:true"));
        // AJAX_REQUEST makes the answer a partial response naming the result container to update.
        // The upper-case "TEST" finds the user "tester" but not admin.
        WebClient.Response found = post(web, "captcha", "searchForm", "searchForm:s_userName", "TEST",
            "searchForm:userSearch_search", "Search", "AJAX_REQUEST", "true");
        assertTrue(found.toString(), found.contains("<id>searchForm:userSearch_searchOutput_container</id>"));
        assertTrue(found.toString(), found.contains("so_userName\">tester</span>"));
        assertTrue(found.toString(), found.contains("so_realName\">Tester</span>"));
        assertFalse(found.toString(), found.contains("so_userName\">admin</span>"));
        WebClient.Response none = post(web, "captcha", "searchForm", "searchForm:s_userName", "nobody",
            "searchForm:userSearch_search", "Search", "AJAX_REQUEST", "true");
        // A name with no match still updates the container, now with no rows.
        assertTrue(none.toString(), none.contains("_searchOutput_container</id>") && !none.contains("so_userName"));
        // an ajax post that follows, on another page, answers whole (no result table left to update)
        WebClient.Response next = post(web, "page", "pageForm", "pageForm:note", "Hello", "AJAX_REQUEST", "true");
        assertTrue(next.toString(), next.body.startsWith("<partialResponse><components></components>") && next.contains("</partialResponse>"));
        // an update target that the view does not hold is left out; the answer stays whole
        assertTrue(post(web, "page", "pageForm", "pageForm:note", "Hello", "AJAX_REQUEST", "true", "update", "nosuch")
            .contains("<components></components>"));
        // Before any captcha image was fetched in this session, a post without answers and a post
        // with wrong answers both get the session-expired message.
        assertTrue(page.toString(), post(web, "captcha", "captchaForm", "captchaForm:query", "Dave", "captchaForm:send", "Send")
            .contains("The session has expired"));
        String[] answers = {"captchaForm:jcaptcha", "wrong", "captchaForm:patchca", "wrong", "captchaForm:send", "Send"};
        assertTrue(post(web, "captcha", "captchaForm", answers).contains("The session has expired"));
        // Fetching the JPEG image and the PNG image gives the session its captcha words, so the
        // same wrong answers now fail on the comparison instead.
        assertTrue(web.get("/ImageCaptchaServlet").body.contains("JFIF"));
        assertTrue(web.get("/patchca.png").body.startsWith("\uFFFDPNG"));
        WebClient.Response wrong = post(web, "captcha", "captchaForm", answers);
        assertFalse(wrong.toString(), wrong.contains("The session has expired"));
        assertTrue(wrong.toString(), wrong.contains("The characters typed do not match the image."));
        // A second client fetches only the sound captcha, a WAV file starting with RIFF. Its wrong
        // jcaptcha answer gets the mismatch message, so the sound servlet alone sets the word that
        // the check compares with.
        WebClient listener = web();
        assertTrue(listener.get("/SoundCaptchaServlet").body.startsWith("RIFF"));
        assertTrue(post(listener, "captcha", "captchaForm", "captchaForm:jcaptcha", "wrong", "captchaForm:send", "Send")
            .contains("The characters typed do not match the image."));
    }

    @Test
    public void autoCompleteAsksTheServletForCompletions() throws Exception {
        WebClient web = web();
        // before a field named it in the session the complete method is not called
        WebClient.Response refused = web.get("/autoComplete2?q=9101&beanMethod=moduleMgmtFacade.getModuleURLs");
        assertEquals(refused.toString(), 403, refused.status);
        WebClient.Response page = open(web, "autoComplete");
        assertTrue(page.toString(), page.contains("new AutoComplete2('autoForm:module',"));
        assertTrue(page.toString(), page.contains("completeMethod:'moduleMgmtFacade.getModuleURLs'"));
        // Once the page has rendered the field naming the method, the call answers: module 9101,
        // the first entry of PAGES, gives the layout page's URL followed by a newline.
        WebClient.Response urls = web.get("/autoComplete2?q=9101&beanMethod=moduleMgmtFacade.getModuleURLs");
        assertEquals(urls.toString(), "/faces-examples/layout.xhtml\n", urls.body);
        // A query that matches nothing gives an empty body.
        assertEquals(urls.toString(), "", web.get("/autoComplete2?q=nothing&beanMethod=moduleMgmtFacade.getModuleURLs").body);
    }

    @Test
    public void servletsThatCallBeanMethodsSendAClientNotLoggedInToTheLoginPage() throws Exception {
        WebClient anonymous = new WebClient();
        WebClient.Response urls = anonymous.get("/autoComplete2?q=9101&beanMethod=moduleMgmtFacade.getModuleURLs");
        // The URL checked is the response's final one, which for a client that never logged in is
        // the login page.
        assertTrue(urls.toString(), urls.url.endsWith("/loginPage.do"));
        WebClient.Response lookup = anonymous.get("/ajaxService?beanName=codeTableTextController"
            + "&methodName=getCodeTableExtenal&clientId=inputForm:certiType&languageCode=PP");
        assertTrue(lookup.toString(), lookup.url.endsWith("/loginPage.do"));
    }
}
