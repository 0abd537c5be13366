/*
 * Logs in and fetches the tag example pages and AJAX actions, asserting on exact fragments of
 * their output, so spacing, quoting and line breaks in the templates must match character for
 * character. Each test opens its own client; the UnitedTable test first reads a parameter off the
 * example page and replays it to the AJAX action, while the others use fixed URLs. Expected values
 * come from the stored code tables (gender, module), the administrator's account and organisation,
 * and the example actions' own data. The layout example is requested three ways: plain, with
 * show=exception and with show=warning.
 */
package com.ralvafen.it.tags;

import static org.junit.Assert.assertTrue;

import com.ralvafen.it.WebClient;

import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/**
 * The example pages of Field.tld (CodeTable, UnitedTable included), logic.tld, layout.tld (with
 * page.tld's page config), newface.tld and table, page, uri, utils, japan and security render the
 * tags from their data; the code-table search, UnitedTable, DST-gap and code data
 * AJAX actions answer.
 */
public class TagExampleIT {

    @Test
    public void rendersTheTagsOfTheExamplePage() throws Exception {
        WebClient web = new WebClient();
        web.login();
        WebClient.Response page = web.get("/tag/example.do?current_module_id=1501");
        assertTrue(page.toString(), page.contains("name=\"userName\""));
        assertTrue(page.toString(), page.contains("value=\"Alice\""));
        // The date tag writes a calendar setup script; the run of spaces around the colon must
        // match the output exactly.
        assertTrue(page.toString(), page.contains("ifFormat       :    \"%Y-%m-%d\""));
        // The two option forms differ by the space before the closing bracket, so each assertion
        // matches only one tag's markup.
        assertTrue(page.toString(), page.contains("<option value=\"F\" selected >Female</option>"));
        assertTrue(page.toString(), page.contains("<option value=\"M\" >Male</option>"));
        assertTrue(page.toString(), page.contains("title is not empty"));
        assertTrue(page.toString(), page.contains("<option value=\"U\" selected>Unknown</option>"));
        assertTrue(page.toString(), page.contains("<option value=\"M\">Male</option>"));
        assertTrue(page.toString(), page.contains("name=\"genderRadio\" value=\"M\" checked/>Male"));
        assertTrue(page.toString(), page.contains("accordToCode(new Array(new Array('M','M','Male')"));
        assertTrue(page.toString(), page.contains("<option value=\"F\" selected>Female</option>"));
        // The module group list is written as a JavaScript addData call per entry.
        assertTrue(page.toString(), page.contains("moduleGroupList.addData('1500','Tag libraries','','moduleGroup','','1500');"));
    }

    @Test
    public void unitedTableListsTheChildrenOfTheChosenParent() throws Exception {
        WebClient web = new WebClient();
        web.login();
        // The lazy (.*?) stops at the first quote followed by a semicolon, so only the parameter's
        // text is captured.
        Matcher para = Pattern.compile("var moduleAjaxPara = '(.*?)';").matcher(web.get("/tag/example.do?current_module_id=1501").body);
        assertTrue(para.find());
        // The page writes the parameter escaped inside a JavaScript string; undoing \" and \/
        // before URL-encoding sends the text it had before that escaping.
        String query = "/tag/unitedTable.do?unitedTableAjaxPara="
            + URLEncoder.encode(para.group(1).replace("\\\"", "\"").replace("\\/", "/"), "UTF-8") + "&parentSelectValue=";
        // 1500 is the module group listed on the example page, so its children include the tag
        // examples module.
        WebClient.Response children = web.get(query + "1500");
        assertTrue(children.toString(), children.contains("\"display\":\"Tag examples\""));
        assertTrue(children.toString(), children.contains("\"parentColumn\":\"1500\""));
        WebClient.Response none = web.get(query + "NOPE");
        // An unknown parent yields an empty JSON array, not an error; trim allows whitespace
        // around it.
        assertTrue(none.toString(), none.body.trim().equals("[]"));
    }

    @Test
    public void tellsWhetherATimeFallsInADaylightSavingGap() throws Exception {
        WebClient web = new WebClient();
        web.login();
        // the administrator's organisation keeps Europe/London (db/tags.sql): clocks skip 01:00-02:00 on 2026-03-29
        String check = "/tag/checkDstGap.do?format=" + URLEncoder.encode("yyyy-MM-dd HH:mm", "UTF-8") + "&time=";
        // A time inside the skipped hour answers true and one after it false.
        assertTrue(web.get(check + URLEncoder.encode("2026-03-29 01:30", "UTF-8")).body.trim().equals("true"));
        assertTrue(web.get(check + URLEncoder.encode("2026-03-29 03:00", "UTF-8")).body.trim().equals("false"));
        // An unparseable time gives an empty body rather than false.
        assertTrue(web.get(check + "not-a-time").body.trim().equals(""));
    }

    @Test
    public void looksUpTheDataOfACode() throws Exception {
        WebClient web = new WebClient();
        web.login();
        // The body is compared untrimmed, so the action must write the bare text with no
        // whitespace around it.
        assertTrue(web.get("/tag/getData.do?typeCode=T_GENDER&code=F").body.equals("Female"));
        assertTrue(web.get("/tag/getData.do?typeCode=T_MODULE&code=130").body.equals("Scheduled jobs"));
        // An unknown code also gives an empty body.
        assertTrue(web.get("/tag/getData.do?typeCode=T_GENDER&code=X").body.isEmpty());
    }

    @Test
    public void searchesACodeTable() throws Exception {
        WebClient web = new WebClient();
        web.login();
        // The description filter ale matches inside both Female and Male but not Unknown, hence a
        // total of 2.
        WebClient.Response found = web.get("/tag/searchCode.do?tableName=T_GENDER&GENDER_DESC=ale");
        assertTrue(found.toString(), found.contains("<td>Female</td>"));
        assertTrue(found.toString(), found.contains("<td>Male</td>"));
        assertTrue(found.toString(), !found.contains("Unknown"));
        assertTrue(found.toString(), found.contains("<span id=\"totalCount\">2</span>"));
        WebClient.Response unknown = web.get("/tag/searchCode.do?tableName=T_NOPE");
        // An unknown table name comes back as a message naming the table.
        assertTrue(unknown.toString(), unknown.contains("code table not found: T_NOPE"));
    }

    @Test
    public void laysOutAPageWithTheLayoutTags() throws Exception {
        WebClient web = new WebClient();
        web.login();
        WebClient.Response page = web.get("/tag/layoutExample.do?current_module_id=1501");
        assertTrue(page.toString(), page.contains("<title>Layout example</title>"));
        // The body tag takes an id and an onload script that focuses the form's userName field.
        assertTrue(page.toString(), page.contains("<body id=\"layoutBody\" onload=\"document.layoutForm.userName.focus()\">"));
        assertTrue(page.toString(), page.contains("<span id=\"pageTopUser\">admin</span>"));
        assertTrue(page.toString(), page.contains("<div class=\"page_bottom\" id=\"pageBottom\">Administrator</div>"));
        assertTrue(page.toString(), page.contains("<form name=\"layoutForm\" action=\"/tag/example.do\" method=\"post\">"));
        assertTrue(page.toString(), page.contains("<div class=\"box_header\">Person"));
        assertTrue(page.toString(), page.contains("<td>Name</td>"));
        assertTrue(page.toString(), page.contains("<option value=\"M\" selected>Male</option>"));
        assertTrue(page.toString(), page.contains("class=\"tab_selected\"><a href=\"javascript:void(0)\" onclick=\"\">Second tab</a>"));
        assertTrue(page.toString(), page.contains("<td>second tab body</td>"));
        // The newline inside the expected text is part of the markup: the action set div ends its
        // line before the button.
        assertTrue(page.toString(), page.contains("<div class=\"action_set\" align=\"right\">\n<button type=\"button\" id=\"checkButton\">"));
        assertTrue(page.toString(), page.contains("<div class=\"data_table_title\">People list</div>"));
        assertTrue(page.toString(), page.contains("<tr><td>Alice</td><td>F</td></tr><tr><td>Bob</td><td>M</td></tr>"));
        assertTrue(page.toString(), page.contains("style=\"overflow:auto;height:80px;width:300px;\">\n<span id=\"framed\">"));
        assertTrue(page.toString(), page.contains("<div class=\"action_set\" align=\"center\">\n<button type=\"submit\" id=\"saveButton\">Save</button>\n</div></form>"));
        // A plain request shows neither the exception box nor the warning form; the next test asks
        // for each through show.
        assertTrue(page.toString(), !page.contains("app_exception") && !page.contains("warningForm"));
    }

    @Test
    public void showsTheFailureAndTheWarningsOfAnAction() throws Exception {
        WebClient web = new WebClient();
        web.login();
        WebClient.Response failed = web.get("/tag/layoutExample.do?current_module_id=1501&show=exception");
        assertTrue(failed.toString(), failed.contains("<div class=\"app_exception\">The example action failed(example failure)</div>"));
        // This request omits the module id; the same client already sent it.
        WebClient.Response warned = web.get("/tag/layoutExample.do?show=warning");
        assertTrue(warned.toString(), warned.contains("<form name=\"warningForm\" action=\"/tag/layoutExample.do\" method=\"post\">"));
        // The warning form repeats the request's show parameter as a hidden field, so submitting
        // it asks for the same page again.
        assertTrue(warned.toString(), warned.contains("<input type=\"hidden\" name=\"show\" value=\"warning\"/>"));
        assertTrue(warned.toString(), warned.contains("<div class=\"warning_message\">Please check the example entries</div>"));
        // The warning's argument is appended in brackets after its message.
        assertTrue(warned.toString(), warned.contains("<li>The name is already in use(Alice)</li>"));
    }

    @Test
    public void laysOutAPageWithTheNewfaceTags() throws Exception {
        WebClient web = new WebClient();
        web.login();
        WebClient.Response page = web.get("/tag/newfaceExample.do?current_module_id=1501");
        assertTrue(page.toString(), page.contains("<title>Newface example</title>"));
        assertTrue(page.toString(), page.contains("<form name=\"newfaceForm\" action=\"/tag/example.do\" method=\"post\">"));
        assertTrue(page.toString(), page.contains("<button type=\"button\" onclick=\"alert('help')\">Help</button>"));
        assertTrue(page.toString(), page.contains("<option value=\"F\" selected>Female</option>"));
        assertTrue(page.toString(), page.contains("<tr><td>Carol</td><td>F</td></tr><tr><td>Dave</td><td>M</td></tr>"));
        assertTrue(page.toString(), page.contains("<span id=\"framed\">framed content</span>"));
        assertTrue(page.toString(), page.contains("class=\"tab_selected\"><a href=\"javascript:void(0)\" onclick=\"\">First tab</a>"));
    }

    @Test
    public void rendersTheOtherTagLibraries() throws Exception {
        WebClient web = new WebClient();
        web.login();
        WebClient.Response page = web.get("/tag/libraryExample.do?current_module_id=1501");
        assertTrue(page.toString(), page.contains("<title>Tag library examples</title>"));
        // table.tld: a row a gender, a cell a column
        assertTrue(page.toString(), page.contains("style=\"text-align:left\" >F</td>\n  <td class=\"table_column\"  style=\"text-align:left\" >Female</td>"));
        // page.tld: page 2 of 35 records by 10, links to pages 1, 3 and 4; the page and request tokens
        assertTrue(page.toString(), page.contains("[11..20] 35"));
        // 35 records by 10 make four pages (3.5 rounded up); page 2 covers records 11 to 20 and
        // links to 4 as the last page.
        assertTrue(page.toString(), page.contains("javascript:gotoPage(4)"));
        // Only the start of the token field is checked, since its value differs on each request.
        assertTrue(page.toString(), page.contains("<input type=hidden name=\"syskey_page_token\" value=\""));
        // uri.tld
        assertTrue(page.toString(), page.contains("<span id=\"prefix\">/tag/example.do</span>"));
        // The token parameter's value is likewise left unchecked.
        assertTrue(page.toString(), page.contains("<span id=\"tokenParam\">syskey_request_token="));
        // utils.tld: the tree and the module lists
        assertTrue(page.toString(), page.contains("<LI class=clsLeaf>"));
        // Slashes in the module URL are escaped as \/ inside the JavaScript string.
        assertTrue(page.toString(), page.contains("new Array(\"1501\", \"1500\", \"Tag examples\", \"\\/tag\\/example.do\")"));
        // japan.tld
        assertTrue(page.toString(), page.contains("value=\"2026-12-31\""));
        // The time is written with seconds.
        assertTrue(page.toString(), page.contains("value=\"2026-12-12 10:30:00\""));
        // security.tld: the view control denies as written, edit and href controls show their body
        assertTrue(page.toString(), !page.contains("id=\"viewed\""));
        // The edit control's body renders unchanged.
        assertTrue(page.toString(), page.contains("<input name=\"edited\" value=\"editable\"/>"));
    }
}
