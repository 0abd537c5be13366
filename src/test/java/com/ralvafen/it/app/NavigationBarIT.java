/*
 * Drives the navigation-bar pages of the running application through a logged-in WebClient, with a
 * new client for each test, and checks the HTML or text bodies that come back. The image test
 * reads the total count before and after a save. The name tests expect an empty body on success
 * and a message on refusal. The bar tests switch the bar off and on with changeStatus.do. The
 * tests rely on data already present: two policy images at the start, and a bar that shows Policy
 * followed by Claim.
 */
package com.ralvafen.it.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralvafen.it.WebClient;

import org.junit.Test;

/** Navigation bar: image query and maintenance, category and page names. */
public class NavigationBarIT {

    @Test
    public void queriesAndSavesImages() throws Exception {
        WebClient web = new WebClient();
        web.login();
        WebClient.Response list = web.get("/navigationbar/queryImage.do?current_module_id=7013&moduleId=policy&pageNo=1&pageSize=10");
        // The list page reports its row count in the element with id totalSize. Two images are
        // expected before the save, so the save below is proved by the count reaching three.
        assertTrue(list.toString(), list.contains("id=\"totalSize\">2<"));
        // a page past the last one shows no rows
        assertTrue(web.get("/navigationbar/queryImage.do?moduleId=policy&pageNo=2&pageSize=10").contains("id=\"totalSize\">2<"));
        // The image is posted with an empty imageId. The count rising from two to three afterwards
        // shows that a new row was added.
        WebClient.Response saved = web.post("/navigationbar/imageSave.do", "imageId", "", "moduleId", "policy",
                "categoryId", "1", "pageId", "1", "imageUrl", "/images/fund.gif", "location", "3");
        assertEquals(saved.toString(), 200, saved.status);
        assertTrue(web.get("/navigationbar/queryImage.do?moduleId=policy&pageNo=1&pageSize=10").contains("id=\"totalSize\">3<"));
    }

    @Test
    public void savesACategoryNameOnce() throws Exception {
        WebClient web = new WebClient();
        web.login();
        // A successful save answers with an empty body. trim() drops surrounding whitespace, so
        // only the text is compared.
        assertEquals("", web.post("/navigationbar/categorySave.do?current_module_id=7013", "categoryName", "Claims").body.trim());
        // the same name again is refused with a message
        assertEquals("This name is already used.", web.post("/navigationbar/categorySave.do", "categoryName", "Claims").body.trim());
    }

    @Test
    public void savesAPageNameAndAnswersOnlyTheMessage() throws Exception {
        WebClient web = new WebClient();
        web.login();
        assertEquals("", web.post("/navigationbar/pageSave.do?current_module_id=7013", "pageName", "Underwriting").body.trim());
        // A pageId that matches no page gets the not-saved message as the whole trimmed body, with
        // no page around it.
        assertEquals("The change was not saved.", web.post("/navigationbar/pageSave.do", "pageId", "999", "pageName", "None").body.trim());
        // Unlike the saves, a delete with an empty imageId renders a page whose error element
        // carries the message.
        assertTrue(web.get("/navigationbar/imageDelete.do?imageId=").contains("id=\"error\">Choose an image first."));
    }

    @Test
    public void showsTheBarOfModulePolicyAndClosesIt() throws Exception {
        WebClient web = new WebClient();
        web.login();
        // (?s) lets .* run across line breaks, \s* allows whitespace around each link text, and
        // &gt; is the escaped separator between Policy and the entries after it.
        String bar = web.get("/navigationbar/navigationBar.xhtml?current_module_id=7013").body;
        assertTrue(bar, bar.matches("(?s).*You're Here: <a href=\"#\">\\s*Policy\\s*</a>&gt;.*<a href=\"#\">\\s*Claim\\s*</a>.*"));
        // Each changeStatus post switches the bar: this one hides it, and the repeated post below
        // shows it again.
        assertEquals(200, web.post("/navigationbar/changeStatus.do").status);
        assertFalse(web.get("/navigationbar/navigationBar.xhtml").contains("You're Here"));
        web.post("/navigationbar/changeStatus.do");
        assertTrue(web.get("/navigationbar/navigationBar.xhtml").contains("You're Here"));
    }

    @Test
    public void closesTheBarBeforeItWasShown() throws Exception {
        WebClient web = new WebClient();
        web.login();
        // Switching before navigationBar.xhtml was ever requested still hides the bar, so no
        // earlier view of it is needed.
        assertEquals(200, web.post("/navigationbar/changeStatus.do?current_module_id=7013").status);
        assertFalse(web.get("/navigationbar/navigationBar.xhtml").contains("You're Here"));
    }
}
