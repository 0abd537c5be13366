/*
 * Keeps an in-memory tree of categories, extension points, services and implementations, reached
 * through RootNode.getInstance(), and mirrors each change to storage through the EMS entity
 * service. init builds the tree once from category metadata and stored entities, attaching each
 * parent before its children. While it runs, the static isInit flag turns off persisting,
 * removing, rate-table additions and version stamping, so loaded rows are not written back. Public
 * add, bind, update and remove methods find nodes by identity id, validate, write or delete the
 * entity, and then change the tree.
 */
package com.ralvafen.pub.ccp.xms.service;

import com.ralvafen.pub.ccp.service.ems.IEMSService;
import com.ralvafen.pub.ccp.service.ems.entity.Entity;
import com.ralvafen.pub.ccp.service.factory.CCPServiceFactory;
import com.ralvafen.pub.ccp.service.meta.CategoryMeta;
import com.ralvafen.pub.ccp.service.meta.ICategoryService;
import com.ralvafen.pub.ccp.service.pk.PKGenerator;
import com.ralvafen.pub.ccp.xms.XMSImplementationAdapter;
import com.ralvafen.pub.ccp.xms.impl.model.CategoryIdentity;
import com.ralvafen.pub.ccp.xms.impl.model.DefaultCategory;
import com.ralvafen.pub.ccp.xms.impl.model.DefaultConfigProperty;
import com.ralvafen.pub.ccp.xms.impl.service.model.ServiceExtPoint;
import com.ralvafen.pub.ccp.xms.impl.service.model.ServiceExtService;
import com.ralvafen.pub.ccp.xms.impl.service.model.ServiceExtServiceImpl;
import com.ralvafen.pub.ccp.xms.impl.service.model.ServiceServiceBinding;
import com.ralvafen.pub.ccp.xms.impl.service.model.ServiceType;
import com.ralvafen.pub.ccp.xms.model.Category;
import com.ralvafen.pub.ccp.xms.model.ExtPoint;
import com.ralvafen.pub.ccp.xms.model.ExtService;
import com.ralvafen.pub.ccp.xms.model.ExtServiceImpl;
import com.ralvafen.pub.ccp.xms.model.Identity;
import com.ralvafen.pub.ccp.xms.model.Resource;
import com.ralvafen.pub.ccp.xms.model.ServiceBinding;
import com.ralvafen.pub.ccp.xms.service.resources.CategoryNode;
import com.ralvafen.pub.ccp.xms.service.resources.ExtPointNode;
import com.ralvafen.pub.ccp.xms.service.resources.ExtServiceImplNode;
import com.ralvafen.pub.ccp.xms.service.resources.ExtServiceNode;
import com.ralvafen.pub.ccp.xms.service.resources.ResourceNode;
import com.ralvafen.pub.ccp.xms.service.resources.RootNode;
import com.ralvafen.pub.util.DBUtils;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Manager's perspective of Extension Management Service.
 */
public class XMSManagementService {

    /**
     * Returned by listCategories when the chosen node has no child categories, so callers get an
     * empty array rather than null; one shared instance is enough because a zero-length array
     * holds nothing to change.
     */
    private static final Category[] EMPTY_CATEGORIES = new Category[0];
    
    /**
     * True only while init or initCategories runs, and cleared in their finally blocks. While it
     * is set, persist and remove return at once, addImplIntoService skips the rate-table call and
     * registerExtService leaves versions as read, so entities loaded from storage are rebuilt in
     * the tree without being written back.
     */
    private static boolean isInit = false;
    
    /**
     * Cache of configuration properties keyed by property name, filled at the end of init; a later
     * row with the same name replaces an earlier one. setProperty can change only keys already
     * present here.
     */
    private static Map<String, DefaultConfigProperty> PROPS = new HashMap<String, DefaultConfigProperty>();
    
    /**
     * Service types read during init, keyed by type id, for getServiceType; empty until init has
     * loaded them.
     */
    private static Map<Long, ServiceType> serviceTypesMap = new HashMap<Long, ServiceType>();
    
    /**
     * core, custom
     */
    public static final String CONFIG_LAYER = "xms_layer";
    
    /**
     * Key of the version stamped on services: outside init, registerExtService writes it as both
     * since and current version, and updateExtService writes it as the current version.
     * getProperty falls back to CONFIG_VERSION_UNKNOWN when no value is stored.
     */
    public static final String CONFIG_VERSION = "xms_version";
    
    /**
     * Key whose value names the XMSImplementationAdapter class that translateImplClassName loads
     * by reflection.
     */
    public static final String CONFIG_ADAPTER = "adapter";
    
    public static final String CONFIG_LAYER_CORE = "core";
    
    public static final String CONFIG_LAYER_CUSTOM = "custom";
    
    public static final String CONFIG_VERSION_UNKNOWN = "unknown";
    
    
    /**
     * Fails if the service is unknown, if impl or its identity is null, or if a sibling
     * implementation has the same getName().getName(). Otherwise it links impl to the service and
     * registers its node, which persists it outside init. Outside init it then records the
     * implementation in the rate table, and only after that attaches the node under the service
     * node. A rate-table failure is wrapped as RT_EXCEPTION, and registerResource has already run
     * by then.
     */
    public static void addImplIntoService(ExtServiceImpl impl, String extServiceName) {
        ExtServiceNode serviceNode = RootNode.getInstance()
                .findExtServiceNode(extServiceName);
        
        if (serviceNode == null) {
            throw new XMSManagementException(null,
                    XMSManagementException.Type.RESOURCE_NOT_EXISTS,
                    "Extension service [" + extServiceName + "] doesn't exist.");
        }

        verifyResource(impl);
        String name = impl.getName().getName();
        ExtServiceImplNode[] children = serviceNode.getServiceImpls();

        // children may be null when the service has no implementations yet, and then the duplicate
        // check is skipped.
        if (children != null) {
            ExtServiceImplNode child;
            for (int index = 0, count = children.length; index < count; index++) {
                child = children[index];
                if (child.getExtServiceImpl().getName().getName().equals(name)) {
                    throw new XMSManagementException(impl,
                            XMSManagementException.Type.RESOURCE_DUPLICATE,
                            "Name of extension service implementation [" +
                            impl.getName().getId() + "] already exists in service [" +
                            extServiceName + "].");
                }
            }
        }

        // The service reference is taken from the tree node rather than from the caller, so the
        // persisted implementation points at the registered service object.
        impl.setService(serviceNode.getExtService());
        ExtServiceImplNode node = new ExtServiceImplNode(impl);
        registerResource(node);

        try {
            // Skipped during init, so only implementations added after start-up reach the rate
            // table.
            if (!isInit) {
                RateTableService.addImplementationAsResult(serviceNode.getExtService(), impl);
            }
        } catch (Exception e) {
            throw new XMSManagementException(impl,
                    XMSManagementException.Type.RT_EXCEPTION, e);
        }

        // Attached last, so a failure in any earlier step leaves the service node's children as
        // they were.
        serviceNode.addChild(node);
    }

    /**
     * Both ends must be non-null, named and already present in the tree, looked up by identity id.
     * The binding is then persisted, which is skipped during init, before the root records it, so
     * a storage failure leaves the tree unbound.
     */
    public static void bindExtServiceToPoint(ServiceBinding serviceBinding) {
        ExtPoint point = serviceBinding.getExtPoint();

        if (point == null) {
            throw new XMSManagementException(null,
                    XMSManagementException.Type.BINDING_POINT_NOTNULL,
                    "Extension point can't be null in service binding.");
        }

        verifyResource(point);
        ExtService service = serviceBinding.getExtService();

        if (service == null) {
            throw new XMSManagementException(null,
                    XMSManagementException.Type.BINDING_SERVICE_NOTNULL,
                    "Extension service can't be null in service binding.");
        }

        verifyResource(service);
        ExtPointNode pointNode = RootNode.getInstance().findExtPointNode(
                point.getName().getId());

        if (pointNode == null) {
            throw new XMSManagementException(null,
                    XMSManagementException.Type.RESOURCE_NOT_EXISTS, "Extension point [" +
                    point.getName().getId() + "] doesn't exist.");
        }

        ExtServiceNode serviceNode = RootNode.getInstance().findExtServiceNode(
                service.getName().getId());

        if (serviceNode == null) {
            throw new XMSManagementException(null,
                    XMSManagementException.Type.RESOURCE_NOT_EXISTS, "Extension service [" +
                    service.getName().getId() + "] doesn't exist.");
        }
        // persist throws RESOURCE_NOT_ENTITY for a binding that is not an EMS Entity, and it does
        // so before the tree is touched.
        persist(serviceBinding);

        RootNode.getInstance().bind(serviceBinding);
    }

    /**
     * Returns null rather than throwing when no category node has this name, unlike listExtPoints,
     * which throws CATEGORY_NOT_FOUND.
     */
    public static Category findCategory(String categoryName) {
        CategoryNode cn = RootNode.getInstance().findCategoryNode(categoryName);
        return (cn != null) ? cn.getCategory() : null;
    }

    public static ExtPoint findExtPoint(String extPointName) {
        ExtPointNode node = RootNode.getInstance().findExtPointNode(extPointName);
        if (null != node) {
            return node.getExtPoint();
        }
        return null;
    }

    public static ExtService findExtService(String extServiceName) {
        ExtServiceNode node = RootNode.getInstance().findExtServiceNode(
                extServiceName);

        return ((node == null) ? null : node.getExtService());
    }

    /**
     * A stored value wins. Only CONFIG_LAYER and CONFIG_VERSION have fallbacks, so, for example,
     * getProperty(CONFIG_ADAPTER) with no stored row yields null.
     */
    public static String getProperty(String key) {
        DefaultConfigProperty cp = PROPS.get(key);
        if (cp != null) {
            return cp.getValue();
        }
        // defaults when the property isn't configured
        if (CONFIG_LAYER.equals(key)) {
            return CONFIG_LAYER_CORE;
        }
        if (CONFIG_VERSION.equals(key)) {
            return CONFIG_VERSION_UNKNOWN;
        }
        return null;
    }

    /**
     * Every field and method used here is static, so the returned instance carries no state of its
     * own.
     */
    public static XMSManagementService getService() {
        return new XMSManagementService();
    }

    /**
     * If a root node is already set, it returns without reloading. Each load step depends on the
     * ones before it: points and services attach under categories, implementations under their
     * services, and bindings need both point and service nodes, so the order below must be kept.
     * Any failure clears the shared root instance and is rethrown as INITIALIZE.
     */
    public static synchronized void init() {
        if (RootNode.getRootNode() != null) {
            //just return
            return;
        }
        // Set before loading so registerResource, addImplIntoService and bindExtServiceToPoint do
        // not write back the rows they have just read.
        isInit = true;

        RootNode root = new RootNode();
        // Installed before loading because every lookup below goes through RootNode.getInstance().
        RootNode.setInstance(root);

        try {
            // create categories from Metadata
            initCategories(root);

            IEMSService ems = getEMSInstance();

            //Init ServiceTyps of XMS
            List<ServiceType> serviceTypes = ems.queryEntity(new ServiceType(), (String[][]) null);
            if (serviceTypes != null) {
                for (ServiceType type : serviceTypes) {
                    // Keyed by type id; when two types share an id, the one returned last is kept.
                    serviceTypesMap.put(type.getServiceTypeId(), type);
                }
            }
            // A new ServiceExtPoint serves as the query example, with no extra conditions.
            List<ServiceExtPoint> points = ems.queryEntity(new ServiceExtPoint(),
                    (String[][]) null);

            ExtPoint point;
            if (points != null) {
                for (Iterator i = points.iterator(); i.hasNext();) {
                    point = (ServiceExtPoint) i.next();
                    registerExtPoint(point);
                }
            }

            //registered all ExtServices
            ServiceExtService serviceQuery = new ServiceExtService();
            // Layer and status are set to null on the query example so that neither field carries
            // a value into the query.
            serviceQuery.setLayer(null);
            serviceQuery.setStatus(null);

            List<ServiceExtService> services = ems.queryEntity(serviceQuery, (String[][]) null);

            ExtService service;
            if (services != null) {
                for (Iterator i = services.iterator(); i.hasNext();) {
                    service = (ServiceExtService) i.next();
                    registerExtService(service);
                }
            }

            //registered all ExtServiceImpls
            ServiceExtServiceImpl implQuery = new ServiceExtServiceImpl();
            // The adapter field of the implementation query example is nulled in the same way.
            implQuery.setAdapter(null);

            List<ServiceExtServiceImpl> impls = ems.queryEntity(implQuery, (String[][]) null);

            if (impls != null) {
                for (ServiceExtServiceImpl impl : impls) {
                    // Each implementation is attached to the service named by its own stored
                    // service identity; that service must have been registered above, or
                    // RESOURCE_NOT_EXISTS aborts init.
                    addImplIntoService(impl, impl.getService().getName().getId());
                }
            }

            // service bind to point
            List<ServiceServiceBinding> bindings = ems.queryEntity(
                    new ServiceServiceBinding(), (String[][]) null);

            if (bindings != null) {
                for (ServiceServiceBinding binding : bindings) {
                    // Bindings are replayed through the public method, which checks both ends; its
                    // persist call does nothing because isInit is set.
                    bindExtServiceToPoint(binding);
                }
            }

            // registered xms properties
            List<DefaultConfigProperty> configProperties = ems
                    .queryEntity(new DefaultConfigProperty(), (String[][]) null);
            // Properties load last, so during the earlier steps getProperty answers only with its
            // fallbacks.
            if (configProperties != null) {
                for (DefaultConfigProperty cp : configProperties) {
                    PROPS.put(cp.getName(), cp);
                }
            }

        } catch (Throwable t) {
            RootNode.setInstance(null);
            throw new XMSManagementException(null,
                    XMSManagementException.Type.INITIALIZE, t);
        } finally {
            // Cleared on both success and failure, so later public calls write to storage again.
            isInit = false;
        }
    }

    /**
     * Builds only the category layer on a brand-new root and does not check for an existing one,
     * so points, services and bindings attached to the previous root are not carried over.
     * Failures clear the root and are rethrown as INITIALIZE. Unlike init, it is not synchronized.
     */
    public static void initCategories() {
        isInit = true;
        RootNode root = new RootNode();
        RootNode.setInstance(root);

        try {
            // create categories from Metadata
            initCategories(root);
        } catch (Throwable t) {
            RootNode.setInstance(null);
            throw new XMSManagementException(null,
                    XMSManagementException.Type.INITIALIZE, t);
        } finally {
            isInit = false;
        }
    }

    /**
     * Turns two levels of category metadata into nodes: each top-level entry becomes a child of
     * the root, and each of its sub-categories becomes a child of that node; deeper levels are not
     * read. Only the description, the label (as short name) and the identifier (as identity id)
     * are copied. A null collection at either level ends that level.
     */
    private static void initCategories(RootNode root) throws Exception {
        ICategoryService meta = CCPServiceFactory
                .getInstance(ICategoryService.class);
        DefaultCategory domainCategory;
        Collection<CategoryMeta> domains = meta.getCategories();
        Collection<CategoryMeta> modules;
        if (domains == null) {
            return;
        }
        for (CategoryMeta domain : domains) {

            domainCategory = new DefaultCategory();
            domainCategory.setDescription(domain.getDescription());
            domainCategory.setShortName(domain.getLabel());
            CategoryIdentity domainId = new CategoryIdentity();
            domainId.setId(domain.getIdentifier());

            domainCategory.setName(domainId);
            CategoryNode domainNode = new CategoryNode(domainCategory);
            root.addChild(domainNode);

            DefaultCategory moduleCategory;
            // A domain with no sub-categories still gets its own node; only the module loop is
            // skipped.
            modules = domain.getSubCategory();
            if (modules == null) {
                continue;
            }
            for (CategoryMeta module : modules) {
                // Module = Extension Point Category
                moduleCategory = new DefaultCategory();
                moduleCategory.setDescription(module.getDescription());
                moduleCategory.setShortName(module.getLabel());
                CategoryIdentity moduleId = new CategoryIdentity();
                moduleId.setId(module.getIdentifier());
                moduleCategory.setName(moduleId);
                CategoryNode moduleNode = new CategoryNode(moduleCategory);
                domainNode.addChild(moduleNode);
            }
        }
    }

    /**
     * A null or blank name (for example "  ", which trims to length 0) lists the root's top-level
     * categories. Otherwise the named resource must exist and be a category node, and its child
     * categories are returned. Only the Category objects are copied out, not the nodes.
     */
    public static Category[] listCategories(String categoryName) {
        CategoryNode[] categoryNodes;

        if ((categoryName == null) || (categoryName.trim().length() == 0)) {
            categoryNodes = RootNode.getInstance().getCategories();
        } else {
            ResourceNode node = RootNode.getInstance().findResourceNode(
                    categoryName);

            if (node == null) {
                throw new XMSManagementException(null,
                        XMSManagementException.Type.CATEGORY_NOT_FOUND,
                        "Category [" + categoryName + "] doesn't exist.");
            }

            if (!(node instanceof CategoryNode)) {
                throw new XMSManagementException(node.getResource(),
                        XMSManagementException.Type.RESOURCE_TYPE_UNMATCH,
                        "Resource [" + categoryName +
                        "] is not a category.");
            }

            CategoryNode cn = (CategoryNode) node;
            categoryNodes = cn.getCategories();
        }

        // A null set of child nodes becomes the shared empty array.
        if (categoryNodes == null) {
            return EMPTY_CATEGORIES;
        }

        Category[] cs = new Category[categoryNodes.length];
        for (int index = 0, count = cs.length; index < count; index++) {
            cs[index] = categoryNodes[index].getCategory();
        }

        return cs;
    }

    /**
     * Throws CATEGORY_NOT_FOUND for an unknown category; otherwise copies out the point object of
     * each point node under the category, in node order.
     */
    public static ExtPoint[] listExtPoints(String categoryName) {
        CategoryNode node = RootNode.getInstance().findCategoryNode(categoryName);

        if (node == null) {
            throw new XMSManagementException(null,
                    XMSManagementException.Type.CATEGORY_NOT_FOUND,
                    "Category [" + categoryName + "] doesn't exist.");
        }

        ExtPointNode[] nodes = node.getExtPoints();
        ExtPoint[] points = new ExtPoint[nodes.length];

        for (int index = 0, count = nodes.length; index < count; index++) {
            points[index] = nodes[index].getExtPoint();
        }

        return points;
    }

    /**
     * Points the service is bound to, read from the service node; removeExtService refuses removal
     * while this result is non-empty.
     */
    public static ExtPoint[] listExtPointsByService(String extServiceName) {
        ExtServiceNode node = RootNode.getInstance().findExtServiceNode(
                extServiceName);

        if (node == null) {
            throw new XMSManagementException(null,
                    XMSManagementException.Type.RESOURCE_NOT_EXISTS,
                    "Extension service [" + extServiceName +
                    "] doesn't exist.");
        }

        ExtPointNode[] nodes = node.getExtPoints();
        ExtPoint[] points = new ExtPoint[nodes.length];

        for (int index = 0, count = nodes.length; index < count; index++) {
            points[index] = nodes[index].getExtPoint();
        }

        return points;
    }

    /**
     * Throws CATEGORY_NOT_FOUND for an unknown name; otherwise returns the service object of each
     * service node under the category, in node order.
     */
    public static ExtService[] listExtServices(String categoryName) {
        CategoryNode node = RootNode.getInstance().findCategoryNode(categoryName);

        if (node == null) {
            throw new XMSManagementException(null,
                    XMSManagementException.Type.CATEGORY_NOT_FOUND,
                    "Category [" + categoryName + "] doesn't exist.");
        }

        ExtServiceNode[] nodes = node.getExtServices();
        ExtService[] services = new ExtService[nodes.length];

        for (int index = 0, count = nodes.length; index < count; index++) {
            services[index] = nodes[index].getExtService();
        }

        return services;
    }

    /**
     * Services bound to the point; removeExtPoint refuses removal while this result is non-empty.
     */
    public static ExtService[] listExtServicesByPoint(String extPointName) {
        ExtPointNode node = RootNode.getInstance().findExtPointNode(extPointName);

        if (node == null) {
            throw new XMSManagementException(null,
                    XMSManagementException.Type.RESOURCE_NOT_EXISTS,
                    "Extension point [" + extPointName + "] doesn't exist.");
        }

        ExtServiceNode[] nodes = node.getExtServices();
        ExtService[] services = new ExtService[nodes.length];

        for (int index = 0, count = nodes.length; index < count; index++) {
            services[index] = nodes[index].getExtService();
        }

        return services;
    }

    /**
     * Throws RESOURCE_NOT_EXISTS for an unknown service; otherwise copies out the implementations
     * held under the service node. removeExtService walks this result to remove each one before
     * removing the service itself.
     */
    public static ExtServiceImpl[] listImplsOfService(String extServiceName) {
        ExtServiceNode serviceNode = RootNode.getInstance()
                .findExtServiceNode(extServiceName);

        if (null == serviceNode) {
            throw new XMSManagementException(null,
                    XMSManagementException.Type.RESOURCE_NOT_EXISTS,
                    "Extension service [" + extServiceName + "] doesn't exist.");
        }

        ExtServiceImplNode[] children = serviceNode.getServiceImpls();
        ExtServiceImpl[] impls = new ExtServiceImpl[children.length];

        for (int index = 0, count = children.length; index < count; index++) {
            impls[index] = children[index].getExtServiceImpl();
        }

        return impls;
    }

    /**
     * Filtering by point and service name is left to the root; the resulting list is copied into
     * an array of the same size, so three matching bindings fill a three-element array.
     */
    public static ServiceBinding[] listServiceBindings(String extPointName,
            String extServiceName) {
        List<ServiceBinding> bindings = RootNode.getInstance()
                .listBindings(extPointName, extServiceName);

        ServiceBinding[] array = new ServiceBinding[bindings.size()];
        bindings.toArray(array);

        return array;
    }

    /**
     * Storage hook shared by add, bind and update. It does nothing during init. Otherwise the
     * resource must be an EMS Entity: it first gets a primary key if it lacks one and is then
     * written through EMS. Any other type fails with RESOURCE_NOT_ENTITY.
     */
    private static void persist(Object resource) {
        if (isInit) {
            // don't persist when initializing
            return;
        }

        if (resource instanceof Entity) {
            generatePrimaryKey((Entity) resource);
            IEMSService ems = getEMSInstance();

            ems.persist((Entity) resource);
        } else {
            throw new XMSManagementException(resource,
                    XMSManagementException.Type.RESOURCE_NOT_ENTITY,
                    "Persistent layer is depending on EMS, so resource must be an instance of EMS entity.");
        }
    }

    /**
     * Wraps the point in a node and registers it under the category named in its identity;
     * registerResource does the checks and the persisting.
     */
    public static void registerExtPoint(ExtPoint extPoint) {
        registerResource(new ExtPointNode(extPoint));
    }

    /**
     * Outside init, a ServiceExtService gets the configured version as both its since and current
     * version before registration. During init the stored versions are kept as read. Other
     * ExtService types are registered unchanged.
     */
    public static void registerExtService(ExtService extService) {
        if (!isInit && null != extService && extService instanceof ServiceExtService) {
            ServiceExtService ses = (ServiceExtService) extService;
            ses.setSinceVersion(getProperty(CONFIG_VERSION));
            ses.setCurrentVersion(getProperty(CONFIG_VERSION));
        }

        registerResource(new ExtServiceNode(extService));
    }

    /**
     * Common add path, in this order: non-null resource and identity, no resource already found
     * under the same id, a parent found by the resource's category id that is a category node,
     * then persist, then attach. Storage is written only after every check passes, and the node
     * joins the tree only after persisting succeeds.
     */
    private static void registerResource(ResourceNode node) {
        Resource resource = node.getResource();
        verifyResource(resource);
        String name = resource.getName().getId();

        // Any resource already found under this id blocks registration with RESOURCE_DUPLICATE,
        // whatever its kind.
        if (RootNode.getInstance().findResourceNode(name) != null) {
            throw new XMSManagementException(resource,
                    XMSManagementException.Type.RESOURCE_DUPLICATE,
                    "Name [" + name + "] of resource already exists in resource map.");
        }

        // The parent is the category named in the resource's own identity; for example, a point
        // whose identity names a module category is placed under that module's node.
        String categoryName = resource.getName().getCategory().getName().getId();
        ResourceNode parent = RootNode.getInstance().findResourceNode(categoryName);

        if (parent == null) {
            throw new XMSManagementException(null,
                    XMSManagementException.Type.CATEGORY_NOT_FOUND,
                    "Category [" + categoryName + "] is not found.");
        }

        if (!(parent instanceof CategoryNode)) {
            throw new XMSManagementException(parent.getResource(),
                    XMSManagementException.Type.RESOURCE_TYPE_UNMATCH,
                    "Resource [" + categoryName +
                    "] is not a category.");
        }

        persist(resource);
        parent.addChild(node);
    }

    /**
     * Counterpart of persist for deletion: skipped during init, and non-Entity resources are
     * rejected with RESOURCE_NOT_ENTITY. No key is generated on this path.
     */
    private static void remove(Object resource) {
        if (isInit) {
            // don't remove when initializing
            return;
        }
        if (resource instanceof Entity) {
            IEMSService ems = getEMSInstance();
            ems.remove((Entity) resource);
        } else {
            throw new XMSManagementException(resource,
                    XMSManagementException.Type.RESOURCE_NOT_ENTITY,
                    "Persistent layer is depending on EMS, so resource must be an instance of EMS entity.");
        }
    }

    /**
     * Looks up the EMS service on each call and wraps a lookup failure as EMS_EXCEPTION.
     */
    private static IEMSService getEMSInstance() {
        IEMSService ems;
        try {
            ems = CCPServiceFactory
                    .getInstance(IEMSService.class);
        } catch (Exception e) {
            throw new XMSManagementException(null,
                    XMSManagementException.Type.EMS_EXCEPTION, e);
        }
        return ems;
    }

    /**
     * Deletes a point only when no service is bound to it; otherwise it throws POINT_REFERED.
     * Removal deletes the stored entity and then destroys the node.
     */
    public static void removeExtPoint(String extPointName) {
        ExtPoint point = findExtPoint(extPointName);

        if (null == point) {
            throw new XMSManagementException(null,
                    XMSManagementException.Type.RESOURCE_NOT_EXISTS,
                    "Extension point [" + extPointName + "] doesn't exist.");
        }

        ExtService[] services = listExtServicesByPoint(extPointName);

        if (services.length != 0) {
            throw new XMSManagementException(point,
                    XMSManagementException.Type.POINT_REFERED,
                    "Extension point [" + extPointName + "] is referred by some services.");
        }

        unregisterResource(extPointName);
    }

    /**
     * Order matters here: it refuses while any point binding remains, then removes every
     * implementation (each with its own usage check), then drops the service's rate table, and
     * only then deletes the service itself. A failure part way through leaves the implementations
     * already processed removed.
     */
    public static void removeExtService(String extServiceName) {
        ExtService service = findExtService(extServiceName);

        if (null == service) {
            throw new XMSManagementException(null,
                    XMSManagementException.Type.RESOURCE_NOT_EXISTS,
                    "Extension service [" + extServiceName + "] doesn't exist.");
        }

        ExtPoint[] points = listExtPointsByService(extServiceName);

        if (points.length != 0) {
            throw new XMSManagementException(service,
                    XMSManagementException.Type.POINT_REFERED,
                    "Extension service [" + extServiceName + "] is referred by some points.");
        }

        ExtServiceImpl[] impls = listImplsOfService(extServiceName);
        if (null != impls) {
            for (ExtServiceImpl impl : impls) {
                removeImplFromService(impl.getName().getId());
            }
        }

        try {
            RateTableService.removeRateTable(service);
        } catch (Exception e) {
            throw new XMSManagementException(service,
                    XMSManagementException.Type.RT_EXCEPTION, e);
        }

        unregisterResource(extServiceName);
    }

    /**
     * The implementation must exist and must not be used by any rate-table strategy (otherwise
     * IMPL_BOUND). It is then removed from the rate table, and finally its stored entity and node
     * are removed. Unlike addImplIntoService, the rate-table calls here do not check isInit.
     */
    public static void removeImplFromService(String extServiceImplName) {
        ExtServiceImplNode node = RootNode.getInstance()
                .findExtServiceImplNode(extServiceImplName);

        if (null != node) {
            boolean bound = false;

            try {
                bound = RateTableService.checkImplementationUsed(
                        node.getExtServiceParent().getExtService(),
                        node.getExtServiceImpl());
                if (bound) {
                    throw new XMSManagementException(
                            node.getResourceName(),
                            XMSManagementException.Type.IMPL_BOUND,
                            "Extension service implementation [" +
                            extServiceImplName + "] is bound by some strategy.");
                }
            } catch (Exception e) {
                // The IMPL_BOUND exception thrown inside the try block lands in this same handler,
                // so it is rethrown as is instead of being wrapped as RT_EXCEPTION.
                if (e instanceof XMSManagementException) {
                    throw (XMSManagementException) e;
                }
                throw new XMSManagementException(node
                        .getExtServiceImpl(),
                        XMSManagementException.Type.RT_EXCEPTION, e);
            }

            try {
                RateTableService.removeImplementation(node
                        .getExtServiceParent().getExtService(), node
                        .getExtServiceImpl());
            } catch (Exception e) {
                throw new XMSManagementException(node.getExtServiceImpl(),
                        XMSManagementException.Type.RT_EXCEPTION, e);
            }
        } else {
            throw new XMSManagementException(null,
                    XMSManagementException.Type.RESOURCE_NOT_EXISTS,
                    "Extension service implementation [" + extServiceImplName
                            + "] doesn't exist.");
        }

        unregisterResource(extServiceImplName);
    }

    /**
     * Changes only properties loaded during init; an unknown key is ignored without error,
     * including one that getProperty answers with a fallback. The cached object is changed in
     * place and then written through EMS directly, without the isInit check in persist.
     */
    public static void setProperty(String key, String value) {
        DefaultConfigProperty cp;
        cp = PROPS.get(key);
        if (cp == null) {
            return;
        }
        cp.setValue(value);
        IEMSService ems = getEMSInstance();
        ems.persist(cp);
    }

    /**
     * The point, the service and their identities must all be set, because their ids are read
     * directly. Both nodes must exist. The stored binding is removed (skipped during init) before
     * the root unbinds it.
     */
    public static void unbindExtServiceFromPoint(ServiceBinding serviceBinding) {
        String extPointName = serviceBinding.getExtPoint().getName().getId();
        String extServiceName = serviceBinding.getExtService().getName().getId();
        ExtPointNode pointNode = RootNode.getInstance().findExtPointNode(
                extPointName);

        if (pointNode == null) {
            throw new XMSManagementException(null,
                    XMSManagementException.Type.RESOURCE_NOT_EXISTS, "Extension point [" +
                    extPointName + "] doesn't exist.");
        }

        ExtServiceNode serviceNode = RootNode.getInstance().findExtServiceNode(
                extServiceName);

        if (serviceNode == null) {
            throw new XMSManagementException(null,
                    XMSManagementException.Type.RESOURCE_NOT_EXISTS, "Extension service [" +
                    extServiceName + "] doesn't exist.");
        }
        remove(serviceBinding);
        RootNode.getInstance().unbind(serviceBinding);
    }

    /**
     * Finds the node by id, removes its stored entity (skipped during init) and then destroys the
     * node; it throws RESOURCE_NOT_EXISTS when the id is unknown.
     */
    private static void unregisterResource(String resourceName) {
        ResourceNode node = RootNode.getInstance().findResourceNode(resourceName);

        if (null == node) {
            throw new XMSManagementException(null,
                    XMSManagementException.Type.RESOURCE_NOT_EXISTS,
                    "Resource [" + resourceName + "] doesn't exist.");
        }

        remove(node.getResource());
        node.destroy();
    }

    /**
     * Replaces the point held by the existing node found by identity id, then passes the node to
     * the root's resetParent. Persisting comes first, and generatePrimaryKey keeps an existing
     * point id, assigning one only when it is missing.
     */
    public static void updateExtPoint(ExtPoint extPoint) {
        verifyResource(extPoint);

        ExtPointNode node = RootNode.getInstance().findExtPointNode(
                extPoint.getName().getId());

        if (null != node) {
            persist(extPoint);
            node.setExtPoint(extPoint);
            RootNode.getInstance().resetParent(node);
        } else {
            throw new XMSManagementException(extPoint,
                    XMSManagementException.Type.RESOURCE_NOT_EXISTS,
                    "Extension point [" + extPoint.getName().getId() + "] doesn't exist.");
        }
    }

    /**
     * A ServiceExtService has its current version set to the configured version, even during init,
     * while its since version is left alone. This happens before the existence check, so the
     * caller's object is changed even when the update is rejected. After that it follows the same
     * persist-then-replace path as updateExtPoint.
     */
    public static void updateExtService(ExtService extService) {
        verifyResource(extService);

        if (extService instanceof ServiceExtService) {
            ServiceExtService ses = (ServiceExtService) extService;
            ses.setCurrentVersion(getProperty(CONFIG_VERSION));
        }

        ExtServiceNode node = RootNode.getInstance().findExtServiceNode(
                extService.getName().getId());

        if (null != node) {
            persist(extService);
            node.setExtService(extService);
            RootNode.getInstance().resetParent(node);
        } else {
            throw new XMSManagementException(extService,
                    XMSManagementException.Type.RESOURCE_NOT_EXISTS,
                    "Extension service [" + extService.getName().getId() + "] doesn't exist.");
        }
    }

    /**
     * Re-links the implementation to the service of the node it already sits under, so an update
     * cannot move it to another service. There is no verifyResource call here, so impl and its
     * identity must be non-null.
     */
    public static void updateImplAtService(ExtServiceImpl impl) {
        ExtServiceImplNode node = RootNode.getInstance()
                .findExtServiceImplNode(impl.getName().getId());

        if (null != node) {
            impl.setService(node.getExtServiceParent()
                    .getExtService());
            persist(impl);
            node.setExtServiceImpl(impl);
            RootNode.getInstance().resetParent(node);
        } else {
            throw new XMSManagementException(impl,
                    XMSManagementException.Type.RESOURCE_NOT_EXISTS,
                    "Extension service implementation [" +
                    impl.getName().getId() + "] doesn't exist.");
        }
    }

    /**
     * Shared precondition check that rejects a null resource or a null identity and returns the
     * identity; the id and category inside the identity are not checked.
     */
    private static Identity verifyResource(Resource resource) {
        if (resource == null) {
            throw new XMSManagementException(resource,
                    XMSManagementException.Type.RESOURCE_NOTNULL,
                    "Null resource is invalid.");
        }

        Identity id = resource.getName();

        if (id == null) {
            throw new XMSManagementException(resource,
                    XMSManagementException.Type.RESOURCE_NAME_NOTNULL,
                    "Name of resource can't be null.");
        }

        return id;
    }

    /**
     * Protected, so instances come from getService or from subclasses.
     */
    protected XMSManagementService() {
    }

    /**
     * When adaptable is false, the name is returned unchanged. Otherwise the class named by the
     * adapter property is loaded and instantiated by reflection on every call, which needs an
     * accessible no-argument constructor, and its getAPIClassName result is returned. A missing or
     * blank property gives ADAPTER_NOT_EXIST; any loading, instantiation or cast failure gives
     * ADAPTER.
     */
    public static String translateImplClassName(String implClassName,
            boolean adaptable) {
        if (adaptable) {
            XMSImplementationAdapter adapter;
            String adapterClass = getProperty(CONFIG_ADAPTER);
            if (null == adapterClass || adapterClass.trim().length() == 0) {
                throw new XMSManagementException(null,
                        XMSManagementException.Type.ADAPTER_NOT_EXIST,
                        "Adapter doesn't exist.");
            }

            try {
                adapter = (XMSImplementationAdapter) Class.forName(adapterClass)
                        .newInstance();
            } catch (Exception e) {
                throw new XMSManagementException(null,
                        XMSManagementException.Type.ADAPTER, "Failed to create adapter[" +
                        adapterClass + "] instance.");
            }

            return adapter.getAPIClassName(implClassName);
        }

        return implClassName;
    }
    
    /**
     * Returns null for an unknown id, and for every id until init has loaded the types.
     */
    public static ServiceType getServiceType(Long serviceTypeId) {
        return serviceTypesMap.get(serviceTypeId);
    }
    
    /**
     * Assigns a key only to the three XMS entity kinds, and only when their id is still null, so
     * updates keep existing keys. Each kind draws from its own database sequence, and PKGenerator
     * turns the number into the string key. Other entities, such as bindings, get no key here.
     */
    private static void generatePrimaryKey(Entity resource){
        
        if (resource instanceof ServiceExtPoint) {
            ServiceExtPoint point = (ServiceExtPoint) resource;
            if (point.getPointId() == null) {
                long seq = DBUtils.getNextSequenceValue("S_XMS_POINT_ID");

                String pk = PKGenerator.generatorPK(seq);

                point.setPointId(pk);
            }
        } else if (resource instanceof ServiceExtService) {
            ServiceExtService service = (ServiceExtService) resource;
            if (service.getServiceId() == null) {
                long seq = DBUtils.getNextSequenceValue("S_XMS_SERVICE_ID");

                String pk = PKGenerator.generatorPK(seq);

                service.setServiceId(pk);
            }
        } else if (resource instanceof ServiceExtServiceImpl) {
            ServiceExtServiceImpl impl = (ServiceExtServiceImpl) resource;
            if (impl.getImplId() == null) {
                long seq = DBUtils.getNextSequenceValue("S_XMS_IMPL_ID");

                String pk = PKGenerator.generatorPK(seq);

                impl.setImplId(pk);
            }
        }
    }
    
    /**
     * Exposes the flag described above; it is true only while init or initCategories is running.
     */
    public static boolean isInit() {
        return isInit;
    }

}
