/*
 * Builds the implementation object for a named extension service. getImplOf looks the service up
 * and asks ExtServiceImplSearcher to choose an implementation for the context. The
 * implementation's service type then decides the result: instance services get a new object of the
 * locator class, possibly mapped to another class by a configured adapter, while resource services
 * get the bare class name. Failures surface as XMSException.
 */
package com.ralvafen.pub.ccp.xms.impl.service.factory;

import com.ralvafen.pub.ccp.xms.XMSException;
import com.ralvafen.pub.ccp.xms.XMSImplementationAdapter;
import com.ralvafen.pub.ccp.xms.factory.AbstractExtFactory;
import com.ralvafen.pub.ccp.xms.impl.service.model.ServiceExtService;
import com.ralvafen.pub.ccp.xms.impl.service.model.ServiceExtServiceImpl;
import com.ralvafen.pub.ccp.xms.impl.service.model.ServiceType;
import com.ralvafen.pub.ccp.xms.model.ExtService;
import com.ralvafen.pub.ccp.xms.service.XMSManagementException;
import com.ralvafen.pub.ccp.xms.service.XMSManagementService;

import java.util.Map;

public class ServiceExtFactory extends AbstractExtFactory {

	@Override
	public Object getImplOf(String name, Map context) {
		ServiceExtService extService = (ServiceExtService) XMSManagementService
				.findExtService(name);
		if (extService == null) {
			throw new XMSException(name, "Extension service [" + name
					+ "] is not found.");
		}
		ExtServiceImplSearcher extServiceImplSearcher = new ExtServiceImplSearcher();
		ServiceExtServiceImpl implServiceExtImpl = (ServiceExtServiceImpl) extServiceImplSearcher
				.findImpl(extService, context);

		if (implServiceExtImpl == null) {
			throw new XMSException(name, context,
					"Implementation of extension service [" + name
							+ "] is not found.");
		}

		String className = implServiceExtImpl.getLocatorClassName();
		try {
			ServiceType serviceImpl = implServiceExtImpl.getService().getType();
			// A service with no type yields a null id, and a null id is handled the same way as
			// the instance type.
			Long id = serviceImpl == null ? null : serviceImpl
					.getServiceTypeId();

			if (id == null || ExtService.INSTANCE.equals(id)) {

				// An adapter flag of 1 sends class loading through the adapter; the default flag
				// of 0 instantiates the locator class directly.
				if (ServiceExtServiceImpl.ADAPTABLE
						.equals(implServiceExtImpl.getAdapter())) {
					// The adapter class name comes from the management property "adapter"; a null
					// or blank value aborts before any reflection is attempted.
					String adapterClass = XMSManagementService
							.getProperty("adapter");
					if (adapterClass == null
							|| adapterClass.trim().length() == 0)
						throw new XMSManagementException(implServiceExtImpl,
								XMSManagementException.Type.ADAPTER_NOT_EXIST,
								"Adapter doesn't exist.");

					XMSImplementationAdapter adapter;
					try {
						adapter = (XMSImplementationAdapter) Class.forName(
								adapterClass).newInstance();
					} catch (Exception e) {
						throw new XMSManagementException(implServiceExtImpl,
								XMSManagementException.Type.ADAPTER, "Failed to create adapter["
										+ adapterClass + "] instance.", e);
					}

					// The adapter maps the locator class name to the class that is actually
					// created with its no-argument constructor.
					return Class.forName(adapter.getAPIClassName(className))
							.newInstance();
				} else {
					return Class.forName(className).newInstance();
				}
			} else if (ExtService.RESOURCE.equals(id)) {
				// For a resource service the class name itself is returned and the class is never
				// loaded.
				return className;
			} else
				throw new XMSException(name, context,
						"Service type is not supported.");
		} catch (XMSException e) {
			// XMSExceptions are rethrown unchanged; any other exception, such as a class that
			// cannot be found, is wrapped with the locator class name and the service name.
			throw e;
		} catch (Exception e) {
			throw new XMSException(name, context, "Implementation ["
					+ className + "] is not found at service [" + name + "].",
					e);
		}
	}
}
