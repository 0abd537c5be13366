package com.ralvafen.it.sysmgmt;

import static org.junit.Assert.assertTrue;

import com.ralvafen.it.WebClient;

import org.junit.Test;

/**
 * Authority profiles: the search lists each profile with its organisation for download. The
 * download itself stops on H2 (its menu sheet's SQL uses CONNECT BY). The upload refuses a file
 * that is no workbook.
 */
public class AuthorityProfileIT {

    @Test
    public void listsProfilesOfTheHeadOffice() throws Exception {
        WebClient web = new WebClient();
        web.login();
        // actionType 1 runs the search for organisation 1.
        WebClient.Response found = web.post("/sys/AuthorityProfileDownload.do?current_module_id=610", "actionType", "1", "organId", "1");
        assertTrue(found.toString(), found.contains("value=\"1,1\""));
        assertTrue(found.toString(), found.contains("1 Administrator"));
    }

    @Test
    public void uploadRefusesAFileThatIsNoWorkbook() throws Exception {
        WebClient web = new WebClient();
        web.login();
        // A tab-separated text named .xls is no workbook and must be refused despite its
        // extension.
        WebClient.Response refused = web.postFile("/sys/AuthorityProfileUpload.do?current_module_id=610", "fileUpload", "profiles.xls",
                "Profile List\tadmin\n", "upload", "upload");
        assertTrue(refused.toString(), refused.contains("Upload failed.Not legal XLS file."));
    }
}
