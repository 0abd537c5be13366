package com.ralvafen.foundation.module.configframework.support.ldap;

import com.ralvafen.foundation.module.configframework.IConfigLocalizer;

/**
 * This interface define the method about LDAP config localizer
 *
 */
public interface ILDAPReferenceConfigLocalizer extends IConfigLocalizer {
    /**
     * Segment key this localizer answers for; the value is used as written, so config sections
     * must carry the same spelling.
     */
    String SEGMENT_NAME = "ladp";

 
    /**
     * 
     * Initialize the LDAPEnv variables and properties.
     *
     */
	void initLdapEnv();

}
