/*
 * Drives the extension-service console and the rate-table pages it opens, with a logged-in
 * WebClient for each test. The pages need a set order: an editor is opened with a GET before its
 * edits are posted, and a rate-data row is staged by one RateDataEdit post and committed by a
 * second post carrying submitData. The private helpers read the HTML bodies. find returns the
 * first group of a regex and fails the test when nothing matches. link uses find to read a link's
 * href by id. shown gathers the first form's fields so they can be posted again.
 */
package com.ralvafen.it.ccp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralvafen.it.WebClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.ArrayUtils;
import org.junit.Test;

/**
 * The extension-service console: the service tree by category, a service and its extension point; its
 * implementations (checked, added, opened, bound to a new factor value in the service's strategy rate table
 * and looked up there, deleted); the factor and binding editors opened from the service page, with the
 * console's title, only the steps it enables, and back to the service after a save; an implementation
 * saved twice from its page, the second save updating it.
 */
public class ExtensionServiceIT {

    @Test
    public void listsTheServicesAndOpensOne() throws Exception {
        WebClient web = new WebClient();
        web.login();
        WebClient.Response tree = web.get("/xms/TreeLoadAction.do?current_module_id=1106&actionType=loadServiceTree");
        assertTrue(tree.toString(), tree.contains("<tree text=\"premiumCheck\" action=\"/xms/ServiceAction.do?"));
        WebClient.Response service = web.get("/xms/ServiceAction.do?actionType=viewService&serviceId=pol.newBiz:service.premiumCheck");
        assertTrue(service.toString(), service.contains("id=\"serviceName\">premiumCheck<"));
        assertTrue(service.toString(), service.contains("pol.newBiz:point.beforeIssue"));
        // The hrefs contain &amp;, which link() turns back into & before the editors are
        // requested.
        assertTrue(service.toString(), service.contains("id=\"factors\" href=\"/xms/ServiceAction.do?actionType=doFactor&amp;serviceId=pol.newBiz:service.premiumCheck\""));
        assertTrue(service.toString(), service.contains("id=\"bindings\" href=\"/xms/ServiceAction.do?actionType=doBinding&amp;serviceId=pol.newBiz:service.premiumCheck\""));
        WebClient.Response points = web.get("/xms/TreeLoadAction.do?actionType=loadExtPointTree");
        assertTrue(points.toString(), points.contains("<tree text=\"beforeIssue\""));
    }

    @Test
    public void checksTheImplementationBeforeItIsSaved() throws Exception {
        WebClient web = new WebClient();
        web.login();
        WebClient.Response form = web.get("/xms/ServiceAction.do?current_module_id=1106&actionType=addImpl&serviceId=pol.newBiz:service.premiumCheck");
        // The form runs checkImpl on submit and sends the check action. The posts below call that
        // action directly.
        assertTrue(form.toString(), form.contains("onsubmit=\"return checkImpl(this)\"") && form.contains("actionType=checkImpletation"));
        // impl holds the fields every check shares, and ArrayUtils.addAll appends the name and
        // class that vary. Each whole body is compared, because the check answers with a bare
        // message or OK.
        String[] impl = {"actionType", "checkImpletation", "serviceId", "pol.newBiz:service.premiumCheck", "implId", "",
                "implDomain", "pol", "implModule", "pol.newBiz", "implAdapterable", "false"};
        // String fails the interface check. Thread passes it, so the next three posts differ only
        // in the name: empty, already taken, and new.
        assertEquals("The implementation class does not implement the service interface.", web.post("/xms/ServiceAction.do",
                ArrayUtils.addAll(impl, "implName", "itString", "implLocatorClassName", "java.lang.String")).body);
        assertEquals("Please enter the name of the implementation.", web.post("/xms/ServiceAction.do",
                ArrayUtils.addAll(impl, "implName", "", "implLocatorClassName", "java.lang.Thread")).body);
        assertEquals("An implementation of this name already exists.", web.post("/xms/ServiceAction.do",
                ArrayUtils.addAll(impl, "implName", "basicCheck", "implLocatorClassName", "java.lang.Thread")).body);
        assertEquals("OK", web.post("/xms/ServiceAction.do",
                ArrayUtils.addAll(impl, "implName", "itThread", "implLocatorClassName", "java.lang.Thread")).body);
    }

    @Test
    public void addsBindsLooksUpAndDeletesImplementations() throws Exception {
        WebClient web = new WebClient();
        web.login();
        String service = "/xms/ServiceAction.do?actionType=viewService&serviceId=pol.newBiz:service.premiumCheck";
        // Two implementations are saved: itCheck is bound and must survive a delete, and itSpare
        // stays unbound and can be deleted.
        for (String name : new String[] {"itCheck", "itSpare"})
            web.post("/xms/ServiceSaveAction.do?current_module_id=1106", "actionType", "saveImpl", "serviceId", "pol.newBiz:service.premiumCheck",
                    "implName", name, "implDomain", "pol", "implModule", "pol.newBiz",
                    "implLocatorClassName", "java.lang.Thread", "implAdapterable", "false", "implDescription", "Added by the test");
        WebClient.Response page = web.get(service);
        assertTrue(page.toString(), page.contains("actionType=showImpl&amp;implId=pol.newBiz:impl.itCheck\">itCheck<"));
        WebClient.Response impl = web.get("/xms/ServiceAction.do?actionType=showImpl&implId=pol.newBiz:impl.itCheck");
        assertTrue(impl.toString(), impl.contains("value=\"Added by the test\""));

        // the factor editor (the page's "Factors") adds the product MOTOR and saves, back on the service page
        WebClient.Response factors = web.get(link(page, "factors"));
        assertTrue(factors.toString(), factors.contains("<h3 id=\"title\">Factors of the extension service</h3>"));
        // The factor editor opened from a service hides these steps. Each one is asserted absent
        // on its own, so a failure names the step.
        for (String step : new String[] {"Add column", "Delete selected column", "value=\"Delete\"", "Save as", "Rate data", "Export"})
            assertFalse(step + "\n" + factors, factors.contains(step));
        // returnPage holds the service page the editor returns to. Once unescaped, it is compared
        // with the URL of each save response.
        String back = find(factors, "name=\"returnPage\" value=\"([^\"]+)\"").replace("&amp;", "&");
        // Adds MOTOR as a value of the factor column before the table is saved.
        web.post("/fms/ColumnValueEdit.do", "columnID", "LS_0000000032", "operationType", "1", "equalValue", "MOTOR");
        // The table save resends the four result columns in order, each with its name and data
        // type 12: Implementation, Updated, Version and Layer.
        WebClient.Response factorsSaved = web.post("/fms/RatetableEdit.do", "returnPage", back, "operationType", "1", "clickType", "8",
                "ratetableName", "pol.newBiz:service.premiumCheck", "resultCount", "4", "resultName", "Implementation",
                "resultDataTypeID", "12", "resultName", "Updated", "resultDataTypeID", "12", "resultName", "Version",
                "resultDataTypeID", "12", "resultName", "Layer", "resultDataTypeID", "12");
        // url is the address after the save. It must contain returnPage, and the service page must
        // be shown.
        assertTrue(factorsSaved.toString(), factorsSaved.url.contains(back) && factorsSaved.contains("id=\"serviceName\">premiumCheck<"));

        // the binding editor ("Bindings") offers the implementations as result 1; an empty one is not saved
        WebClient.Response bindings = web.get(link(page, "bindings"));
        assertTrue(bindings.toString(), bindings.contains("<h3 id=\"title\">Implementation bindings of the extension service</h3>"));
        assertFalse(bindings.toString(), bindings.contains("value=\"export\""));
        // a row shows its product's value and its implementation's name, as the choice lists do
        assertTrue(bindings.toString(), bindings.contains("<td class=\"criteria\">FIRE</td><td class=\"result\">basicCheck</td>"));
        // The option values are the ids the rate data stores for a product and an implementation.
        // They are read from the choice lists, so none is hard-coded.
        String motor = find(bindings, "<option value=\"(LS_\\d+)\">MOTOR<");
        String implId = find(bindings, "<option value=\"(LS_\\d+)\">itCheck<");
        // row describes one new rate-data line: MOTOR as the criterion in column 0 and fixed
        // values for results 1 to 3. resultValue0 is appended separately for each attempt.
        String[] row = {"directEditRate", "true", "actiontype", "add", "updtType0", "2", "columnValue0", motor,
                "resultValue1", "No", "resultValue2", "1.0", "resultValue3", "core"};
        String[] results = {"resultCount", "4", "resultType", "12", "resultType", "12", "resultType", "12", "resultType", "12",
                "resultNotNull", "true", "resultNotNull", "true", "resultNotNull", "true", "resultNotNull", "true",
                "resultName", "Implementation", "resultName", "Updated", "resultName", "Version", "resultName", "Layer"};
        String[] save = ArrayUtils.addAll(results, "directEditRate", "true", "submitData", "true");
        // A row with an empty resultValue0 is staged first and then submitted. The response stays
        // on the rate-data page instead of returning to the service.
        web.post("/fms/RateDataEdit.do", ArrayUtils.addAll(ArrayUtils.addAll(row, results), "resultValue0", ""));
        WebClient.Response refused = web.post("/fms/RateDataEdit.do", save);
        assertTrue(refused.toString(), refused.contains("<h2>Rate data</h2>") && !refused.contains("serviceName"));
        // The same row is staged again with itCheck's id and submitted, and this time the response
        // returns to the service page.
        web.post("/fms/RateDataEdit.do", ArrayUtils.addAll(ArrayUtils.addAll(row, results), "resultValue0", implId));
        WebClient.Response saved = web.post("/fms/RateDataEdit.do", save);
        assertTrue(saved.toString(), saved.url.contains(back) && saved.contains("id=\"serviceName\">premiumCheck<"));

        // reopened from the database, the table finds itCheck for MOTOR
        web.get(link(page, "factors"));
        // The factors page is opened again before the lookup. TestRatetable then queries with
        // MOTOR as the criterion and expects itCheck's id as the Implementation result.
        WebClient.Response found = web.post("/fms/TestRatetable.do", "queryRatetable", "true", "criteriaValues", "MOTOR",
                "resultCount", "1", "resultName", "Implementation", "resultType", "12");
        assertTrue(found.toString(), found.contains(">" + implId + "<"));

        // a bound implementation stays; an unbound one goes; either way the service is shown again
        WebClient.Response kept = web.post("/xms/ServiceSaveAction.do", "actionType", "deleteImpl",
                "serviceId", "pol.newBiz:service.premiumCheck", "implId", "pol.newBiz:impl.itCheck");
        // A refused delete still renders the full service page, including its description field.
        assertTrue(kept.toString(), kept.contains("The implementation is in use and cannot be deleted: itCheck"));
        assertTrue(kept.toString(), kept.contains("name=\"serviceDescription\" size=\"60\" value=\"Checks the premium of a new policy\""));
        WebClient.Response deleted = web.post("/xms/ServiceSaveAction.do", "actionType", "deleteImpl",
                "serviceId", "pol.newBiz:service.premiumCheck", "implId", "pol.newBiz:impl.itSpare");
        assertTrue(deleted.toString(), deleted.contains("id=\"serviceName\">premiumCheck<") && deleted.contains(">itCheck<"));
        assertFalse(deleted.toString(), deleted.contains("itSpare"));
    }

    @Test
    public void savesAnImplementationTwiceFromItsPage() throws Exception {
        WebClient web = new WebClient();
        web.login();
        WebClient.Response form = web.get("/xms/ServiceAction.do?current_module_id=1106&actionType=addImpl&serviceId=pol.newBiz:service.premiumCheck");
        // shown posts every field the add form holds, hidden ones included, with the name, class
        // and description filled in.
        WebClient.Response first = web.post("/xms/ServiceSaveAction.do", shown(form, "implName", "itTwice",
                "implLocatorClassName", "java.lang.Thread", "implAdapterable", "false", "implDescription", "First"));
        // After the first save the page switches to edit mode, with oper set to edit and the new
        // implementation's ids filled in.
        assertTrue(first.toString(), first.contains("<h2>Implementation of premiumCheck</h2>") && first.contains("name=\"oper\" value=\"edit\"")
                && first.contains("name=\"implId\" value=\"pol.newBiz:impl.itTwice\"") && first.contains("name=\"implLongId\" value=\"LS_"));
        // Posting the edit page's own fields back, with only the description changed, sends oper
        // edit and the ids, so this save updates the existing implementation.
        WebClient.Response second = web.post("/xms/ServiceSaveAction.do", shown(first, "implDescription", "Second"));
        assertTrue(second.toString(), second.contains("<h2>Implementation of premiumCheck</h2>") && second.contains("value=\"Second\""));
        WebClient.Response service = web.get("/xms/ServiceAction.do?actionType=viewService&serviceId=pol.newBiz:service.premiumCheck");
        // Splitting on >itTwice< gives two pieces only when the name occurs once. This shows the
        // second save updated the row instead of adding another.
        assertEquals(service.toString(), 2, service.body.split(">itTwice<").length);
        assertTrue(service.toString(), service.contains(">itTwice</a></td><td>java.lang.Thread</td><td>Second</td>"));
    }

    /** The fields of the page's first form as it shows them, with the given values put in. */
    private static String[] shown(WebClient.Response page, String... values) {
        // A LinkedHashMap keeps the fields in page order, and a later put for the same name
        // replaces the value. Each name is therefore sent once, and the given values override the
        // shown ones.
        Map<String, String> fields = new LinkedHashMap<String, String>();
        // Only hidden or text inputs written as name, optional size, then value are matched, and
        // only before the first </form>, so the page must contain one.
        for (Matcher m = Pattern.compile("<input type=\"(?:hidden|text)\" name=\"([^\"]+)\"(?: size=\"\\d+\")? value=\"([^\"]*)\"")
                .matcher(page.body.substring(0, page.body.indexOf("</form>"))); m.find();)
            fields.put(m.group(1), m.group(2));
        // values must come in name and value pairs: values[i] is a name and values[i + 1] its
        // value.
        for (int i = 0; i < values.length; i += 2)
            fields.put(values[i], values[i + 1]);
        // The map is flattened back into alternating name and value strings, the form that
        // WebClient.post takes here.
        List<String> nameValues = new ArrayList<String>();
        for (Map.Entry<String, String> f : fields.entrySet())
            Collections.addAll(nameValues, f.getKey(), f.getValue());
        return nameValues.toArray(new String[0]);
    }

    /** The href of the page's link of that id. */
    private static String link(WebClient.Response page, String id) {
        // The href is written with &amp;, and replacing it gives a URL that can be requested.
        return find(page, "id=\"" + id + "\" href=\"([^\"]+)\"").replace("&amp;", "&");
    }

    /**
     * Returns group 1 of the first match, so the regex must have a capturing group. When nothing
     * matches, the test fails with the page in the message.
     */
    private static String find(WebClient.Response page, String regex) {
        Matcher m = Pattern.compile(regex).matcher(page.body);
        assertTrue(page.toString(), m.find());
        return m.group(1);
    }
}
