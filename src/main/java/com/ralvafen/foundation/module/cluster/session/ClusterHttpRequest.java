package com.ralvafen.foundation.module.cluster.session;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;
import javax.servlet.http.HttpSession;

/**
 * The request as the cluster session filter hands it on: getSession answers the cluster session
 * set on it.
 */
public class ClusterHttpRequest extends HttpServletRequestWrapper {

    private HttpSession session;

    public ClusterHttpRequest(HttpServletRequest request) {
        super(request);
    }

    /**
     * Passing null makes both getSession methods use the container session again.
     */
    public void setSession(HttpSession session) {
        this.session = session;
    }

    public HttpSession getSession() {
        return session != null ? session : super.getSession();
    }

    /**
     * Once a session is set, create is ignored and the set session is returned.
     */
    public HttpSession getSession(boolean create) {
        return session != null ? session : super.getSession(create);
    }
}
