/*
 * Sends a GET request under the context path /ls through
 * LimitationTypeCustomURL.create(url).doResponse with role id 5. The mock response then shows
 * whether the page was forwarded or redirected, and to which address. A "redirect:" prefix gives a
 * redirect that carries the role id, and either no prefix or a "forward" prefix gives a forward to
 * the bare path.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.ctrl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

/** The custom page of a limitation type: forward inside the application or redirect with the role id. */
public class LimitationTypeCustomURLTest {

    /**
     * Takes the limitation type's custom URL text, as it would be configured, and returns the
     * response that it produced.
     */
    private MockHttpServletResponse respond(String url) throws Exception {
        MockHttpServletRequest request = new MockHttpServletRequest("GET", "/ls/sys/RoleListAccessRights.do");
        // The mock request does not take its context path from the URI, so it has to be set here,
        // or redirects would get no /ls prefix.
        request.setContextPath("/ls");
        MockHttpServletResponse response = new MockHttpServletResponse();
        // Role id 5 is the value that redirects append as roleId=5.
        LimitationTypeCustomURL.create(url).doResponse(request, response, Long.valueOf(5));
        return response;
    }

    @Test
    public void redirectAddsContextPathAndRoleId() throws Exception {
        // Spaces after "redirect:" are dropped, then /ls goes in front and ?roleId=5 is added to
        // the path.
        assertEquals("/ls/a/b.do?roleId=5", respond("redirect: /a/b.do").getRedirectedUrl());
        // Surrounding blanks are trimmed, and a URL that already has a query gets &roleId=5 rather
        // than a second '?'.
        assertEquals("/ls/x.do?a=1&roleId=5", respond("  redirect:/x.do?a=1 ").getRedirectedUrl());
        // an absolute address gets no context path
        assertEquals("http://host/p.do?roleId=5", respond("redirect:http://host/p.do").getRedirectedUrl());
    }

    @Test
    public void forwardIsTheDefaultAndKeepsTheUrl() throws Exception {
        // Without a prefix the URL is forwarded as given, with no context path and no role id.
        MockHttpServletResponse plain = respond("/limit/page.do");
        assertEquals("/limit/page.do", plain.getForwardedUrl());
        assertNull(plain.getRedirectedUrl());
        // Blanks around the colon of "forward" are allowed.
        assertEquals("/limit/other.do", respond("forward : /limit/other.do").getForwardedUrl());
    }
}
