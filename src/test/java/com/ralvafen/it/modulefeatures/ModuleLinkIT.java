package com.ralvafen.it.modulefeatures;

import static org.junit.Assert.assertTrue;

import com.ralvafen.it.WebClient;

import org.apache.commons.lang3.ArrayUtils;
import org.junit.Test;

/**
 * Module links: the entry link of the tag example page (its modules found by MODULE_CODE) posts its
 * fields to the scheduled jobs, whose list then offers the way back and keeps it in its search form;
 * /backLink.do goes back to the page the stored fields name. A link without a back link name offers no way back.
 */
public class ModuleLinkIT {

    /**
     * The common prefix of the request fields that carry a module link.
     */
    private static final String P = "com.ralvafen.pub.moduleLink.";
    /**
     * These are name/value pairs. They give the back link the name /tag/example.do, empty
     * parameters ("{}") and back module 1501, the tag example page.
     */
    private static final String[] LINK = { P + "TO_LINK_ID", "jobsLink", P + "BACK_LINK_NAME", "/tag/example.do",
        P + "BACK_LINK_PARAMETERS", "{}", P + "BACK_MODULE_ID", "1501" };

    @Test
    public void entersTheJobsAndComesBack() throws Exception {
        WebClient web = new WebClient();
        web.login();
        WebClient.Response page = web.get("/tag/example.do?current_module_id=1501");
        assertTrue(page.body, page.contains("var jobsLink = new EntryLink();")
                && page.contains("jobsLink.setEntryModuleId('130');") && page.contains("jobsLink.setBackModuleId('1501');")
                && page.contains("onclick=\"javascript:jobsLink.entry()\" value=\"Scheduled jobs\""));

        // what EntryLink.entry() posts: the entry parameters, the link fields and the entry module
        WebClient.Response target = web.post("/sys/scheduleActionMgmt.do", ArrayUtils.addAll(LINK,
                "searchName", "finished-demo", "current_module_id", "130"));
        // The list writes a BackLink under the TO_LINK_ID name and keeps BACK_MODULE_ID as a
        // hidden field of its search form.
        assertTrue(target.body, target.contains("<td>finished-demo</td>") && target.contains("window[\"jobsLink\"] = new BackLink();")
                && target.contains("window[\"jobsLink\"].setBackLinkName(\"/tag/example.do\");")
                && target.contains("<input type=\"hidden\" name=\"" + P + "BACK_MODULE_ID\" value=\"1501\"/>"));

        // a link with a back link name but no back module keeps the way back
        assertTrue(web.post("/sys/scheduleActionMgmt.do", P + "TO_LINK_ID", "jobsLink", P + "BACK_LINK_NAME", "/tag/example.do",
                P + "BACK_MODULE_ID", "", "current_module_id", "130").contains("window[\"jobsLink\"] = new BackLink();"));

        // The same link fields posted to /backLink.do lead to the page BACK_LINK_NAME names,
        // opened with a query string.
        WebClient.Response back = web.post("/backLink.do", LINK);
        assertTrue(back.url, back.url.contains("/tag/example.do?") && back.contains("<title>Tag examples</title>"));

        // a link without a back link name posts none, and the list then offers no way back
        assertTrue(page.body, page.contains("var jobsOnlyLink = new EntryLink();") && !page.contains("jobsOnlyLink.setBackLinkName"));
        // Only TO_LINK_ID is posted, as a link without a back link name sends.
        WebClient.Response noBack = web.post("/sys/scheduleActionMgmt.do", P + "TO_LINK_ID", "jobsOnlyLink", "current_module_id", "130");
        assertTrue(noBack.body, noBack.contains("<title>Scheduled jobs</title>") && !noBack.contains("BackLink"));
    }
}
