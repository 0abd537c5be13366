package com.ralvafen.pub.ccp.xms.management.service;

import com.ralvafen.pub.ccp.xms.XMSService;
import com.ralvafen.pub.ccp.xms.impl.model.DefaultIdentity;
import com.ralvafen.pub.ccp.xms.impl.service.model.ServiceExtPoint;
import com.ralvafen.pub.ccp.xms.impl.service.model.ServiceExtService;
import com.ralvafen.pub.ccp.xms.impl.service.model.ServiceExtServiceImpl;
import com.ralvafen.pub.ccp.xms.management.form.ServiceForm;
import com.ralvafen.pub.ccp.xms.management.util.Util;
import com.ralvafen.pub.ccp.xms.model.Category;
import com.ralvafen.pub.ccp.xms.model.ExtPoint;
import com.ralvafen.pub.ccp.xms.model.ExtService;
import com.ralvafen.pub.ccp.xms.model.ExtServiceImpl;
import com.ralvafen.pub.ccp.xms.model.ResourceType;
import com.ralvafen.pub.ccp.xms.model.ServiceBinding;
import com.ralvafen.pub.ccp.xms.service.RateTableService;
import com.ralvafen.pub.ccp.xms.service.XMSManagementException;
import com.ralvafen.pub.ccp.xms.service.XMSManagementService;
import com.ralvafen.pub.ccp.xms.service.resources.ExtPointNode;
import com.ralvafen.pub.ccp.xms.service.resources.ExtServiceImplNode;
import com.ralvafen.pub.ccp.xms.service.resources.ResourceNode;
import com.ralvafen.pub.ccp.xms.service.resources.RootNode;
import com.ralvafen.pub.util.Log;

import java.util.List;

/**
 * Static-only facade over XMSManagementService and the resource tree. The private constructor
 * prevents instances.
 */
public class ExtServiceService {

	private static com.ralvafen.foundation.core.logging.Log log = Log.getLogger2(ExtServiceService.class);

	/**
	 * Type segment placed in every implementation id, between the category and the implementation
	 * name.
	 */
	private static String ID_TYPE = ResourceType.IMPL.toString();

	private ExtServiceService() {

	}

	private static void debug(Object o) {
		log.debug(o);
	}

	private static ServiceExtService getExtService(String extServiceId) {
		return (ServiceExtService) XMSManagementService.findExtService(extServiceId);
	}

	/**
	 * Get the rate table code of the strategy used by the service.
	 * 
	 * @param serviceId
	 * @return
	 * @throws Exception
	 */
	public static String getRateTableCode(String serviceId) throws Exception {
		// Throws NullPointerException if no service has this id, since the result is dereferenced
		// without a check.
		ServiceExtService extService = ExtServiceService.getExtService(serviceId);

		String rtName = extService.getStrategyName();
		return RateTableService.queryRatetableCodeByName(rtName);
	}

	/**
	 * get the extService of resource.
	 * 
	 * @param form
	 */
	public static void getExtService(ServiceForm form) {
		ServiceExtService extService = ExtServiceService.getExtService(form
				.getServiceId());
		form.setServiceDescription(extService.getDescription());
		form.setServiceResource(extService.getServiceClassName());
		form.setServiceName(extService.getName().getName());
		// A service name's category is its module, and the module's own category is its domain.
		// The lookup walks two levels in that order.
		Category module = extService.getName().getCategory();
		form.setServiceModule(module.getName().getId());
		form.setServiceType(extService.getType().getName());
		form.setServiceTypeId(extService.getType().getServiceTypeId());
		Category domain = module.getName().getCategory();
		form.setServiceDomain(domain.getName().getId());
	}

	public static List<ExtService> getExtServices(String categoryId) {
		ExtService[] es = XMSManagementService.listExtServices(categoryId);

		return Util.array2List(es);

	}

	/**
	 * get extPoint list of extService.
	 * 
	 * @param extServiceId
	 * @return
	 */
	public static List<ExtPoint> getExtPointList(String extServiceId) {

		ExtPoint[] points = XMSManagementService
				.listExtPointsByService(extServiceId);

		return Util.array2List(points);

	}

	/**
	 * get the extpoint of resource.
	 * 
	 * @param form
	 */
	public static ServiceExtPoint getExtPoint(ServiceForm form) {
		String pointId = form.getPointId();
		ExtPointNode node = RootNode.getInstance()
				.findExtPointNode(pointId);
		// Throws NullPointerException when pointId matches no node, because the node is not
		// checked before use.
		ServiceExtPoint point = (ServiceExtPoint) node.getExtPoint();
		form.setPointDescription(point.getDescription());
		form.setPointName(point.getName().getName());
		Category module = point.getName().getCategory();
		form.setPointModule(module.getName().getId());
		Category domain = module.getName().getCategory();
		form.setPointDomain(domain.getName().getId());
		return point;
	}

	/**
	 * Get extServiceImpl list of extService.
	 * 
	 * @param serviceId
	 * @return
	 */
	public static List<ExtServiceImpl> getExtServiceImpls(String serviceId) {

		ExtServiceImpl[] impls = XMSManagementService
				.listImplsOfService(serviceId);

		return Util.array2List(impls);

	}

	/**
	 * get impl of resource.
	 * 
	 * @param form
	 */
	public static ServiceForm getExtServiceImpl(ServiceForm form) {
		String implId = form.getImplId();
		ExtServiceImplNode node = RootNode.getInstance()
				.findExtServiceImplNode(form.getImplId());

		// An explicit check here gives a readable message when the id is unknown, instead of a
		// NullPointerException further down.
		if (node == null) {
			throw new RuntimeException("implementation " + implId
					+ " is not exist!");
		}

		ServiceExtServiceImpl impl = (ServiceExtServiceImpl) node
				.getExtServiceImpl();
		form.setImplName(impl.getName().getName());
		form.setImplLongId(impl.getImplId());
		form.setImplDescription(impl.getDescription());
		form.setImplLocatorClassName(impl.getLocatorClassName());
		// The adapter flag is stored as 1 or 0. Only 1 maps to "true"; any other number maps to
		// "false".
		form.setImplAdapterable(impl.getAdapter().longValue() == 1L ? "true" : "false");
		form.setServiceId(impl.getService().getName().getId());
		form.setServiceName(impl.getService().getName().getName());
		form.setServiceTypeId(impl.getService().getType().getServiceTypeId());
		form.setServiceType(impl.getService().getType().getName());
		Category module = impl.getName().getCategory();
		form.setImplModule(module.getName().getId());
		Category domain = module.getName().getCategory();
		form.setImplDomain(domain.getName().getId());

		return form;
	}

	/**
	 * Do impl creation.
	 * 
	 * @param form
	 */
	public static void saveExtServiceImpl(ServiceForm form) {
		ServiceExtServiceImpl impl = null;

		{
			// A non-blank implId means the implementation already exists and is edited in place; a
			// blank one means a new implementation is created. The same test chooses update or add
			// below, so both checks must stay identical.
			if (form.getImplId() != null && form.getImplId().trim().length() != 0) {
				impl = (ServiceExtServiceImpl) RootNode.getInstance()
						.findExtServiceImplNode(form.getImplId())
						.getExtServiceImpl();
			} else {
				impl = new ServiceExtServiceImpl();
			}

			impl.setDescription(form.getImplDescription());
			impl.setLocatorClassName(form.getImplLocatorClassName());
			impl.setAdapter("true".equalsIgnoreCase(form.getImplAdapterable()) ? 1L
					: 0L);
			
			DefaultIdentity id = new DefaultIdentity();
			// The id has the form category + ":" + type + "." + name. For example, module "m" and
			// name "x" give "m:" + ID_TYPE + ".x".
			String idStr = form.getRealImplCategoryId() + ":"
			+ID_TYPE + "." + form.getImplName();
			id.setId(idStr);
			impl.setName(id);
			
			if (form.getImplId() != null && form.getImplId().trim().length() != 0) {
				XMSManagementService.updateImplAtService(impl);
			} else {
				XMSManagementService.addImplIntoService(impl, form.getServiceId());
			}
			
			// Written back after saving so that the form now refers to the stored implementation
			// and later saves update it.
			form.setImplId(idStr);
		}
	}

	/**
	 * Do impl deletion.
	 * 
	 * @param implNames
	 */
	public static void deleteImpls(String[] implNames) {
		// A null array deletes nothing. Each name is removed in turn, with no rollback if a later
		// removal fails.
		if (implNames != null) {
			for (String implName : implNames) {
				XMSManagementService.removeImplFromService(implName);
			}
		}
	}

	/**
	 * save the service ext point.
	 * 
	 * @param form
	 */
	public static void saveService(ServiceForm form) {
		// Only the description is changed; every other service attribute is left as stored.
		String id = form.getServiceId(); //the extService's name.
		ServiceExtService extService = (ServiceExtService) XMSManagementService
				.findExtService(id);
		extService.setDescription(form.getServiceDescription());
		XMSManagementService.updateExtService(extService);
		debug("udpate service " + id + " , set description to "
				+ form.getServiceDescription());
	}

	/**
	 * get extService list releated to a extPoint.
	 * 
	 * @param pointId
	 * @return
	 */
	public static List<ServiceExtService> getServiceList(String pointId) {

		ExtService[] services = XMSManagementService
				.listExtServicesByPoint(pointId);
		return Util.array2List(services);

	}

	/**
	 * Get the bindings between a service and an extPoint.
	 * 
	 * @param serviceId
	 * @param pointId
	 * @return
	 */
	public static List<ServiceBinding> getServicePointBindings(
			String serviceId, String pointId) {

		ServiceBinding[] bindings = XMSManagementService.listServiceBindings(pointId, serviceId);

		return Util.array2List(bindings);

	}

	/**
	 * if impl add is valid.
	 * 
	 * 
	 * @param form
	 * 
	 * @return message key of string properties. "OK" if no error.
	 */
	public static String checkImplementation(ServiceForm form) {

		// The checks run in a fixed order and return the first failure's message key. Later checks
		// assume the earlier fields are non-blank.
		if (form.getImplName() == null || form.getImplName().trim().length() == 0) {
			return "MSG_CCP_1000000008";
		}

		if (form.getImplDomain() == null || form.getImplDomain().trim().length() == 0) {
			return "MSG_CCP_1000000010";
		}

		if (form.getImplModule() == null || form.getImplModule().trim().length() == 0) {
			return "MSG_CCP_1000000012";
		}

		if (form.getImplLocatorClassName() == null
				|| form.getImplLocatorClassName().trim().length() == 0) {
			return "MSG_CCP_1000000014";
		}

		// if it's at creating page, check if the impl name is exist.
		// for update page(impl id not null), don't need check it.
		{
			// The duplicate-name check runs only when creating. It builds the id as
			// saveExtServiceImpl stores it: category:type.name.
			if (form.getImplId() == null || form.getImplId().trim().length() == 0) {
				// compose impl name
				String idStr = form.getRealImplCategoryId()
						+ ":"
						+ ID_TYPE
						+ "."
						+ form.getImplName(); 
				
				//return error message if name is existing already.
				RootNode root = RootNode.getInstance();
				ResourceNode node = root.findExtServiceImplNode(idStr);
				if (node != null) {
					return "MSG_CCP_1000000080";
				}
			}
		}
		
		String id = form.getServiceId();
		ServiceExtService extService = (ServiceExtService) XMSManagementService
				.findExtService(id);
		//only instance services get their class checked.
		if (!ExtService.INSTANCE.equals( extService.getType().getServiceTypeId())) {
			return "OK";
		}
		String className = null;
		try {
			// The locator name is first translated, taking the adapter flag into account, into the
			// class that is actually checked.
			className = XMSManagementService.translateImplClassName(
					form.getImplLocatorClassName(), "true"
							.equalsIgnoreCase(form.getImplAdapterable()));
			return checkImplementation(className, extService
					.getServiceClassName());
		} catch (XMSManagementException xe) {
			if(XMSManagementException.Type.ADAPTER_NOT_EXIST==xe.getType()){
				return "MSG_CCP_1000000200";
			}
			if(XMSManagementException.Type.ADAPTER==xe.getType()){
				return "MSG_CCP_1000000201";
			}
			return "MSG_CCP_1000000202";
		}

	}

	/**
	 * Check the impl class is ok or not.
	 * 
	 * @param implClass
	 *            :the impl class.
	 * @param serviceClass
	 *            :the service class that impl implements
	 * @return message key of string properties. "OK" if no error.
	 * 
	 *         "MSG_CCP_1000000043" implement class not found.
	 *         "MSG_CCP_1000000044" service class not found. "MSG_CCP_1000000045"
	 *         implement class does not implement the interface.
	 *         "MSG_CCP_1000000100" implement class is an interface.
	 */
	public static String checkImplementation(String implClass,
			String serviceClass) {
		// Both classes are loaded through the loader of XMSService, so they must be visible to it.
		ClassLoader cl = XMSService.class.getClassLoader();

		Class<?> impl = null;

		try {
			impl = cl.loadClass(implClass);
		} catch (ClassNotFoundException e) {
			return "MSG_CCP_1000000043";
		}

		Class<?> serviceCls = null;
		try {
			serviceCls = cl.loadClass(serviceClass);
		} catch (ClassNotFoundException e) {
			return "MSG_CCP_1000000044";
		}

		// The interface check comes after the assignability check, so an interface that extends
		// the service is reported as an interface, not as a mismatch.
		if (!serviceCls.isAssignableFrom(impl)) {
			return "MSG_CCP_1000000045";
		}

		if (impl.isInterface()) {
			return "MSG_CCP_1000000100";
		}

		return "OK";
	}
}
