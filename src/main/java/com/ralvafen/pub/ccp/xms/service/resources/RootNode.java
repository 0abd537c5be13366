/*
 * Keeps the root of the resource tree and two indexes: one finds a resource by the part of its id
 * from the first ':' on, and one groups service bindings by extension point, then by extension
 * service. addIntoMap and removeFromMap fill the resource index. The find methods add a type
 * prefix to bare names, look the key up there and throw XMSManagementException when the node found
 * has another type. bind and unbind resolve both ends through those finders, record or drop the
 * binding, and link or unlink the two nodes as children of each other.
 */
package com.ralvafen.pub.ccp.xms.service.resources;

import com.ralvafen.pub.ccp.xms.model.Category;
import com.ralvafen.pub.ccp.xms.model.Identity;
import com.ralvafen.pub.ccp.xms.model.Resource;
import com.ralvafen.pub.ccp.xms.model.ResourceType;
import com.ralvafen.pub.ccp.xms.model.ServiceBinding;
import com.ralvafen.pub.ccp.xms.service.XMSManagementException;
import com.ralvafen.pub.ccp.xms.service.XMSManagementService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The root node of resource tree. Root node is a special node. It has no parent
 * and can not be destroyed.
 */
public class RootNode extends AbstractResourceNode {
	/**
	 * Shared empty list that listBindings returns when nothing is recorded, so every such caller
	 * gets this same object.
	 */
	private static final ArrayList<ServiceBinding> EMPTY_BINDINGS = new ArrayList<ServiceBinding>();

	/**
	 * Fixed resource for the root; getName builds a new identity on each call, with no category,
	 * an empty id, the name "Root" and type ROOT.
	 */
	private static class RootResource implements Resource {
		private static final long serialVersionUID = -3918822740192451814L;

		public RootResource() {
		}

		public String getDescription() {
			return "Root of resources";
		}

		public Identity getName() {
			return new Identity() {
				private static final long serialVersionUID = -9088654558683837826L;

				public Category getCategory() {
					return null;
				}

				public String getId() {
					return "";
				}

				public String getName() {
					return "Root";
				}

				public ResourceType getType() {
					return ResourceType.ROOT;
				}
			};
		}
	}

	/**
	 * Keyed by the converted id (from the first ':' onward), so "cat:point.x" and ":point.x" reach
	 * the same entry.
	 */
	private HashMap<String, ResourceNode> resourceMap;

	/**
	 * Converted point id, then converted service id, then the bindings recorded between that pair.
	 */
	private HashMap<String, Map<String, List<ServiceBinding>>> bindingMap;

	public RootNode() {
		super(new RootResource());
		resourceMap = new HashMap<String, ResourceNode>();
		bindingMap = new HashMap<String, Map<String, List<ServiceBinding>>>();
	}

	private static RootNode root = null;

	/**
	 * Runs XMSManagementService.init() when no root is held or isInit() reports true, then returns
	 * the field, which this file assigns only through setInstance.
	 */
	public static RootNode getInstance() {
		if (null == root || XMSManagementService.isInit()) {
			XMSManagementService.init();
		}
		return root;
	}

	public static void setInstance(RootNode _root) {
		root = _root;
	}

	/**
	 * Empties both indexes under this node's lock, then removes each current child.
	 */
	public void clear() {
		synchronized (this) {
			resourceMap.clear();
			bindingMap.clear();

			ResourceNode[] nodes = getChildren();
			if (nodes != null) {
				for (ResourceNode node : nodes) {
					removeChild(node);
				}
			}
		}
	}

	/**
	 * Copies the children found by type into a CategoryNode array so callers get the narrower
	 * element type.
	 */
	public CategoryNode[] getCategories() {
		ResourceNode[] resources = super.getChildrenByType(CategoryNode.class);
		CategoryNode[] points = new CategoryNode[resources.length];
		System.arraycopy(resources, 0, points, 0, resources.length);
		return points;
	}

	/**
	 * A bare name becomes a typed key, so "x" turns into ":point.x", while "cat:point.x" is cut to
	 * ":point.x" inside findResourceNode; returns null when nothing is indexed.
	 */
	public ExtPointNode findExtPointNode(String extPointName) {
		if (extPointName.indexOf(':') == -1) {
			extPointName = ":point." + extPointName;
		}
		ResourceNode node = findResourceNode(extPointName);
		if (node == null) {
			return null;
		}
		if (node instanceof ExtPointNode) {
			return (ExtPointNode) node;
		} else {
			throw new XMSManagementException(node.getResource(),
					XMSManagementException.Type.RESOURCE_TYPE_UNMATCH, "Resource ["
							+ node.getResourceID()
							+ "] is not an extension point.");
		}
	}

	/**
	 * Same lookup as findExtPointNode, using the ":service." prefix.
	 */
	public ExtServiceNode findExtServiceNode(String extServiceName) {
		if (extServiceName.indexOf(':') == -1) {
			extServiceName = ":service." + extServiceName;
		}
		ResourceNode node = findResourceNode(extServiceName);
		if (node == null) {
			return null;
		}

		if (node instanceof ExtServiceNode) {
			return (ExtServiceNode) node;
		} else {
			throw new XMSManagementException(node.getResource(),
					XMSManagementException.Type.RESOURCE_TYPE_UNMATCH, "Resource ["
							+ node.getResourceID()
							+ "] is not an extension service.");
		}
	}

	/**
	 * Same lookup, using the ":impl." prefix.
	 */
	public ExtServiceImplNode findExtServiceImplNode(String implName) {
		if (implName.indexOf(':') == -1) {
			implName = ":impl." + implName;
		}
		ResourceNode node = findResourceNode(implName);
		if (node == null) {
			return null;
		}

		if (node instanceof ExtServiceImplNode) {
			return (ExtServiceImplNode) node;
		} else {
			throw new XMSManagementException(node.getResource(),
					XMSManagementException.Type.RESOURCE_TYPE_UNMATCH, "Resource ["
							+ node.getResourceID()
							+ "] is not an extension service implementation.");
		}
	}

	/**
	 * No prefix is added, so a category is found by its plain name, which has no ':' and is used
	 * as the key unchanged.
	 */
	public CategoryNode findCategoryNode(String categoryName) {
		ResourceNode node = findResourceNode(categoryName);
		if (node == null) {
			return null;
		}

		if (node instanceof CategoryNode) {
			return (CategoryNode) node;
		} else {
			throw new XMSManagementException(node.getResource(),
					XMSManagementException.Type.RESOURCE_TYPE_UNMATCH, "Resource ["
							+ node.getResourceID() + "] is not a category.");
		}
	}

	public ResourceNode findResourceNode(String resourceName) {
		return resourceMap.get(convertIdentity(resourceName));
	}

	public void addParent(ResourceNode parent) {
		// nothing to do
	}

	public List<ResourceNode> getParents() {
		return new ArrayList<ResourceNode>();
	}

	public void removeParent(ResourceNode parent) {
		// nothing to do
	}

	public void destroy() {
		// nothing to do
	}

	/**
	 * A later node with the same converted id replaces the earlier one.
	 */
	void addIntoMap(ResourceNode node) {
		synchronized (resourceMap) {
			resourceMap.put(convertIdentity(node.getResourceID()), node);
		}
	}

	/**
	 * "cat:impl.y" gives ":impl.y"; an id without ':' is returned unchanged.
	 */
	private String convertIdentity(String resourceId) {
		if (resourceId.indexOf(':') != -1) {
			resourceId = resourceId.substring(resourceId.indexOf(':'));
		}
		return resourceId;
	}

	void removeFromMap(ResourceNode node) {
		synchronized (resourceMap) {
			resourceMap.remove(convertIdentity(node.getResourceID()));
		}
	}

	public NodeType getNodeType() {
		return NodeType.ROOT;
	}

	/**
	 * Appends to the list for its point/service pair without a duplicate check, so binding the
	 * same object twice stores it twice.
	 */
	public void bind(ServiceBinding serviceBinding) {
		String pointName = serviceBinding.getExtPoint().getName().getId();
		// Both ends are resolved before anything is stored; if either is missing, a
		// NullPointerException is thrown and nothing is recorded.
		ExtPointNode pointNode = findExtPointNode(pointName);

		String serviceName = serviceBinding.getExtService().getName().getId();
		ExtServiceNode serviceNode = findExtServiceNode(serviceName);
		if (pointNode == null || serviceNode == null) {
			throw new NullPointerException("Extension point or service is not registered.");
		}

		pointName = convertIdentity(pointName);
		serviceName = convertIdentity(serviceName);

		Map<String, List<ServiceBinding>> map = bindingMap.get(pointName);
		if (map == null) {
			map = new HashMap<String, List<ServiceBinding>>();
			bindingMap.put(pointName, map);
		}
		List<ServiceBinding> bindings = map.get(serviceName);
		if (bindings == null) {
			bindings = new ArrayList<ServiceBinding>();
			map.put(serviceName, bindings);
		}
		bindings.add(serviceBinding);

		pointNode.addChild(serviceNode);
		serviceNode.addChild(pointNode);
	}

	/**
	 * Removes one occurrence of the binding if it is recorded, then unlinks the two nodes; emptied
	 * lists and maps are left in place.
	 */
	public void unbind(ServiceBinding serviceBinding) {
		String pointName = serviceBinding.getExtPoint().getName().getId();
		ExtPointNode pointNode = findExtPointNode(pointName);

		String serviceName = serviceBinding.getExtService().getName().getId();
		ExtServiceNode serviceNode = findExtServiceNode(serviceName);

		pointName = convertIdentity(pointName);
		serviceName = convertIdentity(serviceName);

		Map<String, List<ServiceBinding>> map = bindingMap.get(pointName);
		if (map != null) {
			List<ServiceBinding> bindings = map.get(serviceName);
			if (bindings != null) {
				bindings.remove(serviceBinding);
			}
		}

		pointNode.removeChild(serviceNode);
		serviceNode.removeChild(pointNode);
	}

	/**
	 * Returns the stored list itself, so later bind and unbind calls show through it.
	 */
	public List<ServiceBinding> listBindings(String pointName,
			String serviceName) {
		pointName = convertIdentity(pointName);
		serviceName = convertIdentity(serviceName);
		Map<String, List<ServiceBinding>> map = bindingMap.get(pointName);
		if (map != null) {
			List<ServiceBinding> bindings = map.get(serviceName);
			if (bindings != null) {
				return bindings;
			}
		}
		return EMPTY_BINDINGS;
	}

	/**
	 * Detaches the node from the first CategoryNode among its parents, then adds it under the
	 * category named by the text before ':', so "cat:impl.y" goes under "cat"; the id must contain
	 * ':' or substring(0, -1) throws.
	 */
	public void resetParent(ResourceNode node) {
		List<ResourceNode> parentList = node.getParents();
		if (parentList != null) {
			for (ResourceNode parent : parentList) {
				if (parent instanceof CategoryNode) {
					parent.removeChild(node);
					break;
				}
			}
		}
		String resourceId = node.getResourceID();
		String categoryId = resourceId.substring(0, resourceId.indexOf(':'));
		ResourceNode categoryNode = findResourceNode(categoryId);
		categoryNode.addChild(node);
	}

	/**
	 * Returns the held instance without triggering init, unlike getInstance.
	 */
	public static RootNode getRootNode() {
		return root;
	}

}
