/*
 * Checks that PageJSTag writes nothing when the request address ends in a folder instead of a page
 * name. It runs the tag against Spring's mock servlet, request and page contexts.
 */
package com.ralvafen.foundation.module.tag.uri;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockPageContext;
import org.springframework.mock.web.MockServletContext;

/** The page's script tags, named after the page the request address ends in. */
public class PageJSTagTest {

    @Test
    public void aFolderAddressRendersWithoutScripts() throws Exception {
        // The servlet context is rooted at src/main/webapp, so any resource lookup by the tag
        // reads the project's web files.
        MockServletContext context = new MockServletContext("file:src/main/webapp");
        // The URI ends in a slash, so no page name follows the last slash.
        MockHttpServletRequest request = new MockHttpServletRequest(context, "GET", "/tag/");
        MockHttpServletResponse response = new MockHttpServletResponse();
        MockPageContext page = new MockPageContext(context, request, response);
        PageJSTag tag = new PageJSTag();
        tag.setPageContext(page);
        tag.doStartTag();
        // The tag writes through the page context into the mock response, so an empty body means
        // no script tag was written.
        assertEquals("", response.getContentAsString());
    }
}
