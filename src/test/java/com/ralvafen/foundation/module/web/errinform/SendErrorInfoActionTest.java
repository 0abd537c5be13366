/*
 * Checks that SendErrorInfoAction mails a user's error report only to the system administrator and
 * then forwards to main. Before each test the mail.smtp.class property points JavaMail at
 * RecordingTransport, and after each test it is cleared. That transport connects without a server
 * and keeps every recipient address instead of sending. The test compares the kept addresses with
 * the administrator address from the settings.
 */
package com.ralvafen.foundation.module.web.errinform;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.mail.Address;
import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.URLName;

import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

/** The error report a user sends from the error page. */
public class SendErrorInfoActionTest {

    /**
     * Stands in for the mail server's transport (registered in META-INF/javamail.providers and
     * chosen for smtp through mail.smtp.class): keeps the recipients of each message sent.
     */
    public static class RecordingTransport extends Transport {
        /**
         * Static because JavaMail creates the transport itself. It is cleared before each test, so
         * only that test's recipients remain.
         */
        static final List<String> RECIPIENTS = new ArrayList<String>();

        public RecordingTransport(Session session, URLName urlname) {
            super(session, urlname);
        }

        @Override
        protected boolean protocolConnect(String host, int port, String user, String password) {
            // Returning true lets connect succeed with no mail server behind it.
            return true;
        }

        @Override
        public void sendMessage(Message msg, Address[] addresses) {
            // Every address the action sends to is kept, so any recipient taken from the form's to
            // or cc fields would show up in the list.
            for (Address address : addresses) {
                RECIPIENTS.add(address.toString());
            }
        }
    }

    @Before
    public void useTheRecordingTransport() {
        RecordingTransport.RECIPIENTS.clear();
        System.setProperty("mail.smtp.class", RecordingTransport.class.getName());
    }

    @After
    public void restoreTheTransport() {
        System.clearProperty("mail.smtp.class");
    }

    @Test
    public void mailsTheReportToTheAdministratorOnly() throws Exception {
        ErrorInfoMailForm form = new ErrorInfoMailForm();
        // The form names other recipients, and the assertion shows that the action still sends
        // only to the administrator.
        form.setMailToAddress("colleague@example.org");
        form.setCcAddress("me@example.org");
        form.setMailSubject("ErrorHappen");
        form.setErrorInfo("the user page failed");
        ActionMapping mapping = new ActionMapping();
        // The mapping holds a forward named main for the action to return.
        mapping.addForwardConfig(new ActionForward("main", "/main.jsp", false));

        ActionForward forward = new SendErrorInfoAction().process(mapping, form, new MockHttpServletRequest(),
            new MockHttpServletResponse());

        assertEquals("main", forward.getName());
        // SYS_ADMIN_EMAIL of env.properties
        assertEquals(Arrays.asList("admin@localhost"), RecordingTransport.RECIPIENTS);
    }
}
