package com.ralvafen.it.ccp;

import static org.junit.Assert.assertTrue;

import com.ralvafen.it.WebClient;

import org.junit.Test;

/** The extension-service console: the service tree by category, a service and its extension point. */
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
}
