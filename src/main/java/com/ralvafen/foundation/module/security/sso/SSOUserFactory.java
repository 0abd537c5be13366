/*
 * Builds SSOUser objects from a servlet request's headers and remote user, with a helper that
 * pulls the first value out of a DN string.
 */
package com.ralvafen.foundation.module.security.sso;

import com.ralvafen.foundation.common.lang.StringUtils;

import javax.servlet.http.HttpServletRequest;

public class SSOUserFactory {

    private static final String OSSO_USER_DN = "OSSO-USER-DN";
    
    private SSOUserFactory() {
    }
    
    /**
     * Always returns a new SSOUser; DN and user name are set only when both the OSSO-USER-DN
     * header and the remote user are present, otherwise both stay null.
     */
    public static SSOUser getSSOUserFromSSOSession(HttpServletRequest request) {
        String ssoUserDN = request.getHeader(OSSO_USER_DN);
        String userName = request.getRemoteUser(); //attention : this user is null when access the jsps before the formLogin module
        
        SSOUser ssoUser = new SSOUser();
        if (ssoUserDN != null && userName != null) {
            ssoUser.setUserDN(request.getHeader(OSSO_USER_DN));
            ssoUser.setUserName(request.getRemoteUser());
        }
        return ssoUser;
    }

    /**
     * Returns the text between the first '=' and the first ','; e.g. uid=user01,ou=Staff gives
     * user01. Null or empty input, or a DN lacking either character, gives null; the first '=' is
     * expected before the first ','.
     */
    private static String getUserNameFromDN(String dn) {
        String ssoName = null;
        
        if (StringUtils.isNullOrEmpty(dn)) {
            return ssoName;
        }
        int i = dn.indexOf(",");
        int j = dn.indexOf("=");
        if (i != -1 && j != -1) {
            ssoName = dn.substring(j + 1, i);
        }
        return ssoName;
    }
    
    
    public static void main(String [] args) {
        String ssoName = "uid=user01,ou=Staff,ou=Accts,c=sg,o=corp.example";
        
        System.out.println(getUserNameFromDN(ssoName));
    }
    
}
