/*
 * Chooses once, at class load, which SecurityUserProvider builds AcegiSecurityUser objects, and
 * forwards every request to it.
 */
package com.ralvafen.foundation.module.security.acegi;

import com.ralvafen.foundation.app.sys.sysmgmt.ds.UserVO;
import com.ralvafen.foundation.common.config.Env;
import com.ralvafen.foundation.common.config.factory.ConfigClassFactory;

/**
 * AcegiUtils
 * AcegiUtils用于辅助建立AcegiSecurityUser对象
 */

public class AcegiUtils {
	 private static final String PROVIDER_LOCAL = "local";
	 private static final String PROVIDER_LDAP="ldap";
	 private static String ACEGI_SECURITY_USER_PROVIDER=null;
	 private static SecurityUserProvider provider;
    static{
    	// Only the exact lowercase value "ldap" selects the LDAP provider; any other value,
    	// including null, selects the local one.
    	if (PROVIDER_LDAP.equals(Env.CAS_USER_REPOSITORY)){
    		ACEGI_SECURITY_USER_PROVIDER ="ACEGI_SECURITY_USER_PROVIDER_LDAP";
    	}else{
    		ACEGI_SECURITY_USER_PROVIDER ="ACEGI_SECURITY_USER_PROVIDER_LOCAL";	
    	}
    	// ConfigClassFactory creates the provider from the chosen key.
    	provider =(SecurityUserProvider)ConfigClassFactory.getConfigClassInstance(ACEGI_SECURITY_USER_PROVIDER);
    }
	public static AcegiSecurityUser getAcegiSecurityUser(UserVO userVO){
		return provider.getSecurityUser(userVO);
	}
    
}
