package com.ralvafen.it.ccp;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralvafen.it.WebClient;

import org.junit.Test;

/**
 * The extension-service console: the service tree by category, a service and its extension point; its
 * implementations (added, opened, deleted) and the lookup in the service's strategy rate table.
 */
public class ExtensionServiceIT {

    @Test
    public void listsTheServicesAndOpensOne() throws Exception {
        WebClient web = new WebClient();
        web.login();
        WebClient.Response tree = web.get("/xms/TreeLoadAction.do?actionType=loadServiceTree");
        assertTrue(tree.toString(), tree.contains("<tree text=\"premiumCheck\" action=\"/xms/ServiceAction.do?"));
        WebClient.Response service = web.get("/xms/ServiceAction.do?actionType=viewService&serviceId=pol.newBiz:service.premiumCheck");
        assertTrue(service.toString(), service.contains("id=\"serviceName\">premiumCheck<"));
        assertTrue(service.toString(), service.contains("pol.newBiz:point.beforeIssue"));
        WebClient.Response points = web.get("/xms/TreeLoadAction.do?actionType=loadExtPointTree");
        assertTrue(points.toString(), points.contains("<tree text=\"beforeIssue\""));
    }

    @Test
    public void addsOpensLooksUpAndDeletesImplementations() throws Exception {
        WebClient web = new WebClient();
        web.login();
        String service = "/xms/ServiceAction.do?actionType=viewService&serviceId=pol.newBiz:service.premiumCheck";
        web.post("/xms/ServiceSaveAction.do", "actionType", "saveImpl", "serviceId", "pol.newBiz:service.premiumCheck",
                "implName", "itCheck", "implDomain", "pol", "implModule", "pol.newBiz",
                "implLocatorClassName", "java.lang.Thread", "implAdapterable", "false", "implDescription", "Added by the test");
        assertTrue(web.get(service).contains("actionType=showImpl&amp;implId=pol.newBiz:impl.itCheck\">itCheck<"));
        WebClient.Response impl = web.get("/xms/ServiceAction.do?actionType=showImpl&implId=pol.newBiz:impl.itCheck");
        assertTrue(impl.toString(), impl.contains("value=\"Added by the test\""));

        // the strategy rate table binds product FIRE to the seeded implementation basicCheck (LS_0000000023)
        web.get("/xms/ServiceAction.do?actionType=doFactor&serviceId=pol.newBiz:service.premiumCheck");
        WebClient.Response found = web.post("/fms/TestRatetable.do", "queryRatetable", "true", "criteriaValues", "FIRE",
                "resultCount", "1", "resultName", "Implementation", "resultType", "12");
        assertTrue(found.toString(), found.contains(">LS_0000000023<"));

        // a bound implementation stays; the new one goes
        WebClient.Response refused = web.post("/xms/ServiceSaveAction.do", "actionType", "deleteImpl",
                "serviceId", "pol.newBiz:service.premiumCheck", "implId", "pol.newBiz:impl.basicCheck");
        assertTrue(refused.toString(), refused.contains("The implementation is in use and cannot be deleted: basicCheck"));
        web.post("/xms/ServiceSaveAction.do", "actionType", "deleteImpl", "serviceId", "pol.newBiz:service.premiumCheck",
                "implId", "pol.newBiz:impl.itCheck");
        String impls = web.get(service).toString();
        assertFalse(impls, impls.contains("itCheck"));
        assertTrue(impls, impls.contains("basicCheck"));
    }
}
