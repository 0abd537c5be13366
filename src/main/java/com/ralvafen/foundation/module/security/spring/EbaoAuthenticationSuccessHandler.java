/*
 * Runs after a successful login, before Spring's saved-request redirect. It first makes sure the
 * default target is taken from the Env setting DEFAULT_TARGET_URL_FOR_CAS when none is set or it
 * is just "/". It then removes the javax.faces.ViewState parameter from the saved request's
 * parameter map, so the stored view state does not go to the redirect target. Finally it hands
 * over to the parent class to pick the redirect.
 */
package com.ralvafen.foundation.module.security.spring;

import com.ralvafen.foundation.common.config.Env;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.security.core.Authentication;
import org.springframework.security.web.authentication.SavedRequestAwareAuthenticationSuccessHandler;
import org.springframework.security.web.savedrequest.HttpSessionRequestCache;
import org.springframework.security.web.savedrequest.SavedRequest;

public class EbaoAuthenticationSuccessHandler extends
        SavedRequestAwareAuthenticationSuccessHandler {

    @Override
    public void onAuthenticationSuccess(HttpServletRequest request,
            HttpServletResponse response, Authentication authentication)
            throws ServletException, IOException {
        // This runs on every success, but after the first change the target is neither null nor
        // "/", so later calls leave it unchanged.
        initDefaultTargetUrl();
        SavedRequest savedRequest = new HttpSessionRequestCache()
                .getRequest(request, response);

        if (savedRequest != null && savedRequest.getParameterMap() != null) {
            savedRequest.getParameterMap().remove("javax.faces.ViewState");
        }

        super.onAuthenticationSuccess(request, response, authentication);
    }

    void initDefaultTargetUrl() {

        if (this.getDefaultTargetUrl() == null
                || "/".equals(this.getDefaultTargetUrl())) {
            // Replaces only an empty or root target; any other configured URL is kept.
            this.setDefaultTargetUrl(Env.getValue("DEFAULT_TARGET_URL_FOR_CAS"));
        }

    }
}
