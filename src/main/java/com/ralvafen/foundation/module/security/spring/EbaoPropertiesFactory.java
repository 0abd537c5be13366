/*
 * Builds the CAS URL properties for Spring from the Env settings: service check URL, server,
 * login, logout and default target. When no server address is configured, a built-in local
 * fallback is used.
 */
package com.ralvafen.foundation.module.security.spring;

import com.ralvafen.foundation.common.config.Env;

import java.io.IOException;
import java.util.Properties;

import org.springframework.beans.factory.config.PropertiesFactoryBean;

public class EbaoPropertiesFactory extends PropertiesFactoryBean {

    @Override
    protected Properties createProperties() throws IOException {

        Properties props = new Properties();

        String casServerUrl = Env.CAS_SERVER_ADDR;
        if (casServerUrl == null) {
            // From the fallback server URL the code derives the login URL by adding /login and the
            // logout URL by adding /logout.
            casServerUrl = "http://localhost:8080/cas";
        }
        String casLoginUrl = casServerUrl + "/login";
        String casLogoutUrl = casServerUrl + "/logout";

        String serviceUrl = Env.SERVICE_URL_FOR_CAS
                + "/j_spring_cas_security_check";
        String defaultTargetUrl = Env.DEFAULT_TARGET_URL_FOR_CAS;

        props.put("serviceUrl", serviceUrl);
        props.put("casServerUrl", casServerUrl);
        props.put("casLoginUrl", casLoginUrl);
        props.put("casLogoutUrl", casLogoutUrl);
        // Properties rejects null values, so DEFAULT_TARGET_URL_FOR_CAS must be non-null or this
        // put throws a NullPointerException.
        props.put("defaultTargetUrl", defaultTargetUrl);

        return props;
    }
}
