package com.ralvafen.it;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertTrue;

/**
 * The one HTTP helper of the integration tests: a browser-like client with its own cookie jar
 * that follows redirects itself (keeping the cookies set on the way), logs in through the
 * application's login form and sends GET and POST requests.
 * The application's address comes from system property {@code app.url}.
 */
public class WebClient {

    /** The seeded administrator (src/main/resources/db/start.sql). */
    public static final String ADMIN_USER = "admin";
    public static final String ADMIN_PASSWORD = "admin";

    private final String base;
    /**
     * Name to value in first-set order; a later Set-Cookie with the same name replaces the value
     * and keeps its place.
     */
    private final Map<String, String> cookies = new LinkedHashMap<String, String>();

    public WebClient() {
        this(System.getProperty("app.url", "http://localhost:8080"));
    }

    public WebClient(String base) {
        // Drops one trailing slash, as every path starts with '/': "base/" plus "/x" becomes
        // "base/x".
        this.base = base.endsWith("/") ? base.substring(0, base.length() - 1) : base;
    }

    /** Logs in as the seeded administrator. */
    public Response login() throws IOException {
        return login(ADMIN_USER, ADMIN_PASSWORD);
    }

    /** Posts the login form to the action its page names; the answer is the page the redirects end on. */
    public Response login(String user, String password) throws IOException {
        // Takes the first action attribute on the login page, so the login form must be the first
        // form there.
        Matcher action = Pattern.compile("action=\"([^\"]*)\"").matcher(get("/loginPage.do").body);
        assertTrue("no login form", action.find());
        // The answer is the page the redirects end on: the main menu when the login succeeds.
        return post(action.group(1), "userName", user, "userPassword", password);
    }

    public Response logout() throws IOException {
        return get("/logout.do");
    }

    /** GET of a path under the application (with its query string, if any). */
    public Response get(String path) throws IOException {
        return send("GET", path, null);
    }

    /** POST of a form: name/value pairs, URL-encoded. */
    public Response post(String path, String... nameValues) throws IOException {
        StringBuilder body = new StringBuilder();
        // Pairs run name, value; an odd trailing name is dropped and a null value is sent as
        // empty.
        for (int i = 0; i + 1 < nameValues.length; i += 2) {
            if (body.length() > 0) {
                body.append('&');
            }
            body.append(URLEncoder.encode(nameValues[i], "UTF-8")).append('=')
                .append(URLEncoder.encode(nameValues[i + 1] == null ? "" : nameValues[i + 1], "UTF-8"));
        }
        return send("POST", path, body.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** POST of a multipart form: name/value pairs, then one file field (name, file name, content). */
    public Response postFile(String path, String fileField, String fileName, String content, String... nameValues)
            throws IOException {
        return postFile(path, fileField, fileName, content.getBytes(StandardCharsets.UTF_8), nameValues);
    }

    /** The same with the file's bytes sent as they are (a workbook, say); the other fields in UTF-8. */
    public Response postFile(String path, String fileField, String fileName, byte[] content, String... nameValues)
            throws IOException {
        // The nanosecond time gives each form its own boundary.
        String boundary = "----WebClient" + System.nanoTime();
        StringBuilder body = new StringBuilder();
        for (int i = 0; i + 1 < nameValues.length; i += 2) {
            // Each part is two dashes and the boundary, its header, a blank line, the value, then
            // CRLF.
            body.append("--").append(boundary).append("\r\nContent-Disposition: form-data; name=\"").append(nameValues[i])
                .append("\"\r\n\r\n").append(nameValues[i + 1]).append("\r\n");
        }
        body.append("--").append(boundary).append("\r\nContent-Disposition: form-data; name=\"").append(fileField)
            .append("\"; filename=\"").append(fileName).append("\"\r\nContent-Type: application/octet-stream\r\n\r\n");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bytes.write(body.toString().getBytes(StandardCharsets.UTF_8));
        bytes.write(content);
        // The CRLF ends the file content; the closing boundary carries two trailing dashes.
        bytes.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        return send("POST", path, bytes.toByteArray(), "multipart/form-data; boundary=" + boundary);
    }

    /** True while the jar holds a session cookie. */
    public boolean hasSession() {
        // Only the JSESSIONID cookie counts; other cookies in the jar do not make a session.
        return cookies.containsKey("JSESSIONID");
    }

    /** The value of the cookie called {@code name} in the jar, or null. */
    public String cookie(String name) {
        return cookies.get(name);
    }

    private Response send(String method, String path, byte[] body) throws IOException {
        return send(method, path, body, "application/x-www-form-urlencoded; charset=UTF-8");
    }

    private Response send(String method, String path, byte[] body, String contentType) throws IOException {
        String url = path.startsWith("http") ? path : base + path;
        // One request plus at most nine redirects per call; if the tenth answer is still a
        // redirect, the call throws.
        for (int hops = 0; hops < 10; hops++) {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            // Redirects are followed here, so the cookies set on each hop are stored and sent on
            // the next one.
            c.setInstanceFollowRedirects(false);
            c.setRequestMethod(method);
            if (!cookies.isEmpty()) {
                StringBuilder sb = new StringBuilder();
                for (Map.Entry<String, String> e : cookies.entrySet()) {
                    // All cookies go in one header, as "a=1; b=2", in jar order.
                    sb.append(sb.length() > 0 ? "; " : "").append(e.getKey()).append('=').append(e.getValue());
                }
                c.setRequestProperty("Cookie", sb.toString());
            }
            if (body != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", contentType);
                OutputStream out = c.getOutputStream();
                out.write(body);
                out.close();
            }
            // Reading the status completes the request; headers and body are read after it.
            int status = c.getResponseCode();
            // Cookies are taken from every answer, redirects included, before the next hop.
            keepCookies(c.getHeaderFields().get("Set-Cookie"));
            String location = c.getHeaderField("Location");
            // Error answers have their body on the error stream; getInputStream throws for a
            // status of 400 or more.
            byte[] bytes = read(status >= 400 ? c.getErrorStream() : c.getInputStream());
            // A 3xx answer without Location is returned as it is.
            if (status >= 300 && status < 400 && location != null) {
                // Location may be relative, so it is resolved against the URL just requested.
                url = new URL(new URL(url), location).toString();
                // For any 3xx status the next hop is a GET without the body, as a browser does
                // after a form post.
                method = "GET";
                body = null;
                continue;
            }
            // url is the last one requested, so Response.url shows where the redirects ended.
            return new Response(status, url, bytes);
        }
        throw new IOException("too many redirects from " + path);
    }

    private void keepCookies(List<String> setCookies) {
        if (setCookies == null) {
            return;
        }
        for (String sc : setCookies) {
            String pair = sc.split(";", 2)[0];
            int eq = pair.indexOf('=');
            // Entries with no '=' or an empty name are skipped.
            if (eq <= 0) {
                continue;
            }
            String name = pair.substring(0, eq).trim();
            String value = pair.substring(eq + 1).trim();
            // A cookie is removed when its header holds max-age=0 in any case or the text 1970, or
            // when its value is empty.
            boolean expired = sc.toLowerCase().contains("max-age=0") || sc.contains("1970");
            if (expired || value.isEmpty()) {
                cookies.remove(name);
            } else {
                cookies.put(name, value);
            }
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        // getErrorStream gives null when an error answer has no body; that becomes an empty body.
        if (in == null) {
            return new byte[0];
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        // The buffer is never empty, so read returns at least one byte or -1 at the end.
        for (int n; (n = in.read(buf)) > 0;) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    /** The final answer: status, the URL it came from (after redirects) and the body (as text and as bytes). */
    public static class Response {
        public final int status;
        public final String url;
        public final String body;
        public final byte[] bytes;

        Response(int status, String url, byte[] bytes) {
            this.status = status;
            this.url = url;
            this.bytes = bytes;
            // The text is always decoded as UTF-8, whatever charset the answer declares; bytes
            // keeps the raw content for binary answers such as a zip.
            this.body = new String(bytes, StandardCharsets.UTF_8);
        }

        public boolean contains(String text) {
            return body.contains(text);
        }

        /** The ticked check boxes called {@code name}, as the name/value pairs a browser posts for them. */
        public String[] ticked(String name) {
            List<String> pairs = new ArrayList<String>();
            // Matches only inputs written as name, value, then checked, in that order; name="days"
            // value="2" checked gives {"days", "2"}, ready to pass to post.
            Matcher m = Pattern.compile("name=\"" + Pattern.quote(name) + "\" value=\"([^\"]*)\" checked").matcher(body);
            while (m.find()) {
                pairs.add(name);
                pairs.add(m.group(1));
            }
            return pairs.toArray(new String[0]);
        }

        @Override
        public String toString() {
            // Status and URL come first, so assertion messages show where a request ended.
            return status + " " + url + "\n" + body;
        }
    }
}
