/*
 * Drives the faces layout example page. A GET renders the panel grid, then two postbacks follow.
 * Each postback sends the view state scraped from the response just before it, so the calls must
 * stay in order.
 */
package com.ralvafen.it.faces;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralvafen.it.WebClient;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/** Faces layout family: the example page renders its panel grid and box, and posts back. */
public class FacesLayoutIT {

    private static final String PAGE = "/faces-examples/layout.xhtml";

    /**
     * Finds the hidden view state input and returns its value, failing the test if it is absent;
     * the pattern needs name, id and value in exactly this order.
     */
    static String viewState(WebClient.Response page) {
        Matcher m = Pattern.compile("name=\"javax.faces.ViewState\" id=\"javax.faces.ViewState\" value=\"([^\"]*)\"")
            .matcher(page.body);
        assertTrue(page.toString(), m.find());
        return m.group(1);
    }

    @Test
    public void rendersAndPostsBack() throws Exception {
        WebClient web = new WebClient();
        web.login();
        WebClient.Response page = web.get(PAGE + "?current_module_id=9101");
        assertEquals(page.toString(), 200, page.status);
        assertTrue(page.toString(), page.contains("<table id=\"layoutForm:grid\">"));
        assertTrue(page.toString(), page.contains("<td class=\"cell\">Name</td>"));

        // The _SUBMIT field and the button's name and value copy what the rendered form posts when
        // Send is clicked.
        WebClient.Response posted = web.post(PAGE, "layoutForm:name", "Alice", "layoutForm_SUBMIT", "1",
            "layoutForm:send", "Send", "javax.faces.ViewState", viewState(page));
        assertTrue(posted.toString(), posted.contains("posted Alice"));

        // the name is required: an empty post keeps the old value and says so
        WebClient.Response empty = web.post(PAGE, "layoutForm:name", "", "layoutForm_SUBMIT", "1",
            "layoutForm:send", "Send", "javax.faces.ViewState", viewState(posted));
        assertTrue(empty.toString(), empty.contains("id=\"layoutForm:nameMessage\""));
        // An empty name accepted would render "posted " with nothing before the closing span.
        assertFalse(empty.toString(), empty.contains("posted </span>"));
    }
}
