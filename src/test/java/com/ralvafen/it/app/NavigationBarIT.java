package com.ralvafen.it.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralvafen.it.WebClient;

import org.junit.Test;

/** Navigation bar: image query and maintenance, category and page names. */
public class NavigationBarIT {

    @Test
    public void queriesAndSavesImages() throws Exception {
        WebClient web = new WebClient();
        web.login();
        WebClient.Response list = web.get("/navigationbar/queryImage.do?current_module_id=7013&moduleId=100&pageNo=1&pageSize=10");
        assertTrue(list.toString(), list.contains("id=\"totalSize\">2<"));
        WebClient.Response saved = web.post("/navigationbar/imageSave.do", "imageId", "", "moduleId", "100",
                "categoryId", "1", "pageId", "1", "imageUrl", "/images/fund.gif", "location", "3");
        assertEquals(saved.toString(), 200, saved.status);
        assertTrue(web.get("/navigationbar/queryImage.do?moduleId=100&pageNo=1&pageSize=10").contains("id=\"totalSize\">3<"));
    }

    @Test
    public void savesACategoryNameOnce() throws Exception {
        WebClient web = new WebClient();
        web.login();
        assertEquals("", web.post("/navigationbar/categorySave.do?current_module_id=7013", "categoryName", "Claims").body.trim());
        // the same name again is refused with a message
        String again = web.post("/navigationbar/categorySave.do", "categoryName", "Claims").body.trim();
        assertTrue(again, again.length() > 0);
    }
}
