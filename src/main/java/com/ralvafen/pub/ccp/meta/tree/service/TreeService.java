/*
 * Renders XML menu trees through FreeMarker templates and writes the result to a Writer the caller
 * supplies. A static block fetches the category service and caches all hook rows from DBReader
 * once per class load. The first generateTree passes the categories and XML-escaped black and
 * white lists to a template chosen by treeType. The second keeps the cached nodes whose hooker
 * matches the form, filters them by the form's lists, adds a query string rebuilt from request
 * parameters, and renders the hook template. Both add the context path and the request token
 * parameter to the model.
 */
package com.ralvafen.pub.ccp.meta.tree.service;

import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.web.util.WebUtil;
import com.ralvafen.pub.ccp.meta.tree.form.TreeForm;
import com.ralvafen.pub.ccp.meta.tree.model.TreeModel;
import com.ralvafen.pub.ccp.meta.tree.model.TreeNode;
import com.ralvafen.pub.ccp.meta.tree.orm.DBReader;
import com.ralvafen.pub.ccp.service.factory.CCPServiceFactory;
import com.ralvafen.pub.ccp.service.meta.CategoryMeta;
import com.ralvafen.pub.ccp.service.meta.ICategoryService;
import com.ralvafen.pub.ccp.util.FreeMarkerTool;

import freemarker.template.TemplateException;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringEscapeUtils;

public class TreeService {
	private static Log log = Log.getLogger(TreeService.class);

	// the xml template of hooked freemarker tree
	private static final String HOOK_TREE = "/freeMarkerTemplate/hook/hook";

	/*
	 * 
	 * constants for CCP META CATEGORY
	 */
	public static final String CATEGORY_TREE = "/freeMarkerTemplate/category/domain";

	/**
	 * Shared by all callers. It is assigned only here at class load and again in getNodeList while
	 * it is null, so rows added to the database later are not seen.
	 */
	private static List<TreeNode> nodeList;

	private static ICategoryService categoryService;

	static {
		// Errors are logged, not rethrown, so the class still loads; nodeList may then stay null,
		// and getNodeList retries the load.
		try {
			categoryService = CCPServiceFactory
					.getInstance(ICategoryService.class);
			nodeList = DBReader.readClassesFromDB();
		} catch (Exception e) {
			log.error("Error when load tree", e);
		}
	}

	/*
	 * generate meta category tree
	 */

	public static void generateTree(String treeType, TreeForm filter,
			String contextPath, Writer out) throws IOException,
			TemplateException, ClassCastException, ClassNotFoundException,
			InstantiationException, IllegalAccessException {
		Map<String, Object> valueMap = new HashMap<String, Object>();
		Collection<CategoryMeta> cates = categoryService.getCategories();
		valueMap.put("model", cates);
		// The lists are escaped because the template emits XML; a null list stays null.
		valueMap.put("blackList", StringEscapeUtils
				.escapeXml(filter.getBlackList()));
		valueMap.put("whiteList", StringEscapeUtils
				.escapeXml(filter.getWhiteList()));
		valueMap.put("contextPath", contextPath);
		valueMap.put("requestTokenParam", WebUtil.getRequestTokenParam());
		// For example, a treeType of CATEGORY_TREE selects
		// "/freeMarkerTemplate/category/domain.tree.xml.ftl".
		String menu = FreeMarkerTool.process(treeType + ".tree.xml.ftl",
				valueMap);

		out.write(menu);

	}

	/*
	 * generate hooked tree according to the TreeForm
	 */

	public static void generateTree(TreeForm form, String contextPath,
			Map factors, Writer out) throws IOException, TemplateException {
		TreeModel model = new TreeModel();
		model.setContextPath(contextPath);
		// factors must map String keys to String[] values, in the shape of a servlet parameter
		// map, or buildQueryString throws ClassCastException.
		String queryString = buildQueryString(factors);
		model.setQueryString(queryString);
		String hooker = form.getHooker();
		List<TreeNode> nodeList = getNodeList(hooker, form.getWhiteList(), form
				.getBlackList());
		model.setNodeList(nodeList);
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("model", model);
		map.put("contextPath", contextPath);
		map.put("requestTokenParam", WebUtil.getRequestTokenParam());
		// The resolved template is "/freeMarkerTemplate/hook/hook.tree.xml.ftl".
		String ret = FreeMarkerTool.process(HOOK_TREE + ".tree.xml.ftl", map);
		if (log.isDebugEnabled())
			log.debug("hook tree is " + ret);
		out.write(ret);

	}

	/*
	 * get the loaded nodes of the given hooker, filtered by the white list
	 * and the black list
	 */
	private static List<TreeNode> getNodeList(String hooker, String whiteList,
			String blackList) {
		List<TreeNode> list = new ArrayList<TreeNode>();
		// Reads the static reference into a local once, so the loop below works on a single list.
		List<TreeNode> nodes = nodeList;
		if (nodes == null) {
			try {
				nodeList = DBReader.readClassesFromDB();
				nodes = nodeList;
			} catch (Exception e) {
				// When the retry fails too, the caller gets an IllegalStateException instead of an
				// empty tree.
				throw new IllegalStateException("Error when load tree", e);
			}
		}
		for (TreeNode node : nodes) {
			if (!node.getHooker().equals(hooker))
				continue;
			String name = node.getName();
			// Both list checks are substring tests, so blackList "menuA,menuB" also drops a node
			// named "menu". An empty black list drops nothing. The black list is checked first, so
			// a name in both lists is dropped.
			if (blackList != null && blackList.indexOf(name) > -1)
				continue;
			// A null, empty or blank white list applies no white-list filter.
			if (whiteList != null && whiteList.trim().length() > 0
					&& whiteList.indexOf(name) == -1)
				continue;
			list.add(node);
		}
		return list;
	}

	/*
	 * use the origin request's parament to build the queryString
	 */
	private static String buildQueryString(Map factors) {
		StringBuffer sb = new StringBuffer();
		Iterator keys = factors.keySet().iterator();
		while (keys.hasNext()) {
			String key = (String) keys.next();
			String[] value = (String[]) factors.get(key);
			// Only single-valued parameters are kept: {a=["1"], b=["x","y"]} yields "a=1", and
			// empty arrays are skipped too.
			if (value.length == 1)
				sb.append("&amp;").append(StringUtils.escapeXml(key)).append(
						"=").append(StringUtils.escapeXml(value[0]));
		}
		// Drops the leading "&amp;" (5 characters), e.g. "&amp;a=1&amp;b=2" becomes "a=1&amp;b=2";
		// the separator is pre-escaped for XML output.
		return sb.length() == 0 ? sb.toString() : sb.substring(5);
	}

	/**
	 * expand the hooked tree node according id
	 * 
	 * @param treeName
	 * @param factors
	 * @return always null
	 */
	public String expandHookedTree(String treeName, Map factors) {
		return null;
	}
}
