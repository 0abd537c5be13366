/*
 * Serves one level of a data-model tree as XML for a popup selector, giving each node its type,
 * data type, full path name and icon. process parses the ids, and getTreeNodes chooses the nodes.
 * buildTreeXML then writes one self-closing tree element per node through setTreeNodesAttrs and
 * buildTreeNodeXML. When the page section already has a bound data source, only that node is
 * returned. Non-leaf nodes get a src URL back to this action, so their children load on expansion.
 */
package com.ralvafen.pub.wincony.designenv.modeltree;

import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.foundation.module.web.action.GenericAction;
import com.ralvafen.foundation.module.web.util.WebUtil;
import com.ralvafen.pub.wincony.core.BeanFactory;
import com.ralvafen.pub.wincony.ui.model.WcDataModelNode;
import com.ralvafen.pub.wincony.ui.model.WcDataTable;
import com.ralvafen.pub.wincony.ui.model.WcPageSection;
import com.ralvafen.pub.wincony.ui.model.WcSmartForm;
import com.ralvafen.pub.wincony.ui.services.WcDataModelNodeService;
import com.ralvafen.pub.wincony.ui.services.WcPageSectionService;
import com.ralvafen.pub.wincony.ui.ComponentConstants;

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

public class ModelTreeAction extends GenericAction {

    protected static String ACTION_URL = "/uiconfig/datamodelnode.do";
    protected static String SRC_URL = "/uiconfig/modeltree.do";

    public ActionForward process(ActionMapping mapping, ActionForm actionForm, HttpServletRequest request, HttpServletResponse response) throws Exception {
        String contextPath = request.getContextPath();
        
        String nodeIds = request.getParameter("nodeId");
        String pageSectionIds = request.getParameter("pageSectionId");
        String dataModelIds = request.getParameter("dataModelId");

        Long nodeId = null;
        Long pageSectionId = null;
        Long dataModelId = null;

        // Long.valueOf throws NumberFormatException for any non-numeric id, including the literal
        // "null".
        if(!StringUtils.isNullOrEmpty(nodeIds)){
        	nodeId = Long.valueOf(nodeIds);
        }
        
        if(!StringUtils.isNullOrEmpty(pageSectionIds)) {
        	pageSectionId = Long.valueOf(pageSectionIds);
        }
        
		if (!StringUtils.isNullOrEmpty(dataModelIds)) {
			dataModelId = new Long(Long.valueOf(dataModelIds));
		}

        
        // pageSectionId takes precedence. nodeId and dataModelId matter only when the section has
        // no bound data source.
        Collection<WcDataModelNode> treeNodes = getTreeNodes(pageSectionId, nodeId, dataModelId);

        String xml = buildTreeXML(treeNodes, contextPath, request);
        response.setContentType("text/xml;charset=utf-8");
        response.getOutputStream().write(xml.getBytes("UTF-8"));
        return null;
    }

    protected Collection<WcDataModelNode> getTreeNodes(Long pageSectionId, Long nodeId, Long dataModelId) throws GenericException {
        WcDataModelNodeService service = (WcDataModelNodeService) BeanFactory.getFactory().getObject(WcDataModelNodeService.class);
        
        // 页面元素绑定数据源时回显
        if (pageSectionId != null) {
            WcPageSectionService pSvr = (WcPageSectionService) BeanFactory.getFactory().getObject(WcPageSectionService.class);
            WcPageSection section = pSvr.findPageSectionById(pageSectionId);
            // A data table with no data source falls through to the listing below, as a smart
            // form without one does.
            if (section instanceof WcDataTable && ((WcDataTable) section).getDataSource() != null) {
            	List<WcDataModelNode> childNodes = new ArrayList<>();
                childNodes.add(((WcDataTable) section).getDataSource());
                return childNodes;
            } else if (section instanceof WcSmartForm && ((WcSmartForm) section).getDataSourceId() != null) {
      			List childNodes = new ArrayList<>();
      			// A smart form stores only the source id, so the node is loaded through the node
      			// service, whereas a data table holds the node itself.
      			childNodes.add(service.findDataModelNodeById(((WcSmartForm) section).getDataSourceId().longValue()));
            return childNodes;
            }
        }

        if (nodeId == null) {

        	// Lists the model's root nodes. Collection-type nodes whose form-use flag is "N", in
        	// any letter case, are skipped. A node with a null type or a null flag is kept. A null
        	// list from the service gives an empty result.
        	List<WcDataModelNode> allRootNodes = service.getAllRootNodesByModeId(dataModelId);
        	
        	//跳过不在表单中使用的集合节点
        	List<WcDataModelNode> resultList = new ArrayList();
        	if(allRootNodes!=null){
        		Iterator<WcDataModelNode> iterator = allRootNodes.iterator();
        		while(iterator.hasNext()){
        			WcDataModelNode node = iterator.next();
        			if(node.getNodeType()!= null && node.getNodeType().longValue()==ComponentConstants.NODE_TYPE_COLLECTION && "N".equalsIgnoreCase(node.getUseInForm())){
        				continue;
        			 
        			}
        			resultList.add(node);
        		}
        	}
        	return resultList;
        } else {
            // A set nodeId returns that node's children in the service's sort order, with no
            // form-use filter.
            return service.getSortedChildNodes(nodeId);
        }
    }

    protected String getActionUrl(String contextPath, HashMap<String, String> params) {
        // substring(1) strips the leading ampersand from toParamStr, so params must not be empty.
        // getUrlParams always supplies nodeId.
        String paramStr = toParamStr(params);
        return contextPath + ACTION_URL + "?" + paramStr.substring(1);
    }

    protected String getSrcUrl(String contextPath, HashMap<String, String> params) {
        String paramStr = toParamStr(params);
        return contextPath + SRC_URL + "?" + paramStr.substring(1);
    }

    /**
     * 构造tree的xml
     * 
     * @param treeNodes
     * @param contextPath
     * @return
     * @throws GenericException
     */
    protected String buildTreeXML(Collection<WcDataModelNode> treeNodes, String contextPath, HttpServletRequest request) throws GenericException {
        // An empty collection yields an empty tree document.
        StringBuffer xml = new StringBuffer(1024);
        xml.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        xml.append("<tree>");
        Iterator<WcDataModelNode> itr = treeNodes.iterator();
        while (itr.hasNext()) {

            Map<String, String> nodeAttrs = setTreeNodesAttrs(itr.next(), contextPath, request);

            xml.append(buildTreeNodeXML(nodeAttrs));
        }
        xml.append("</tree>");
        return xml.toString();
    }

    /**
     * 构造单个节点的xml
     * 
     * @param attrs
     * @return
     */
    protected String buildTreeNodeXML(Map<String, String> attrs) {
        // Each value is XML-escaped here. The attribute order follows HashMap iteration and is not
        // fixed.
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
     * 设置树节点属性
     * 
     * @param treeNode
     * @param contextPath
     * @return
     * @throws GenericException
     */
    protected HashMap<String, String> setTreeNodesAttrs(WcDataModelNode treeNode, String contextPath, HttpServletRequest request) throws GenericException {
        // The node id must not be null, because it is converted with toString for the nodeId
        // attribute.
        HashMap<String, String> treeNodeAttrs = new HashMap();

        HashMap<String, String> urlParams = getUrlParams(treeNode);

        treeNodeAttrs.put("text", StringEscapeUtils.escapeXml(treeNode.getFieldDisplayName()));
        // The popup flag is appended after WebUtil adds the request token, so the action URL
        // always ends with foundation.web.is_popup=true.
        treeNodeAttrs.put("action", new StringBuilder().append(WebUtil.addRequestToken(getActionUrl(contextPath, urlParams), request)).append("&")
        		.append("foundation.web.is_popup").append("=true").toString());
        treeNodeAttrs.put("nodeId", treeNode.getNodeId().toString());
        Long nodeType = treeNode.getNodeType();

        treeNodeAttrs.put("nodeType", nodeType.toString());
        
        // dataType is present only for nodes that have a business field type.
        if(treeNode.getBizFieldType()!=null){
        	treeNodeAttrs.put("dataType",String.valueOf(treeNode.getBizFieldType().getDataType()));
        }
        //取节点路径信息
        WcDataModelNodeService svr = (WcDataModelNodeService) BeanFactory.getFactory().getObject(WcDataModelNodeService.class); 
        // The full name is fetched through the service for each node. Together with isLeaf, a
        // container node costs up to two service lookups.
        String fullName =svr.getFullNameOfNode(treeNode.getNodeId());
        treeNodeAttrs.put("fullName", fullName );
        
        if (!isLeaf(treeNode)) {
            treeNodeAttrs.put("src", WebUtil.addRequestToken(getSrcUrl(contextPath, urlParams), request));
        }
        
		if (nodeType.equals(new Long(1L))) {// 如果是元素
			treeNodeAttrs.put("folderIcon", "element");
		} else if (nodeType.equals(new Long(3L))) {// 如果是集合
			treeNodeAttrs.put("folderIcon", "collection");
		}
		
        //如果是根节点，图标是模型
		if (treeNode.getParentNode() == null) {
			treeNodeAttrs.put("folderIcon", "model");
		}

        return treeNodeAttrs;
    }

    /**
     * 返回请求参数
     * 
     * @param treeNode
     * @return
     */
    protected HashMap<String, String> getUrlParams(WcDataModelNode treeNode) {
        HashMap<String, String> urlParams = new HashMap();
        // Only nodeId goes into both URLs. On expansion, the child listing is chosen from this id
        // unless the request also carries a pageSectionId.
        urlParams.put("nodeId", String.valueOf(treeNode.getNodeId()));
        return urlParams;
    }

    /**
     * Produces "&k=v" pairs with a leading ampersand, which getActionUrl and getSrcUrl strip.
     */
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
     * Element and collection nodes are leaves only when they have no children of any type.
     * Attribute nodes and every other type are always leaves.
     */
    protected boolean isLeaf(WcDataModelNode treeNode) throws GenericException {

        // The node type must not be null, because intValue unboxes it.
        int nodeType = treeNode.getNodeType().intValue();
        WcDataModelNodeService srv = (WcDataModelNodeService) BeanFactory.getFactory().getObject(WcDataModelNodeService.class);
        switch (nodeType) {
        case ComponentConstants.NODE_TYPE_ELEMENT:
        case ComponentConstants.NODE_TYPE_COLLECTION:
            List<WcDataModelNode> children = srv.getSortedChildNodes(treeNode.getNodeId());
            return children.size() == 0;
        case ComponentConstants.NODE_TYPE_ATTRIBUTE:
            return true;
        }
        return true;
    }
}
