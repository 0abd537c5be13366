/*
 * Gives every subclass a protected logger created for the runtime class of each instance, not for
 * BaseService itself.
 */
package com.ralvafen.pub.ccp.xms.management.service;

import com.ralvafen.pub.util.Log;

/**
 * Service base class.
 */
public class BaseService {
	
	protected com.ralvafen.foundation.core.logging.Log log = Log.getLogger2(this.getClass());
	
}
