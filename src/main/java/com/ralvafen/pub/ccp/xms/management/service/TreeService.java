/*
 * Renders the extension-service and extension-point tree as text by filling a FreeMarker template,
 * chosen from the tree type, with a value map. generateTree supplies the shared root node, a
 * filter built from the form, the context path and the request token. generateNodeTree supplies a
 * single node looked up by id instead. Both put a TreeService instance in the map so templates can
 * call getServicePointList and getPointServiceList. These two methods flatten a node's neighbours
 * into ServicePoint rows, dropping duplicate ids. getTreeRoot can reinitialise the management
 * service before handing back the RootNode singleton.
 */
package com.ralvafen.pub.ccp.xms.management.service;

import com.ralvafen.foundation.module.configframework.ServerInfo;
import com.ralvafen.foundation.module.web.util.WebUtil;
import com.ralvafen.pub.ccp.util.FreeMarkerTool;
import com.ralvafen.pub.ccp.xms.management.form.TreeForm;
import com.ralvafen.pub.ccp.xms.management.model.ServicePoint;
import com.ralvafen.pub.ccp.xms.management.model.TreeFilter;
import com.ralvafen.pub.ccp.xms.service.XMSManagementService;
import com.ralvafen.pub.ccp.xms.service.resources.ExtPointNode;
import com.ralvafen.pub.ccp.xms.service.resources.ExtServiceNode;
import com.ralvafen.pub.ccp.xms.service.resources.ResourceNode;
import com.ralvafen.pub.ccp.xms.service.resources.RootNode;
import com.ralvafen.pub.util.Log;

import freemarker.template.TemplateException;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 
 * import services for showing the extService/extPoint tree.
 */
public class TreeService {

	private static com.ralvafen.foundation.core.logging.Log log = Log.getLogger2(TreeService.class);
	
	/**
	 * Tree types double as template names: "service" resolves to
	 * /freeMarkerTemplate/service.tree.xml.ftl.
	 */
	public static final String SERVICE_TREE = "service";
	
	public static final String EXTPOINT_TREE = "extPoint";
	
	public static final String SERVICE_NODE = "serviceNode";
	
	/**
	 * generateNodeTree compares against this case-insensitively. Every other type, SERVICE_NODE
	 * included, is looked up as a service node.
	 */
	public static final String POINT_NODE = "extPointNode";
	
	/**
	 * Render the whole tree of the given type to out.
	 * 
	 * @param treeType
	 * @param filter
	 * @param out
	 * @throws IOException
	 * @throws TemplateException
	 */
	public static void generateTree(String treeType, TreeForm filter , Writer out)throws IOException,
	                                                               TemplateException {
		
		// Keys are the names the templates refer to, so renaming one breaks the templates that use
		// it.
		Map<String, Object> valueMap = new HashMap<String, Object>();

		// Only the exact lowercase "true" forces reinitialisation; null, "TRUE" or "yes" reuse the
		// current tree.
		RootNode root = getTreeRoot("true".equals(filter.getForceRefresh()));
		valueMap.put("model", root);
		// May be null when no complete filter was submitted, so the template receives no filter
		// object.
		valueMap.put("filter", generateTreeFilter(filter));
		// A fresh instance is needed because the list helpers are instance methods that the
		// template calls.
		valueMap.put("TreeService", new TreeService());
		valueMap.put("contextPath", ServerInfo.getContextPath());
		valueMap.put("requestTokenParam", WebUtil.getRequestTokenParam());
		// The whole tree is rendered to a string before anything is written, so a template
		// exception leaves out unwritten.
		String menu = FreeMarkerTool.process(
				getTemplatePath(treeType), valueMap);
		
		out.write(menu);
		
	}
	
	/**
	 * Render the subtree of a single node to out.
	 * 
	 * @param treeType
	 * @param id
	 * @param out
	 * @throws IOException
	 * @throws TemplateException
	 */
	public static void generateNodeTree(String treeType, String id , Writer out)throws IOException,
	TemplateException {
		Map<String, Object> valueMap = new HashMap<String, Object>();
		// Subtree requests never refresh; they read whatever tree the last refresh built.
		RootNode root = getTreeRoot(false);
		ResourceNode node;
		// Case-insensitive, so "EXTPOINTNODE" also selects the point lookup.
		if(POINT_NODE.equalsIgnoreCase(treeType)){
			node = root.findExtPointNode(id);
		}else{
			node = root.findExtServiceNode(id);
		}
		System.out.println("node is  "+node);
		valueMap.put("TreeService", new TreeService());
		valueMap.put("model", node);
		valueMap.put("contextPath", ServerInfo.getContextPath());
		valueMap.put("requestTokenParam", WebUtil.getRequestTokenParam());
		// The node type picks the template, e.g. "extPointNode" renders
		// /freeMarkerTemplate/extPointNode.tree.xml.ftl.
		out.write(FreeMarkerTool.process(
				getTemplatePath(treeType), valueMap) );
		

	}

	/**
	 * Rejects any type containing '/', '\' or ".." so the path cannot leave the template
	 * directory. A null type passes this check and becomes
	 * "/freeMarkerTemplate/null.tree.xml.ftl".
	 */
	private static String getTemplatePath(String treeType) throws IOException {
		if (treeType != null
				&& (treeType.indexOf('/') >= 0 || treeType.indexOf('\\') >= 0 || treeType.contains(".."))) {
			throw new IOException("Invalid tree type: " + treeType);
		}
		return "/freeMarkerTemplate/" + treeType + ".tree.xml.ftl";
	}
	
	
	/**
	 * generate filter of the tree.
	 * 
	 * @param form
	 * @return the filter, or null if no filter is given.
	 */
	public static TreeFilter generateTreeFilter(TreeForm form) {
		log.debug("FilterValue = "+form.getFilterValue()
				+",FilterFactor= "+form.getFilterFactor());
		// Both factor and value must be non-blank, otherwise there is no filter; the value itself
		// is later stored untrimmed.
		if (form.getFilterValue() == null
				|| form.getFilterValue().trim().length() == 0 || form.getFilterFactor() == null
				|| form.getFilterFactor().trim().length() == 0) {
			return null;
		}
		TreeFilter f = new TreeFilter();

		// Factor names are matched case-sensitively. An unrecognised factor still returns a
		// TreeFilter, with all fields null.
		if ("serviceName".equals(form.getFilterFactor())) {
			f.setServiceName(form.getFilterValue());
		} else if ("implName".equals(form.getFilterFactor())) {
			f.setImplName(form.getFilterValue());
		}else if("pointName".equals(form.getFilterFactor())){
			f.setPointName(form.getFilterValue());
		}

		return f;
	}

	/**
	 * Synchronized on the class so concurrent refresh requests cannot run init at the same time.
	 * With refresh false it just returns the singleton.
	 */
	public static synchronized RootNode getTreeRoot(boolean refresh) {
		if(refresh){
			XMSManagementService.init();
		}
		return RootNode.getInstance();
	}

	public List<ServicePoint> getServicePointList(ExtServiceNode node){

		ExtPointNode[] points = node.getExtPoints();
		List<ServicePoint> list = new ArrayList<ServicePoint>();
		Set<String> nameSet = new HashSet<String>();

		// Keeps the first occurrence of each resource id in array order. For example, points with
		// ids A, B, A produce rows A and B.
		for( ExtPointNode point : points){
			if(nameSet.contains(point.getResourceID())) continue;
			nameSet.add(point.getResourceID());
			ServicePoint sp = new ServicePoint();
			sp.setPointId(point.getResourceID());
			sp.setPointName(point.getResourceName());
			sp.setResourceID(point.getResourceID());
			sp.setResourceName(point.getResourceName());
			// Every row also records the service node it was listed from.
			sp.setServiceId(node.getResourceID());
			sp.setServiceName(node.getResourceName());
			list.add(sp);
		}

		return list;
	}

	public List<ServicePoint> getPointServiceList(ExtPointNode node){

		// The array holds services, despite its variable name. Duplicates are dropped by id
		// exactly as in getServicePointList, and each row records the point node.
		ExtServiceNode[] points = node.getExtServices();
		List<ServicePoint> list = new ArrayList<ServicePoint>();
		Set<String> nameSet = new HashSet<String>();

		for( ExtServiceNode service : points){
			if(nameSet.contains(service.getResourceID())) continue;
			nameSet.add(service.getResourceID());
			ServicePoint sp = new ServicePoint();
			sp.setServiceId(service .getResourceID());
			sp.setServiceName(service.getResourceName());
			sp.setResourceID(service.getResourceID());
			sp.setResourceName(service.getResourceName());
			sp.setPointId(node.getResourceID());
			sp.setPointName(node.getResourceName());
			list.add(sp);
		}

		return list;
	}

}
