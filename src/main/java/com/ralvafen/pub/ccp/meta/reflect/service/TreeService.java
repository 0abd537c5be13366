/*
 * Renders an entity tree as text. generateTree fetches the entity children of the category chosen
 * by the filter and passes them to a FreeMarker template along with the context path and a request
 * token parameter. It then writes the rendered result to the given writer.
 */
package com.ralvafen.pub.ccp.meta.reflect.service;

import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.web.util.WebUtil;
import com.ralvafen.pub.ccp.meta.reflect.form.TreeForm;
import com.ralvafen.pub.ccp.service.factory.CCPServiceFactory;
import com.ralvafen.pub.ccp.service.meta.ICategoryService;
import com.ralvafen.pub.ccp.service.meta.MetaElement;
import com.ralvafen.pub.ccp.service.meta.MetaElementType;
import com.ralvafen.pub.ccp.util.FreeMarkerTool;

import java.io.Writer;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class TreeService {

	private static Log log = Log.getLogger(TreeService.class);
	
	public static final String ENTITY_TREE = "/freeMarkerTemplate/entity/entity";
	

	public static void generateTree(String treeType, TreeForm filter,
			Writer out, String contextPath) throws Exception {

		Map<String, Object> valueMap = new HashMap<String, Object>();
		// Any exception from the service lookup, the category fetch or the template propagates out
		// of generateTree before anything is written to out.
		Collection<? extends MetaElement> list = CCPServiceFactory.getInstance(
				ICategoryService.class).getCategoryMeta(
				filter.getRealCategoryId()).getChildren(
				MetaElementType.ENTITY);

		valueMap.put("contextPath", contextPath);
		valueMap.put("model", list);
		valueMap.put("requestTokenParam", WebUtil.getRequestTokenParam());
		// The template name is treeType plus .tree.xml.ftl, so entity gives entity.tree.xml.ftl.
		// The template sees the keys contextPath, model and requestTokenParam.
		String menu = FreeMarkerTool.process(treeType
				+ ".tree.xml.ftl", valueMap);
		if (log.isDebugEnabled())
			debug("bo tree is " + menu);

		out.write(menu);

	}
	
	/**
	 * Logs at debug level without its own level check. generateTree checks isDebugEnabled first,
	 * so the string is not built when debug is off.
	 */
	public static void debug(Object o) {
		log.debug(o);
	}
	

}
