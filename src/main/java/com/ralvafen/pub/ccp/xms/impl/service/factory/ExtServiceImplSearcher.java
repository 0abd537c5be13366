/*
 * Picks the implementation of an extension service by evaluating the service's strategy rate table
 * against the caller's context map, then matching the table's "Implementation" value to the ids of
 * the implementations listed for that service. findImpl either returns a match or throws, and
 * raiseException turns each failure into an XMSException that names the service.
 */
package com.ralvafen.pub.ccp.xms.impl.service.factory;

import com.ralvafen.pub.ccp.xms.XMSException;
import com.ralvafen.pub.ccp.xms.impl.service.model.ServiceExtService;
import com.ralvafen.pub.ccp.xms.impl.service.model.ServiceExtServiceImpl;
import com.ralvafen.pub.ccp.xms.model.ExtServiceImpl;
import com.ralvafen.pub.ccp.xms.service.RateTableService;
import com.ralvafen.pub.ccp.xms.service.XMSManagementService;

import java.util.Map;

/**
 * <p>
 * The searcher of implementation. This will find the implementation depending
 * on policy.
 */
public class ExtServiceImplSearcher {

	/**
	 * To do the search.
	 * 
	 * @param extService
	 *            ServiceExtService
	 * @param context
	 *            Factors.
	 * @return the matching implementation
	 */
	public ExtServiceImpl findImpl(ServiceExtService extService, Map context) {

		String strategyName = extService.getStrategyName();
		try {
			Map lookupResult = RateTableService.lookupRatetableByName(
					strategyName, context);
			if (lookupResult != null && lookupResult.size() >= 0) {
				// This value is compared with each implementation's implId using equals, so it
				// must equal that id for a match.
				Object impl = lookupResult.get("Implementation");
				ExtServiceImpl[] impls = XMSManagementService
						.listImplsOfService(extService.getName().getId());
				if (impls != null) {
					// Each listed entry must be a ServiceExtServiceImpl for the cast, and the
					// first one with a matching id is returned.
					for (ExtServiceImpl extImpl : impls) {
						ServiceExtServiceImpl serviceExtServiceImpl = (ServiceExtServiceImpl) extImpl;
						if (serviceExtServiceImpl.getImplId().equals(impl))
							return serviceExtServiceImpl;
					}
				}
				// Reached when no listed implementation matches or the service lists none.
				throw raiseException(extService, context, null);
			} else {
				throw raiseException(extService, context, null);
			}
		} catch (Exception e) {
			// The XMSException built at the throws above passes through raiseException unchanged;
			// any other exception, such as a failed cast, is wrapped with the service name and
			// context.
			throw raiseException(extService, context, e);
		}

	}

	private XMSException raiseException(ServiceExtService extService,
			Map context, Exception e) {
		// An existing XMSException is returned as it is, so it is never wrapped a second time.
		if (e instanceof XMSException) {
			return (XMSException) e;
		}
		String serviceName = extService.getName().getId();
		return new XMSException(serviceName, context,
				"Failed to find implementation at service [" + serviceName
						+ "].", e);
	}
}
