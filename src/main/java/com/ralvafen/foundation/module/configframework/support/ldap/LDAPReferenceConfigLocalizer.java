/*
 * Builds the LDAP connection and search settings from the properties gathered under the "include"
 * element of the ladp segment. It copies each named key into a new LDAPEnv and hands the env to
 * the static LDAPEnv.setEnv.
 */
package com.ralvafen.foundation.module.configframework.support.ldap;

import com.ralvafen.foundation.module.configframework.support.AbstractReferencePropertiesConfigLocalizer;
import com.ralvafen.foundation.module.security.auth.providers.ldap.LDAPEnv;

import java.util.Properties;

/**
 * The LDAP configuration file that used to specify the connection parameters
 * for LDAP server
 *
 */
public class LDAPReferenceConfigLocalizer extends AbstractReferencePropertiesConfigLocalizer implements ILDAPReferenceConfigLocalizer {

	
	/** {@inheritDoc} */
	@Override
	protected String supportSegment() {
		return SEGMENT_NAME;
	}

	@Override
	public void initLdapEnv() {
    	Properties properties = this.findProperties("include");
      //ldap config
        LDAPEnv env = new LDAPEnv();
    	// A key absent from the properties leaves the matching LDAPEnv field null, since
    	// Properties.getProperty returns null for a missing key.
    	env.setUrl(properties.getProperty("LDAP_URL"));
    	env.setFactory(properties.getProperty("LDAP_FACTORY"));
    	env.setPrincipal(properties.getProperty("PRICIPAL"));
    	env.setCredentials(properties.getProperty("CREDENTIALS"));
    	env.setReferral(properties.getProperty("REFERRAL"));
    	env.setSearchBase(properties.getProperty("SEARCH_BASE"));
    	env.setUidSearchName(properties.getProperty("UID_SEARCH_NAME"));
    	env.setOrganIdSearchName(properties.getProperty("ORGAN_ID_SEARCH_NAME"));
        env.setRoleListSearchName(properties.getProperty("ROLE_LIST_SEARCH_NAME"));
        // The full property set is also kept, so keys not copied above can still be read from the
        // env.
        env.setProperties(properties);
        env.setUidShortName(properties.getProperty("UID_SHORT_NAME"));
        // The env is passed to LDAPEnv only after every field is set.
        LDAPEnv.setEnv(env);
	}
}
