/*
 * Builds an AcegiSecurityUser from the AppUser that LDAPUserUtils derives from a UserVO, with an
 * empty password, every status flag true and a single ROLE_EBAO authority.
 */
package com.ralvafen.foundation.module.security.acegi;

import com.ralvafen.foundation.app.sys.sysmgmt.ds.UserVO;
import com.ralvafen.foundation.common.context.AppUser;
import com.ralvafen.foundation.module.security.auth.providers.ldap.LDAPUserUtils;

import java.util.ArrayList;
import java.util.Collection;

import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.authority.GrantedAuthorityImpl;

public class LdapSecurityUserProvider implements SecurityUserProvider {

	public AcegiSecurityUser getSecurityUser(UserVO userVo) {
        AppUser appUser = LDAPUserUtils.getAppUser(userVo);
        // A fresh authority list is made on each call, so users never share one.
        Collection<GrantedAuthority> auths = new ArrayList<GrantedAuthority>();
        auths.add(new GrantedAuthorityImpl("ROLE_EBAO"));
        AcegiSecurityUser acegiUser = new AcegiSecurityUser(appUser,
                "", true, true, true, true, auths);
        acegiUser.setClientIp("....");
        return acegiUser;
	}

}
