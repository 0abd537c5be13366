/*
 * Logs in as the administrator, reads the plugin list and changes module states through
 * changeState.do. Each time, the state is read back from the page that the post returns. stateOf
 * finds a module's key on the page and takes the single character after the next class="state">
 * marker. In that character 1 stands for enabled and 0 for disabled.
 */
package com.ralvafen.it;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Plugin administration: the plugins and their modules, and switching a module off and on. */
public class PluginAdminIT {

    private static final String LIST = "/foundation/plugin/listAllPlugins.do?current_module_id=101";
    private static final String MODULE = "system.security:userLoginTimeListener";

    /**
     * class="state"> is 14 characters long, so the substring is the one character that follows the
     * marker after the key.
     */
    private static String stateOf(String page, String key) {
        int at = page.indexOf(key);
        int state = page.indexOf("class=\"state\">", at);
        return page.substring(state + 14, state + 15);
    }

    @Test
    public void listsThePluginsAndTogglesAModule() throws Exception {
        WebClient web = new WebClient();
        web.login();
        WebClient.Response list = web.get(LIST);
        assertEquals(list.toString(), 200, list.status);
        assertTrue(list.body, list.contains("System security"));
        assertTrue(list.body, list.contains("system.security:jdbcAuthenticator"));
        assertEquals("1", stateOf(list.body, MODULE));

        // a change without a key fails, and leaves the later changes working
        web.post("/foundation/plugin/changeState.do");
        // Each post flips the state, from 1 to 0 and then back to 1, so the module ends as it
        // began.
        WebClient.Response off = web.post("/foundation/plugin/changeState.do", "completeKey", MODULE);
        assertEquals("0", stateOf(off.body, MODULE));
        WebClient.Response on = web.post("/foundation/plugin/changeState.do", "completeKey", MODULE);
        assertEquals("1", stateOf(on.body, MODULE));

        // a required module stays enabled
        WebClient.Response required = web.post("/foundation/plugin/changeState.do", "completeKey", "system.security:jdbcAuthenticator");
        // The request for the required module leaves its state at 1.
        assertEquals("1", stateOf(required.body, "system.security:jdbcAuthenticator"));
    }
}
