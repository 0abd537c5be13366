package com.ralvafen.pub.util;

import com.ralvafen.foundation.common.mail.UrlFetcher;

import javax.mail.internet.MimeMultipart;

public class Mail extends com.ralvafen.foundation.common.mail.Mail {

    /**
     * Fetches the content from the given URL and uses it as the mail content.
     *
     * @param pServer server serving the content
     * @param pPort  port of that server
     * @param pURL   content url
     */
    public void setURL(String pServer, int pPort, String pURL) {
        // setContent runs only after the fetch succeeds. A failed fetch leaves the previous
        // content unchanged.
        try {
            MimeMultipart multipart = new UrlFetcher().fetchURL(pServer, pPort, pURL);
            super.setContent(multipart);
        } catch (Exception e) {
            // Checked failures become unchecked, so callers need no throws clause.
            throw new RuntimeException(e);
        }
    }
}
