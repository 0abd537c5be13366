/*
 * Registers the element names a plugin XML file may use for this application's module types,
 * mapping each name to the descriptor class that parses it. All other behaviour comes from
 * DefaultModuleDescriptorFactory. PluginManagerLocator creates this factory when no other factory
 * has been set.
 */
package com.ralvafen.foundation.plugin;

import com.ralvafen.foundation.plugin.descriptors.security.AuthEventDescriptor;
import com.ralvafen.foundation.plugin.descriptors.security.AuthProviderDescriptor;
import com.ralvafen.foundation.plugin.descriptors.security.CheckAccessProviderDescriptor;
import com.ralvafen.foundation.plugin.descriptors.security.CreateAppUserEventDescriptor;
import com.ralvafen.foundation.plugin.descriptors.security.UserLoginInfoProviderDescriptor;
import com.ralvafen.foundation.plugin.descriptors.security.UserProfileProviderDescriptor;
import com.opensymphony.tonic.DefaultModuleDescriptorFactory;

public class EBaoModuleDescriptorFactory extends DefaultModuleDescriptorFactory {

	/**
	 * Creates a new instance of EBaoModuleDescriptorFactory.
	 */
	public EBaoModuleDescriptorFactory() {
		// Each first argument is an element name expected in the plugin file. For example, an
		// authenticateEventListener element is parsed by AuthEventDescriptor, whose instances the
		// authentication gateway later filters by event type.
		addModuleDescriptor("authenticator", AuthProviderDescriptor.class);
		addModuleDescriptor("authenticateEventListener", AuthEventDescriptor.class);
		addModuleDescriptor("createAppUserEventListener", CreateAppUserEventDescriptor.class);
		addModuleDescriptor("userLoginInfoProvider", UserLoginInfoProviderDescriptor.class);
		addModuleDescriptor("userProfileProvider", UserProfileProviderDescriptor.class);
		addModuleDescriptor("checkAccessProvider", CheckAccessProviderDescriptor.class);
	}
}
