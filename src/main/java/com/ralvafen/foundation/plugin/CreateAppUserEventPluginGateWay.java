/*
 * Gathers user-creation event listeners. The success and failure getters keep the enabled
 * CreateAppUserEventDescriptor modules whose declared event type matches, and return their
 * listener instances. Descriptors come from the locator's shared plugin manager, which is built on
 * first use.
 */
package com.ralvafen.foundation.plugin;

import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.security.auth.event.CreateAppUserEventListener;
import com.ralvafen.foundation.plugin.descriptors.security.CreateAppUserEventDescriptor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class CreateAppUserEventPluginGateWay {
	private static final Log logger = Log.getLogger(CreateAppUserEventPluginGateWay.class);
	/**
	 * A descriptor is included only when its event type equals one of these strings exactly, so
	 * any difference in case or spacing leaves it out.
	 */
	public static final String PARA_AFTER_CREATE_USER_SUCCESS = "afterCreateAppUserSuccess";
	public static final String PARA_AFTER_CREATE_USER_FAILED = "afterCreateAppUserFailed";


	public static Collection getCreateAppUserSuccessListeners(){
		return getCreateAppUserListenersByEventType(PARA_AFTER_CREATE_USER_SUCCESS);
	}
	
	public static Collection getCreateAppUserFailedListeners(){
		return getCreateAppUserListenersByEventType(PARA_AFTER_CREATE_USER_FAILED);
	}
	
	/**
	 * Returns a fresh ArrayList on every call, empty when no enabled descriptor matches. Its order
	 * follows the list the plugin manager returns.
	 */
	private static Collection getCreateAppUserListenersByEventType(String eventType){
		Collection _collection = new ArrayList();
		List createAppUserEventDescriptors = PluginManagerLocator.getObject().getPluginManager().getEnabledModuleDescriptorsByClass(CreateAppUserEventDescriptor.class);
		if(logger.isDebugEnabled()){
			logger.debug("CreateAppUserEventListener plugin modules count is " + createAppUserEventDescriptors.size());
		}
		for (Iterator iter = createAppUserEventDescriptors.iterator(); iter.hasNext();) {
			CreateAppUserEventDescriptor eventDescriptor = (CreateAppUserEventDescriptor) iter.next();
			if(eventType.equals(eventDescriptor.getEventType())){
				_collection.add((CreateAppUserEventListener)eventDescriptor.getModule());
			}
		}
		return _collection;
	}
}
