/*
 * Logs in and drives the favourite pages. The theme tree lists Blue; theme 2 is then renamed and
 * given a style-sheet URL for langID 011. Last, a user chooses theme 2, and the redirects end on
 * the main menu.
 */
package com.ralvafen.it.app;

import static org.junit.Assert.assertTrue;

import com.ralvafen.it.WebClient;

import org.junit.Test;

/** Favourites: CSS theme maintenance and a user's choice of theme. */
public class FavorIT {

    @Test
    public void maintainsACssThemeAndItsFiles() throws Exception {
        WebClient web = new WebClient();
        web.login();
        assertTrue(web.get("/tool/favor.cssTypeTree.do?current_module_id=7008").contains(">Blue<"));
        // opUpdate on cssType 2 changes its description, which the tree then shows.
        WebClient.Response saved = web.post("/tool/favor.maintainCssType.do", "opType", "opUpdate", "cssType", "2",
                "description", "Sea blue");
        assertTrue(saved.toString(), saved.contains("Done."));
        assertTrue(web.get("/tool/favor.cssTypeTree.do").contains("Sea blue"));
        // The answer's form shows the saved URL back as a field value.
        WebClient.Response defs = web.post("/tool/favor.maintainCssDef.do", "cssType", "2", "langID", "011",
                "cssURL", "/css/sea.css");
        assertTrue(defs.toString(), defs.contains("value=\"/css/sea.css\""));
    }

    @Test
    public void aUserChoosesATheme() throws Exception {
        WebClient web = new WebClient();
        web.login();
        // Choosing a theme redirects, and the redirects end on the main menu.
        WebClient.Response home = web.get("/favor/userFavor.do?current_module_id=7008&method=chooseFavorCss&cssType=2");
        assertTrue(home.toString(), home.contains("Main menu"));
    }
}
