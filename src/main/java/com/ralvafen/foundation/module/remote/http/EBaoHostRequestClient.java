/*
 * Fetches a URL's body by HTTP GET, keeping cookies between calls, following 301/302 redirects and
 * answering a 401 challenge with an RSA-based credential exchange. request() builds each GET
 * through createMethod, stores any Set-Cookie values, then branches on the status code and retries
 * by recursion. doAuthenticate sends a random nonce with its RSA encryption, checks the server's
 * encrypted reply, and only then records the session cookie and sets authenticated. After that,
 * createMethod adds a token derived from that session id to every URL.
 */
package com.ralvafen.foundation.module.remote.http;

import com.ralvafen.foundation.common.config.Env;
import com.ralvafen.foundation.common.encrypt.OneWayHash;
import com.ralvafen.foundation.common.encrypt.RSA;
import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.foundation.core.logging.Log;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.httpclient.Cookie;
import org.apache.commons.httpclient.Header;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.cookie.CookieSpecBase;
import org.apache.commons.httpclient.cookie.MalformedCookieException;
import org.apache.commons.httpclient.cookie.RFC2109Spec;
import org.apache.commons.httpclient.methods.GetMethod;

public class EBaoHostRequestClient {
  /**
   * Cookie jar sent with every request; parseCookie removes an equal cookie before adding, so the
   * newest Set-Cookie value replaces the old one.
   */
  private List<Cookie> cookies = new ArrayList<Cookie>();
  /**
   * Read from the jsessionid cookie only after authentication succeeds, then hashed into the
   * request token.
   */
  private String sessionId = null;

  private URL url = null;
  private String sUrl = null;
  private HttpClient client = new HttpClient();
  private boolean authenticated = false;
  private static CookieSpecBase cookieSpec = new RFC2109Spec();

  private static final Log logger = Log
      .getLogger(EBaoHostRequestClient.class);

  // the host key is a setting (no built-in value): its modulus and public exponent
  private static final RSA AL_RSA = new RSA(Env.getValue("SECURITY_HOST_RSA_N"),
      Env.getValue("SECURITY_HOST_RSA_E"), Env.getValue("SECURITY_HOST_RSA_E"));

  private static final SecureRandom RANDOM = new SecureRandom();

  public EBaoHostRequestClient(String url) {
    init(url);
  }

  /**
   * Keeps url, used for cookie parsing, and sUrl, used for requests, pointing at the same address;
   * a malformed address raises IllegalArgumentException.
   */
  private void init(String url) {
    try {
      this.url = new URL(url);
    }
    catch (MalformedURLException e) {
      throw new IllegalArgumentException("Invalid URL " + url);
    }
    sUrl = url;
  }

  public String request() throws IOException {
    GetMethod method = createMethod(sUrl);
    int code = client.executeMethod(method);
    // Cookies are stored before the status is checked, so those set on a challenge or redirect
    // reach the retried request.
    parseResponse(method);
    if (code == 401) {
      if (!doAuthenticate(method)) {
        throw new RuntimeException("Authentication Failed!");
      }
      return request();
    }
    else if (code == 301 || code == 302) {
      // The location is passed through init, so a relative location fails URL parsing and raises
      // IllegalArgumentException.
      String location = method.getResponseHeader("location").getValue();
      init(location);
      return request();
    }
    else if (code == 200) {
      return method.getResponseBodyAsString();
    }
    else {
      throw new RuntimeException("Request Failed! " + code);
    }
  }

  private void parseSessoinId() {
    for (Cookie c : cookies) {
      // Matching ignores case, and if several cookies match, the last one in the list wins.
      if ("jsessionid".equalsIgnoreCase(c.getName())) {
        sessionId = c.getValue();
      }
    }
  }

  private String parseWWWAuth(GetMethod method) {
    Header h = method.getResponseHeader("WWW-Authenticate");
    if (h != null) {
      return h.getValue();
    }
    return null;
  }

  private void parseCookie(GetMethod method) throws MalformedCookieException {
    Header[] headers = method.getResponseHeaders("Set-Cookie");
    if (headers != null) {
      for (Header header : headers) {
        Cookie[] cookies = cookieSpec.parse(url.getHost(), url.getPort(),
            url.getPath(), isSecure(url.getProtocol()), header);
        if (cookies != null) {
          for (Cookie c : cookies) {
            this.cookies.remove(c);
            this.cookies.add(c);
          }
        }
      }
    }
  }

  private void parseResponse(GetMethod method) throws MalformedCookieException {
    parseCookie(method);
  }

  private boolean isSecure(String protocal) {
    return "https".equals(protocal);
  }

  private GetMethod createMethod(String url) {
    url = authenticated ? addRequestToken(url) : url;
    GetMethod method = new GetMethod(url);
    // Turns off the library's own authentication handling, so a 401 comes back to request().
    method.setDoAuthentication(false);
    method.setRequestHeader("EBAO-Host-Request", "true");

    // For example, cookies a=1 and b=2 build "a=1; b=2; ", which is trimmed to "a=1; b=2"; with no
    // cookies, the header is sent empty.
    String cookieStr = "";
    for (Cookie cookie : cookies) {
      cookieStr += cookie.getName();
      cookieStr += "=";
      cookieStr += cookie.getValue();
      cookieStr += "; ";
    }
    if (cookieStr.length() > 0) {
      cookieStr = cookieStr.substring(0, cookieStr.length() - 2);
    }
    method.setRequestHeader("Cookie", cookieStr);
    return method;
  }

  private String addRequestToken(String url) {
    if (StringUtils.isNullOrEmpty(url))
      return url;

    if (url.startsWith("javascript:") || "#".equals(url))
      return url;

    if (url.indexOf('?') < 0)
      url = url + "?";
    if (!url.endsWith("?"))
      url = url + "&";

    url = url + "syskey_request_token" + "=" + OneWayHash.MD5(sessionId);

    return url;
  }

  private GetMethod addCredential(GetMethod method) {
    // Masking the sign bit keeps the number non-negative: -5 becomes 9223372036854775803.
    String rnd = Long.toString(RANDOM.nextLong() & Long.MAX_VALUE);
    String rndMD5 = OneWayHash.MD5(rnd);
    // The credential is "<encrypted hash>:<hash>", sent Base64-encoded as the Authorization
    // header.
    String cred = AL_RSA.encrypt(rndMD5) + ":" + rndMD5;

    cred = new String(Base64.encodeBase64(cred.getBytes()));
    method.setRequestHeader("Authorization", cred);
    return method;
  }

  private synchronized boolean doAuthenticate(GetMethod lastMethod)
      throws IOException {
    // Only the exact scheme value "EBLM" is answered; a missing header or any other value fails
    // authentication.
    if (!"EBLM".equals(parseWWWAuth(lastMethod))) {
      return false;
    }
    GetMethod method = createMethod(sUrl);
    method = addCredential(method);
    int code = client.executeMethod(method);
    // Here a 401 that carries the server's reply is the success path, and any other status returns
    // false.
    if (code == 401) {
      // verify the server's reply against its encrypted part
      String authResult = parseWWWAuth(method);
      // Drops the five-character scheme prefix, then decodes the rest; its first part must decrypt
      // to its second, and any exception is logged at debug level and counts as failure.
      String cred = authResult.substring(5);
      cred = new String(Base64.decodeBase64(cred.getBytes()));
      String[] s = cred.split(":");
      try {
        if (!AL_RSA.decrypt(s[0]).equals(s[1])) {
          return false;
        }
      }
      catch (Exception e) {
        logger.debug("", e);
        return false;
      }
      parseResponse(method);
      parseSessoinId();
      authenticated = true;
      return true;
    }
    return false;
  }
}
