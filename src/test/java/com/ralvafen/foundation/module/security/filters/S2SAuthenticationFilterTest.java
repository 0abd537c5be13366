/*
 * Checks that S2SAuthenticationFilter accepts an Authorization header built with the host RSA key
 * held in the Env settings. A new key is generated once per class, and its three parts are stored
 * as SECURITY_HOST_RSA_N, _E and _D. credential builds the header that the requesting server
 * sends. The test expects the filter to get past the key and stop at its host user lookup.
 */
package com.ralvafen.foundation.module.security.filters;

import static org.junit.Assert.assertEquals;

import com.ralvafen.foundation.common.config.Env;
import com.ralvafen.foundation.common.encrypt.OneWayHash;
import com.ralvafen.foundation.common.encrypt.RSA;

import java.math.BigInteger;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.codec.binary.Base64;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.mock.web.MockFilterChain;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

/** A server-to-server request that authenticates with the host key of the settings. */
public class S2SAuthenticationFilterTest {

    static BigInteger[] key;

    @BeforeClass
    public static void configureTheHostKey() {
        // getRSAKey returns three parts, which are stored in the N, E and D settings in that
        // order.
        key = RSA.getRSAKey();
        Env._internalSetValue("SECURITY_HOST_RSA_N", key[0].toString());
        Env._internalSetValue("SECURITY_HOST_RSA_E", key[1].toString());
        Env._internalSetValue("SECURITY_HOST_RSA_D", key[2].toString());
    }

    /** The Authorization value the requesting server (EBaoHostRequestClient) sends. */
    static String credential() {
        RSA rsa = new RSA(key[0].toString(), key[1].toString(), key[1].toString());
        String rndMD5 = OneWayHash.MD5("20240517");
        // The header is Base64 of the encrypted MD5 digest, a colon, and the same digest in clear.
        // The digest comes from a fixed string, so the credential is the same on every run.
        return new String(Base64.encodeBase64((rsa.encrypt(rndMD5) + ":" + rndMD5).getBytes()));
    }

    @Test
    public void acceptsTheCredentialOfTheConfiguredKey() throws Exception {
        MockHttpServletRequest request = new MockHttpServletRequest("GET", "/getRemoteTableDataAction.do");
        request.addHeader("EBAO-Host-Request", "true");
        // Both headers are set the way the requesting server sends them, so only the key decides
        // whether the credential passes.
        request.addHeader("Authorization", credential());
        MockHttpServletResponse response = new MockHttpServletResponse();

        // The chain is never reached, because the filter ends the request with a 403 status and an
        // error message.
        new S2SAuthenticationFilter().executeFilter(request, response, new MockFilterChain());

        // past the key check, the filter looks for the host user, which env.properties does not name
        assertEquals(HttpServletResponse.SC_FORBIDDEN, response.getStatus());
        assertEquals("Security user does not exist!", response.getErrorMessage());
    }
}
