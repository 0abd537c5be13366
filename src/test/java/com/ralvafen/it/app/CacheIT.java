/*
 * Logs in and opens the main menu. It then lists the cache regions, expecting REGION_MAIN_MENU
 * among them, and clears that region. The answer to the clear shows the region again, with 0 in
 * the cell after its name.
 */
package com.ralvafen.it.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralvafen.it.WebClient;

import org.junit.Test;

/** Cache: the region monitor and clearing a region. */
public class CacheIT {

    @Test
    public void listsTheRegionsAndClearsOne() throws Exception {
        WebClient web = new WebClient();
        web.login();
        web.get("/mainMenu.do");
        WebClient.Response list = web.get("/tool/cacheManager.CacheRegionInfo.do?current_module_id=7003");
        assertEquals(list.toString(), 200, list.status);
        assertTrue(list.toString(), list.contains("<td>REGION_MAIN_MENU</td>"));
        WebClient.Response cleared = web.get("/tool/cacheManager.CacheRegionOp.do?requestAction=clearCache&regionName=REGION_MAIN_MENU");
        assertTrue(cleared.toString(), cleared.contains("<td>REGION_MAIN_MENU</td><td>0</td>"));
    }
}
