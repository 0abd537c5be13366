/*
 * Serves one level of a data-model tree as XML to a lazy-loading client tree and marks which nodes
 * a page section already uses. process parses the request ids, and getTreeNodes picks the nodes.
 * buildTreeXML then turns each node into a self-closing tree element through setTreeNodesAttrs and
 * buildTreeNodeXML. An expandable node gets a src URL back to this action, so each expansion is a
 * new request for the next level. Its action URL leads to the node editor action.
 */
package com.ralvafen.pub.wincony.designenv.modeltree;

import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.foundation.module.web.action.GenericAction;
import com.ralvafen.foundation.module.web.util.WebUtil;
import com.ralvafen.pub.wincony.core.BeanFactory;
import com.ralvafen.pub.wincony.ui.model.WcDataModel;
import com.ralvafen.pub.wincony.ui.model.WcDataModelNode;
import com.ralvafen.pub.wincony.ui.services.WcDataModelNodeService;
import com.ralvafen.pub.wincony.ui.services.WcDataModelService;
import com.ralvafen.pub.wincony.ui.services.WcPageSectionService;
import com.ralvafen.pub.wincony.ui.ComponentConstants;
import com.ralvafen.pub.wincony.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class CheckModelTreeAction extends GenericAction {
	protected static String ACTION_URL = "/uiconfig/datamodelnode.do";
	/**
	 * Expansion URL that points back at this action, so expanding a node fetches its children
	 * here.
	 */
	protected static String SRC_URL = "/uiconfig/checkmodeltree.do";

	public ActionForward process(ActionMapping mapping, ActionForm actionForm, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		String contextPath = request.getContextPath();
		Long nodeId = null;

		Long pageSectionId = null;
		Long dataModelId = null;
		// A literal "null" node id is treated like an absent one. The synthesized model node sends
		// the string "null" as its nodeId, so its expansion falls through to the root-node listing
		// for dataModelId.
		if (!StringUtils.isNullOrEmpty(request.getParameter("nodeId"))
				&& !request.getParameter("nodeId").equals("null")) {
			nodeId = new Long(Long.valueOf(request.getParameter("nodeId")));
		}

		if (!StringUtils.isNullOrEmpty(request.getParameter("pageSectionId"))) {
			pageSectionId = new Long(Long.valueOf(request.getParameter("pageSectionId")));
		}

		if (!StringUtils.isNullOrEmpty(request.getParameter("dataModelId"))) {
			dataModelId = new Long(Long.valueOf(request.getParameter("dataModelId")));
		}
		// isFirst selects the single synthesized model node instead of stored nodes. It is unboxed
		// in getTreeNodes and isLeaf.
		Boolean isFirst = CommonUtils.toBoolean(CommonUtils.retrieveValue("isFirst", request));

		Collection<WcDataModelNode> treeNodes = this.getTreeNodes(nodeId, isFirst, dataModelId);

		String xml = this.buildTreeXML(treeNodes, contextPath, pageSectionId, isFirst, request);
		response.setContentType("text/xml;charset=utf-8");
		// The body is encoded as UTF-8, matching the header and the XML declaration.
		response.getOutputStream().write(xml.getBytes("UTF-8"));
		return null;
	}

	protected String buildTreeXML(Collection<WcDataModelNode> treeNodes, String contextPath, Long pageSectionId,
			Boolean isFirst, HttpServletRequest request) throws GenericException {
		// An empty node collection still yields a complete but empty tree document.
		StringBuffer xml = new StringBuffer(1024);
		xml.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		xml.append("<tree>");
		Iterator<WcDataModelNode> itr = treeNodes.iterator();
		while (itr.hasNext()) {

			Map<String, String> nodeAttrs = setTreeNodesAttrs(itr.next(), contextPath, pageSectionId, isFirst, request);

			xml.append(buildTreeNodeXML(nodeAttrs));
		}
		xml.append("</tree>");
		return xml.toString();
	}

	/**
	 * Renders one node as a tree element with each value XML-escaped. The attribute order follows
	 * HashMap iteration and is not fixed.
	 */
	protected String buildTreeNodeXML(Map<String, String> attrs) {
		StringBuffer xml = new StringBuffer(1024);
		xml.append("<tree");
		Iterator<String> keys = attrs.keySet().iterator();
		while (keys.hasNext()) {
			String key = keys.next();
			String value = attrs.get(key);
			xml.append(" ");
			xml.append(key);
			xml.append("=\"");
			xml.append(StringEscapeUtils.escapeXml(value));
			xml.append("\"");
		}
		xml.append(" />");
		return xml.toString();
	}

	/**
	 * Attributes are text, action, nodeId, nodeType, an optional src, pageSectionId and used, plus
	 * dataModelId for the synthesized node. Both URLs get a request token from WebUtil.
	 */
	protected HashMap<String, String> setTreeNodesAttrs(WcDataModelNode treeNode, String contextPath, Long pageSectionId,
			Boolean isFirst, HttpServletRequest request) throws GenericException {
		HashMap<String, String> treeNodeAttrs = new HashMap();

		HashMap<String, String> urlParams = getUrlParams(treeNode);
		treeNodeAttrs.put("text", treeNode.getFieldDisplayName());
		treeNodeAttrs.put("action", WebUtil.addRequestToken(getActionUrl(contextPath, urlParams), request));
		// The synthesized model node has no id, so it gets an empty nodeId and carries its model's
		// dataModelId instead.
		if (treeNode.getNodeId() == null) {
			treeNodeAttrs.put("nodeId", "");
			treeNodeAttrs.put("dataModelId", String.valueOf(treeNode.getDataModel().getDataModelId()));
		} else {
			treeNodeAttrs.put("nodeId", String.valueOf(treeNode.getNodeId().toString()));
		}
		Long nodeType = treeNode.getNodeType();

		treeNodeAttrs.put("nodeType", String.valueOf(nodeType));
		if (!isLeaf(treeNode, isFirst)) {
			treeNodeAttrs.put("src", WebUtil.addRequestToken(getSrcUrl(contextPath, urlParams), request));
		}

		// putAll runs last, so the pageSectionId and used keys from setExtentAttrs overwrite any
		// same-named key set above.
		treeNodeAttrs.putAll(setExtentAttrs(pageSectionId, treeNode));

		return treeNodeAttrs;
	}

	protected HashMap<String, String> getUrlParams(WcDataModelNode treeNode) {
		HashMap<String, String> urlParams = new HashMap();
		// String.valueOf turns a null id into "null", which process reads back as no node id.
		urlParams.put("nodeId", String.valueOf(treeNode.getNodeId()));
		return urlParams;
	}

	protected static String toParamStr(HashMap<String, String> params) {
		Iterator<String> keys = params.keySet().iterator();
		StringBuffer paramStr = new StringBuffer();
		while (keys.hasNext()) {
			Object key = keys.next();
			paramStr.append("&");
			paramStr.append(key);
			paramStr.append("=");
			paramStr.append(params.get(key));
		}
		return paramStr.toString();
	}

	/**
	 * There are three cases. With isFirst, it returns a one-element list holding an unsaved node
	 * that wraps the model found by dataModelId, with a null id and node type 4. Otherwise, a null
	 * nodeId lists the model's root nodes, and a set nodeId lists that node's children in sorted
	 * order.
	 */
	protected Collection<WcDataModelNode> getTreeNodes(Long nodeId, Boolean isFirst, Long dataModelId)
			throws GenericException {
		WcDataModelNodeService service = (WcDataModelNodeService) BeanFactory.getFactory()
				.getObject(WcDataModelNodeService.class);

		if (isFirst) {
			WcDataModelService svr = (WcDataModelService) BeanFactory.getFactory()
					.getObject(WcDataModelService.class);
			List<WcDataModelNode> nodes = new ArrayList();
			WcDataModelNode node = new WcDataModelNode();

			WcDataModel model = svr.findDataModelById(dataModelId);
			node.setNodeId(null);
			node.setFieldDisplayName(model.getDataModelName());
			node.setNodeType(new Long(4L));
			node.setDataModel(model);
			nodes.add(node);
			return nodes;
		}
		if (nodeId == null) {
			return service.getAllRootNodesByModeId(dataModelId);
		}
		return service.getSortedChildNodes(nodeId);
	}

	protected String getActionUrl(String contextPath, HashMap<String, String> params) {
		String paramStr = toParamStr(params);
		// substring(1) drops the leading ampersand, so params must not be empty. getUrlParams
		// always supplies nodeId.
		return contextPath + ACTION_URL + "?" + paramStr.substring(1);
	}

	protected String getSrcUrl(String contextPath, HashMap<String, String> params) {
		String paramStr = toParamStr(params);
		return contextPath + SRC_URL + "?" + paramStr.substring(1);
	}

	/**
	 * used stays "false" unless a page section and a stored node id are both present and the page
	 * section service reports the node as a data source of that section. A missing section gives
	 * an empty pageSectionId.
	 */
	protected Map<String, String> setExtentAttrs(Long pageSectionId, WcDataModelNode treeNode) throws GenericException {
		Map<String, String> extParams = new HashMap();
		WcPageSectionService service = (WcPageSectionService) BeanFactory.getFactory()
				.getObject(WcPageSectionService.class);
		extParams.put("pageSectionId", pageSectionId == null ? "" : pageSectionId.toString());
		extParams.put("used", "false");
		if (pageSectionId != null && treeNode.getNodeId() != null) {
			if (service.isDataSourceUsed(treeNode.getNodeId(), pageSectionId)) {
				extParams.put("used", "true");
			}
		}
		return extParams;
	}

	protected boolean isLeaf(WcDataModelNode treeNode, Boolean isFirst) throws GenericException {
		// the generated model root node always has children
		if (isFirst || treeNode.getNodeType().intValue() == ComponentConstants.NODE_TYPE_ROOT) {
			return false;
		}
		// Only these two node types are probed, with type codes 3 and then 1 as child filters. A
		// child of either type makes the node expandable. Every other type counts as a leaf, and
		// children of other types are ignored.
		if (treeNode.getNodeType().intValue() == ComponentConstants.NODE_TYPE_COLLECTION || treeNode.getNodeType().intValue() == ComponentConstants.NODE_TYPE_ELEMENT) {
			WcDataModelNodeService service = (WcDataModelNodeService) BeanFactory.getFactory()
					.getObject(WcDataModelNodeService.class);
			List childNodes = service.findChildNodesByNodeType(treeNode.getNodeId(), new Long(3L));
			if (childNodes.size() > 0) {
				return false;
			}
			childNodes = service.findChildNodesByNodeType(treeNode.getNodeId(), new Long(1L));
			if (childNodes.size() > 0) {
				return false;
			}
		}

		return true;
	}

}
