/*
 * Downloads an HTML page over plain HTTP and packs it, with the files it links to, into a
 * multipart/related MIME body for mail. fetchURL first fetches the page text into msPage.
 * getAndReplaceLinks then rewrites each quoted link after one of the four known attribute prefixes
 * into a cid: reference, using getAbstractURL to turn the link into a path on the same server, and
 * records that path with its id in mhImage. Finally, getImage fetches each recorded path, and the
 * file is added as an inline part whose Content-ID matches. The methods share msPage, mhImage and
 * the current-image fields, so two calls running at once on one instance would overwrite each
 * other's state.
 */
package com.ralvafen.foundation.common.mail;

import com.ralvafen.foundation.common.dbutils.ByteArrayDataSource;

import java.io.IOException;
import java.util.StringTokenizer;

import javax.activation.DataHandler;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMultipart;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.methods.GetMethod;

/**
 * 
 * <p>
 * Description: fetch the page binary
 * </p>
 */
public class UrlFetcher {
    //html to be feteched
    private String msPage = null;

    //images the html page needed
    //image URL and Id
    private java.util.Hashtable mhImage = null;

    //how many times fetching the page will be tried
    private static final int mnRetryTimes = 3;

    //length of current image data
    private int mnCurImageLen;

    //data current image
    private byte[] mbCurImageData;

    //min length of page
    private int mnMinPageLen = 0;

    //Is multipart/related mode will be used or not
    private boolean includeImage = true;

    //find link image
    private static final String[] sLinkPrifix = { "IMG SRC=\"", "img src=\"",
            "background=\"", "link href=\"" };

    /**
     * Closing marker for the prefix at the same index in sLinkPrifix; both arrays must keep the
     * same length and order, since getAndReplaceLinks reads them by one shared index.
     */
    private static final String[] sLinkPostfix = { "\"", "\"", "\"", "\"" };

    /**
     * fetch the page and its images,then the html page replace the image
     * dependency with "cid:idxxx"
     * 
     * @param pServer
     *            String
     * @param pPort
     *            int
     * @param pURL
     *            String
     * @return MimeMultipart
     * @throws Exception
     */
    public MimeMultipart fetchURL(String pServer, int pPort, String pURL)
            throws Exception {

        MimeMultipart mMP = new MimeMultipart();
        // The related subtype lets the HTML part refer to the parts added later by their
        // Content-ID.
        mMP.setSubType("related");

        // Resetting both fields drops the page and link map of any earlier call on this instance,
        // so ids start again at id1.
        msPage = null;
        mhImage = new java.util.Hashtable();

        boolean rc;
        rc = true;
        // Up to mnRetryTimes (3) attempts; the loop stops at the first success, and rc holds the
        // result of the last attempt made.
        for (int i = 0; i < mnRetryTimes; i++) {
            if (rc = getPage(pServer, pPort, pURL))
                break;
        }
        if (!rc) {
            throw new Exception("Exception:get page data error!");
        }

        // Must run after the page is fetched, since it reads and rewrites msPage and fills
        // mhImage, which the loop below walks.
        rc = getAndReplaceLinks(pURL, pServer, pPort);

        if (!rc) {
            throw new Exception("Exception:get and replace image error!");
        }

        // The page goes first as part id0; the link ids handed out by getAndReplaceLinks start at
        // id1, so they never clash with it.
        MimeBodyPart mbp0 = new MimeBodyPart();
        mbp0.setContent(msPage, "text/html;charset=UTF-8");
        mbp0.setHeader("Content-ID", "id0");

        mMP.addBodyPart(mbp0);
        MimeBodyPart mbp1 = null;

        if (mhImage.size() > 0) {
            // Hashtable enumeration order is not defined, so the order of the added parts need not
            // follow the order of the links in the page.
            java.util.Enumeration keys = mhImage.keys();

            while (keys.hasMoreElements()) {
                String key = (String) keys.nextElement();
                // A path whose fetch fails adds no part and raises no error.
                if (getImage(key, pServer, pPort)) {
                    // getImage keeps its result in shared fields, so the bytes are copied out
                    // before the next call replaces them.
                    byte[] bb = new byte[mnCurImageLen];
                    for (int i = 0; i < mnCurImageLen; i++)
                        bb[i] = mbCurImageData[i];

                    mbp1 = new MimeBodyPart();
                    // The id is wrapped in angle brackets as a Content-ID header value; the page
                    // refers to it as cid:idN.
                    mbp1.setHeader("Content-ID", "<"
                            + (String) mhImage.get(key) + ">");

                    // The type depends on whether the lower-cased path contains the extension
                    // anywhere after its first character, not only at the end. For example,
                    // /img/logo.jpg gives image/jpg and the file name id1.jpg, while a path with
                    // none of the three extensions is sent as application/octet-stream, named by
                    // its bare id.
                    if (key.toLowerCase().indexOf(".jpg") > 0) {
                        mbp1.setDataHandler(new DataHandler(
                                new ByteArrayDataSource(bb, "image/jpg")));
                        mbp1.setFileName((String) mhImage.get(key) + ".jpg");
                        mbp1.setHeader("Content-Type", "image/jpg");
                    } else if (key.toLowerCase().indexOf(".gif") > 0) {
                        mbp1.setDataHandler(new DataHandler(
                                new ByteArrayDataSource(bb, "image/gif")));
                        mbp1.setFileName((String) mhImage.get(key) + ".gif");
                        mbp1.setHeader("Content-Type", "image/gif");
                    } else if (key.toLowerCase().indexOf(".css") > 0) {
                        mbp1.setDataHandler(new DataHandler(
                                new ByteArrayDataSource(bb, "text/css")));
                        mbp1.setFileName((String) mhImage.get(key) + ".css");
                        mbp1.setHeader("Content-Type", "text/css");
                    } else {
                        mbp1.setHeader("Content-Type",
                                "application/octet-stream");
                        mbp1.setDataHandler(new DataHandler(
                                new ByteArrayDataSource(bb,
                                        "application/octet-stream")));
                        mbp1.setFileName((String) mhImage.get(key));
                    }
                    // Inline disposition asks mail clients to show the part within the page rather
                    // than as an attachment.
                    mbp1.setDisposition("inline");

                    mMP.addBodyPart(mbp1);
                }
            }

        }

        return mMP;

    }

    /**
     * fetch the page
     * 
     * @param pServer
     *            String
     * @param pPort
     *            int
     * @param pURL
     *            String
     * @return boolean
     * @throws Exception
     */
    private boolean getPage(String pServer, int pPort, String pURL) throws Exception {
        HttpClient client = new HttpClient();

        String url = "http://" + pServer + ":" + pPort + pURL;
        HttpMethod method = new GetMethod(url);

        try {
            int statusCode = client.executeMethod(method);
            // Any status other than 200 counts as failure, which lets fetchURL try again.
            if (statusCode != HttpStatus.SC_OK) {
                System.err.println("Method failed: " + method.getStatusLine());
                return false;
            } else {

                byte[] responseBody = method.getResponseBody();
                // The body is always decoded as UTF-8, whatever charset the server declares, which
                // matches the UTF-8 charset given to the HTML part later.
                msPage = new String(responseBody, "UTF-8");
            }
        } catch (HttpException e) {
            // Protocol and transport errors are printed and turned into false so the caller's
            // retry loop can go on; other exceptions propagate.
            System.err.println("Fatal protocol violation: " + e.getMessage());
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            System.err.println("Fatal transport error: " + e.getMessage());
            e.printStackTrace();
            return false;
        } finally {
            // Runs on every path, including the early returns, so the connection is given back
            // each time.
            method.releaseConnection();
        }

        return true;
    }

    /**
     * replace by new dependency
     * 
     * @param sBaseURL
     *            String
     * @param pServer
     *            String
     * @param pPort
     *            int
     * @return boolean
     */
    private boolean getAndReplaceLinks(String sBaseURL, String pServer,
            int pPort) throws Exception {
        // Makes one pass over the page for each prefix pair and rebuilds msPage in a new buffer on
        // each pass, so later passes see the text that earlier passes have already rewritten.
        boolean rc = true;
        // Counted across all passes, so each distinct path gets its own id, whichever attribute it
        // came from.
        int nImgCount = 0;
        try {
            String sAbsLink = null;
            for (int i = 0; i < sLinkPrifix.length; i++) {
                int pos = 0;

                int pos1 = 0;
                int pos2 = 0;

                String pre = sLinkPrifix[i];
                String post = sLinkPostfix[i];
                String tag = "";

                int prelen = pre.length();
                int postlen = post.length();
                StringBuffer buff = new StringBuffer(msPage.length());
                while (pos < msPage.length()) {
                    boolean bImage = false;
                    // Matching is case sensitive: only the exact prefix spellings are found, so
                    // for example Img Src=" is left as it is.
                    pos1 = msPage.indexOf(pre, pos);
                    if (pos1 == -1)
                        break;
                    pos2 = msPage.indexOf(post, pos1 + prelen);
                    if (pos2 == -1)
                        break;
                    // Copies the untouched text up to and including the prefix; the text between
                    // the prefix and the closing quote becomes tag.
                    buff.append(msPage.substring(pos, pos1 + prelen));
                    tag = msPage.substring(pos1 + prelen, pos2);
                    sAbsLink = getAbstractURL(sBaseURL, tag, pServer, pPort);

                    // An unresolvable link, such as an empty one, is kept: the scan resumes just
                    // after the prefix, so the link text is copied through unchanged with the next
                    // chunk.
                    if (sAbsLink == null) {
                        pos = pos1 + prelen;
                        continue;
                    }

                    if (includeImage) {
                        // A path already seen reuses its id, so a file linked twice is fetched and
                        // attached only once.
                        if (mhImage.containsKey(sAbsLink)) {
                            buff.append("cid:" + (String) mhImage.get(sAbsLink));
                        } else {
                            nImgCount++;
                            // For example, with base /dir/page.html, img src="a.gif" resolves to
                            // /dir/a.gif and becomes img src="cid:id1".
                            buff.append("cid:id" + nImgCount);
                            mhImage.put(sAbsLink, "id" + nImgCount);
                        }
                    } else {
                        // Without included images, the link is made absolute against the same
                        // server instead, and mhImage stays empty.
                        buff.append("http://" + pServer + ":" + pPort
                                + sAbsLink);
                    }

                    buff.append(post);
                    // Moves past the closing quote, which was just written back.
                    pos = pos2 + postlen;

                } // end while

                // Text after the last match, or the whole page when nothing matched, is carried
                // over before msPage is replaced.
                if (pos < msPage.length()) {
                    buff.append(msPage.substring(pos, msPage.length()));
                }
                msPage = buff.toString();
            } // end for

        } catch (Exception e) {
            // Errors are printed and rethrown to the caller.
            e.printStackTrace();
            rc = false;
            throw e;
        }

        return rc;
    }

    /**
     * fetch image
     * 
     * @param pURL
     *            String
     * @param pServer
     *            String
     * @param pPort
     *            int
     * @return boolean
     */
    private boolean getImage(String pURL, String pServer, int pPort) throws Exception {
        HttpClient client = new HttpClient();
        // Same request as getPage, but the raw bytes are kept in mbCurImageData and mnCurImageLen
        // instead of being decoded; each successful call replaces the previous image, and a failed
        // call leaves both fields as they were.
        String url = "http://" + pServer + ":" + pPort + pURL;
        HttpMethod method = new GetMethod(url);

        try {
            int statusCode = client.executeMethod(method);
            if (statusCode != HttpStatus.SC_OK) {
                System.err.println("Method failed: " + method.getStatusLine());
                return false;
            } else {
                byte[] responseBody = method.getResponseBody();
                mbCurImageData = responseBody;
                mnCurImageLen = responseBody.length;
            }
        } catch (HttpException e) {
            System.err.println("Fatal protocol violation: " + e.getMessage());
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            System.err.println("Fatal transport error: " + e.getMessage());
            e.printStackTrace();
            return false;
        } finally {
            method.releaseConnection();
        }

        return true;
    }

    /**
     * get abstracted URL absolute
     * 
     * @param sBaseURL
     *            String
     * @param sSubURL
     *            String
     * @param pServer
     *            String
     * @param pPort
     *            int
     * @return String
     */
    private String getAbstractURL(String sBaseURL, String sSubURL,
            String pServer, int pPort) throws Exception {

        // Resolves a link to a path on the server: absolute http links lose their scheme and host,
        // links starting with / are kept as they are, and relative links are joined to the
        // directory of sBaseURL. Null means the caller leaves the link alone.
        String sNewURL = null;

        if ((sBaseURL == null) || (sSubURL == null))
            return null;
        if ((sBaseURL.length() == 0) || (sSubURL.length() == 0))
            return null;

        // find http:// in sub url
        if (sSubURL.length() > 7) {
            if ("HTTP://".equals(sSubURL.substring(0, 7).toUpperCase())) {

                int p = sSubURL.indexOf("/", 8);
                if (p > 1) {
                    sNewURL = sSubURL.substring(p, sSubURL.length());
                    return sNewURL;
                } else
                    return null;
            }
        }

            //replace '../'
        if (!("/".equals(sSubURL.substring(0, 1))))
            try {

                // Counts the leading .. segments in n; sRemain collects the first other segment
                // and every segment after it, joined by /.
                StringTokenizer st = new StringTokenizer(sSubURL, "/");
                int n = 0;
                String tmp = null;
                while ((st.hasMoreTokens())) {
                    tmp = st.nextToken();
                    if ("..".equals(tmp))
                        n++;
                    else
                        break;
                }

                String sRemain = null;
                sRemain = tmp;
                while ((st.hasMoreTokens())) {
                    tmp = st.nextToken();
                    sRemain = sRemain + "/" + tmp;
                }

                // Walks back over the base until it has passed n+1 slashes, leaving pos just
                // before the last one passed, so the prefix kept is the directory the link climbs
                // to. For base /a/dir/page.html and ../b.gif, n is 1: the slashes at index 6 and 2
                // are passed, pos stops at 1, the prefix is /a, and the result is /a/b.gif.
                byte[] buff = sBaseURL.getBytes();
                int pos = 0;
                for (int i = buff.length - 1; i >= 0; i--) {
                    pos = i;
                    if (n < 0)
                        break;
                    if (buff[i] == '/')
                        n--;

                }

                sNewURL = "/" + sRemain;

                // When the walk reaches the leading slash, pos ends at 0 and only /sRemain is
                // returned; for example, base /page.html with a.gif gives /a.gif.
                if (pos > 0) {
                    sNewURL = new String(buff, 0, pos + 1) + sNewURL;
                }

                return sNewURL;

            } catch (Exception e) {
                e.printStackTrace();
                sNewURL = null;
                throw e;
            }
        else
            sNewURL = sSubURL;

        return sNewURL;

    }// end method

}
