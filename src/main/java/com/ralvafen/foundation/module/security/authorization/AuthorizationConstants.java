package com.ralvafen.foundation.module.security.authorization;

/**<p>Description: To provide the properties key for AuthorizationManager <p>
 * <p>Function: To provide the property,like super admin property  </p>
 */
public class AuthorizationConstants
{
	/**
	 * Property key whose value lists the module IDs granted to super admins, split on the comma
	 * separator below.
	 */
	public static final String ADMIN_PROP__SUPER_ADMIN_MODULE_IDS   
	= "super_admin_module_ids";
	
	public static final String ADMIN_PROP__SEPARATION_SYMBOL_COMMA   
	= ",";
}
