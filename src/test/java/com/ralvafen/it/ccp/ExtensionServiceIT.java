package com.ralvafen.it.ccp;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralvafen.it.WebClient;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/**
 * The extension-service console: the service tree by category, a service and its extension point; its
 * implementations (added, opened, bound to a new factor value in the service's strategy rate table and
 * looked up there, deleted).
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
        WebClient.Response points = web.get("/xms/TreeLoadAction.do?actionType=loadExtPointTree");
        assertTrue(points.toString(), points.contains("<tree text=\"beforeIssue\""));
    }

    @Test
    public void addsBindsLooksUpAndDeletesImplementations() throws Exception {
        WebClient web = new WebClient();
        web.login();
        String service = "/xms/ServiceAction.do?actionType=viewService&serviceId=pol.newBiz:service.premiumCheck";
        for (String name : new String[] {"itCheck", "itSpare"})
            web.post("/xms/ServiceSaveAction.do?current_module_id=1106", "actionType", "saveImpl", "serviceId", "pol.newBiz:service.premiumCheck",
                    "implName", name, "implDomain", "pol", "implModule", "pol.newBiz",
                    "implLocatorClassName", "java.lang.Thread", "implAdapterable", "false", "implDescription", "Added by the test");
        assertTrue(web.get(service).contains("actionType=showImpl&amp;implId=pol.newBiz:impl.itCheck\">itCheck<"));
        WebClient.Response impl = web.get("/xms/ServiceAction.do?actionType=showImpl&implId=pol.newBiz:impl.itCheck");
        assertTrue(impl.toString(), impl.contains("value=\"Added by the test\""));
        String implId = find(impl, "name=\"implLongId\" value=\"(LS_\\d+)\"");

        // the factor editor adds the product MOTOR and saves; the binding editor binds it to itCheck and saves
        web.get("/xms/ServiceAction.do?actionType=doFactor&serviceId=pol.newBiz:service.premiumCheck");
        web.post("/fms/ColumnValueEdit.do", "columnID", "LS_0000000032", "operationType", "1", "equalValue", "MOTOR");
        web.post("/fms/RatetableEdit.do", "operationType", "1", "clickType", "8", "ratetableName", "pol.newBiz:service.premiumCheck",
                "resultCount", "4", "resultName", "Implementation", "resultDataTypeID", "12", "resultName", "Updated",
                "resultDataTypeID", "12", "resultName", "Version", "resultDataTypeID", "12", "resultName", "Layer", "resultDataTypeID", "12");
        String motor = find(web.get("/xms/ServiceAction.do?actionType=doBinding&serviceId=pol.newBiz:service.premiumCheck"),
                "<option value=\"(LS_\\d+)\">MOTOR<");
        WebClient.Response added = web.post("/fms/RateDataEdit.do", "directEditRate", "true", "actiontype", "add",
                "updtType0", "2", "resultCount", "4", "resultType", "12", "resultType", "12", "resultType", "12",
                "resultType", "12", "resultNotNull", "true", "resultNotNull", "true", "resultNotNull", "true",
                "resultNotNull", "true", "resultName", "Implementation", "resultName", "Updated", "resultName", "Version",
                "resultName", "Layer", "columnValue0", motor,
                "resultValue0", implId, "resultValue1", "No", "resultValue2", "1.0", "resultValue3", "core");
        assertTrue(added.toString(), added.contains("<input type=\"hidden\" name=\"submitData\" value=\"true\"/>"));
        WebClient.Response saved = web.post("/fms/RateDataEdit.do", "directEditRate", "true", "submitData", "true",
                "resultCount", "4", "resultType", "12", "resultType", "12", "resultType", "12", "resultType", "12");
        assertTrue(saved.toString(), saved.contains("id=\"message\">closed<"));

        // reopened from the database, the table finds itCheck for MOTOR
        web.get("/xms/ServiceAction.do?actionType=doFactor&serviceId=pol.newBiz:service.premiumCheck");
        WebClient.Response found = web.post("/fms/TestRatetable.do", "queryRatetable", "true", "criteriaValues", "MOTOR",
                "resultCount", "1", "resultName", "Implementation", "resultType", "12");
        assertTrue(found.toString(), found.contains(">" + implId + "<"));

        // a bound implementation stays; an unbound one goes
        WebClient.Response refused = web.post("/xms/ServiceSaveAction.do", "actionType", "deleteImpl",
                "serviceId", "pol.newBiz:service.premiumCheck", "implId", "pol.newBiz:impl.itCheck");
        assertTrue(refused.toString(), refused.contains("The implementation is in use and cannot be deleted: itCheck"));
        web.post("/xms/ServiceSaveAction.do", "actionType", "deleteImpl", "serviceId", "pol.newBiz:service.premiumCheck",
                "implId", "pol.newBiz:impl.itSpare");
        String impls = web.get(service).toString();
        assertFalse(impls, impls.contains("itSpare"));
        assertTrue(impls, impls.contains("itCheck"));
    }

    private static String find(WebClient.Response page, String regex) {
        Matcher m = Pattern.compile(regex).matcher(page.body);
        assertTrue(page.toString(), m.find());
        return m.group(1);
    }
}
