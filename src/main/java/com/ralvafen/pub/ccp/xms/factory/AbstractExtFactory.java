/*
 * Chooses a factory for an extension service from the kind of service record found by name.
 */
package com.ralvafen.pub.ccp.xms.factory;

import com.ralvafen.pub.ccp.xms.XMSException;
import com.ralvafen.pub.ccp.xms.impl.service.factory.ServiceExtFactory;
import com.ralvafen.pub.ccp.xms.impl.service.model.ServiceExtService;
import com.ralvafen.pub.ccp.xms.model.ExtService;
import com.ralvafen.pub.ccp.xms.service.XMSManagementService;

public abstract class AbstractExtFactory implements ExtFactory {
	
	public static ExtFactory getFactory(String extServiceName) {
		ExtService service = XMSManagementService.findExtService(extServiceName);
		// Only service-backed records are supported; a fresh factory is made per call, and a null
		// lookup result also falls through to the exception.
		if(service instanceof ServiceExtService) {
			return new ServiceExtFactory();
		}
		
		throw new XMSException(extServiceName, "Extension service [" + extServiceName + "] is not supported.");
	}
}
