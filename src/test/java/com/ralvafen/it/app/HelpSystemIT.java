/*
 * Logs in and opens the help pages: the contents page, the help of a module without a manual, and
 * the edit page. A download whose moduleID climbs out with ../ is answered with the not-found text
 * instead of a file.
 */
package com.ralvafen.it.app;

import static org.junit.Assert.assertTrue;

import com.ralvafen.it.WebClient;

import org.junit.Test;

/** Online help: the table of contents, a module's help, and the maintenance pages. */
public class HelpSystemIT {

    @Test
    public void browsesTheHelp() throws Exception {
        WebClient web = new WebClient();
        web.login();
        assertTrue(web.get("/tool/helpSystem/mainPage.do?current_module_id=7009").contains("Online help"));
        WebClient.Response none = web.get("/tool/helpSystem/moduleHelpGet.do?moduleID=7001");
        assertTrue(none.toString(), none.contains("no user manual provided"));
    }

    @Test
    public void refusesADownloadOutsideTheHelpFolder() throws Exception {
        WebClient web = new WebClient();
        web.login();
        assertTrue(web.get("/tool/helpSystem/mainPage4Edit.do?current_module_id=7010").contains("Online help"));
        // The moduleID ../x points outside the help folder, so the answer is the not-found
        // message.
        WebClient.Response missing = web.get("/tool/helpSystem/downLoad.do?moduleID=../x&langId=011");
        assertTrue(missing.toString(), missing.contains("Not found help file!"));
    }
}
