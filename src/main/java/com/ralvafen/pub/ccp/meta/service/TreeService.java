/*
 * Renders the business-object tree as text by filling a FreeMarker template with the BO metadata
 * for one category and writing the result to the caller's Writer. The IMetaService is fetched once
 * at class load; unlike the other services, a failure there is only logged and the field stays
 * null. generateTree builds the template model, processes it, logs it at debug level and writes it
 * out without flushing.
 */
package com.ralvafen.pub.ccp.meta.service;

import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.web.util.WebUtil;
import com.ralvafen.pub.ccp.meta.form.TreeForm;
import com.ralvafen.pub.ccp.service.factory.CCPServiceFactory;
import com.ralvafen.pub.ccp.service.meta.BizObjectMeta;
import com.ralvafen.pub.ccp.service.meta.IMetaService;
import com.ralvafen.pub.ccp.util.FreeMarkerTool;

import freemarker.template.TemplateException;

import java.io.IOException;
import java.io.Writer;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * a common utility class to create ext tree
 */
public class TreeService {
	
	private static Log log=Log.getLogger(TreeService.class); 

	private static IMetaService metaService = null;

	static {
		try {
			metaService = CCPServiceFactory
					.getInstance(IMetaService.class);
		} catch (Exception e) {
			log.error("Error when get metaservice");
		}

	}

	/**
	 * Base path for the template; generateTree appends ".tree.xml.ftl", giving
	 * "/freeMarkerTemplate/bo/bo.tree.xml.ftl".
	 */
	public static final String BO_TREE = "/freeMarkerTemplate/bo/bo";// bo目录树
	
	public static void generateTree(String treeType,
											 TreeForm filter,
											 Writer out,
											 String contextPath) throws IOException, TemplateException,
								       ClassCastException, ClassNotFoundException,
								       InstantiationException, IllegalAccessException{
			
		// The template can use these three keys: the BO collection as "model", the web context
		// path, and the request token parameter.
		Map<String, Object> valueMap = new HashMap<String, Object>();
		Collection<BizObjectMeta> bos = metaService.getBOMetas(filter.getRealCategoryId());
		valueMap.put("model", bos);
		valueMap.put("contextPath", contextPath);
		valueMap.put("requestTokenParam", WebUtil.getRequestTokenParam());
		
		String menu = FreeMarkerTool.process(treeType + ".tree.xml.ftl",
				valueMap);

		// The check avoids building the concatenated debug string when debug logging is off.
		if (log.isDebugEnabled()) {
			debug("bo tree is " + menu);
		}
		// The writer is not flushed here; the caller has to flush it.
		out.write(menu);

	}
	public static void debug(Object o){
		log.debug(o);
	}
}
