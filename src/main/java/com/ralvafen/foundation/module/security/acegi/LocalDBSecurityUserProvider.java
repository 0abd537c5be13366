/*
 * Loads a user by name through the createAppUser method inherited from
 * DefaultAuthorizationManager, then wraps it as an AcegiSecurityUser with the user's own password,
 * every status flag true and a single ROLE_EBAO authority.
 */
package com.ralvafen.foundation.module.security.acegi;

import com.ralvafen.foundation.app.sys.sysmgmt.ds.UserVO;
import com.ralvafen.foundation.common.context.AppUser;
import com.ralvafen.foundation.core.RTException;
import com.ralvafen.foundation.module.security.authorization.support.DefaultAuthorizationManager;
import com.ralvafen.foundation.module.security.provider.DefaultUserProfileProvider;
import com.ralvafen.foundation.module.security.provider.UserProfileInternalProvider;

import java.util.ArrayList;
import java.util.Collection;

import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.authority.GrantedAuthorityImpl;

public class LocalDBSecurityUserProvider extends DefaultAuthorizationManager
		implements SecurityUserProvider {

	/**
	 * One profile provider shared by every instance of this class.
	 */
	private static UserProfileInternalProvider provider = new DefaultUserProfileProvider();

	/**
	 * Supplies that shared provider to the superclass.
	 */
	@Override
	protected UserProfileInternalProvider getProvider() {
		return provider;
	}

	public AcegiSecurityUser getSecurityUser(UserVO userVo) {
		try {
			// Only the user name from userVo is used.
			AppUser appUser = createAppUser(userVo.getUserName());
			Collection<GrantedAuthority> auths = new ArrayList<GrantedAuthority>();
			auths.add(new GrantedAuthorityImpl("ROLE_EBAO"));
			AcegiSecurityUser acegiUser = new AcegiSecurityUser(appUser,
					appUser.getPassword(), true, true, true, true, auths);
			acegiUser.setClientIp("....");
			return acegiUser;
		} catch (Exception e) {
			// Any exception, checked or not, comes out wrapped in RTException.
			throw new RTException(e);
		}

	}

}
