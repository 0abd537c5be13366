/*
 * Collects authentication event listeners from the plugin system, grouped by the event type each
 * descriptor declares. Both public getters call one private lookup. It fetches the enabled
 * AuthEventDescriptor entries from the shared PluginManagerLocator manager and keeps those whose
 * event type equals the requested constant.
 */
package com.ralvafen.foundation.plugin;

import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.security.auth.event.UserLoginEventListener;
import com.ralvafen.foundation.plugin.descriptors.security.AuthEventDescriptor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class AuthEventPluginGateWay {

	/**
	 * A descriptor must report one of these strings exactly, since the comparison is a
	 * case-sensitive equals, to be returned by the matching getter.
	 */
	public final static String PARA_AFTER_AUTH_SUCCESS = "afterAuthSuccess";
	public final static String PARA_AFTER_AUTH_FAILED = "afterAuthFailed";
	private static Log logger = Log.getLogger(AuthEventPluginGateWay.class);
	/**
	 * Gets the after authentication success event listeners.
	 * @return the after authentication success event listeners in list
	 *  
	 */
	public static Collection getAuthSuccessListeners() {
		return getAuthListenersByEventType(PARA_AFTER_AUTH_SUCCESS);
	}

	/**
	 * Gets the after authentication failed event listeners.
	 * @return the after authentication failed event listeners in list
	 * 
	 */
	public static Collection getAuthFailedListeners() {
		return getAuthListenersByEventType(PARA_AFTER_AUTH_FAILED);
	}
	
	/**
	 * Each call builds a new ArrayList, which is empty rather than null when nothing matches. The
	 * first call anywhere in the process may create and initialize the plugin manager through the
	 * locator.
	 */
	private static Collection getAuthListenersByEventType(String eventType){
		Collection _collection = new ArrayList();
		List authEventDescriptors = PluginManagerLocator.getObject().getPluginManager().getEnabledModuleDescriptorsByClass(AuthEventDescriptor.class);
		if(logger.isDebugEnabled()){
			logger.debug("UserLoginEventListener plugin modules count is " + authEventDescriptors.size());
		}
		for (Iterator iter = authEventDescriptors.iterator(); iter.hasNext();) {
			AuthEventDescriptor eventDescriptor = (AuthEventDescriptor) iter.next();
			// eventType is always one of the class constants, so calling equals on it means a
			// descriptor with a null event type is skipped rather than failing.
			if(eventType.equals(eventDescriptor.getEventType())){
				_collection.add((UserLoginEventListener)eventDescriptor.getModule());
			}
		}
		return _collection;
	}
}
