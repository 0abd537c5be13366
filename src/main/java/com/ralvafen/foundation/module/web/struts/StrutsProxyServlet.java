/*
 * Starts Struts from configuration files found by the module config framework. Files are grouped
 * by module context into comma-joined path lists. The context keyed config becomes the default
 * module with an empty prefix, and each context starting with config/ becomes a module whose
 * prefix is the rest of the key. Each module gets its message resources, data sources and plug-ins
 * initialized and is then frozen.
 */
package com.ralvafen.foundation.module.web.struts;

import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.configframework.ModuleConfigManager;
import com.ralvafen.foundation.module.configframework.support.struct.IStructConfigLocalizer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletException;

import org.apache.struts.config.ModuleConfig;

public class StrutsProxyServlet extends BaseActionServlet {

	private static Log logger = Log.getLogger(StrutsProxyServlet.class);

	private static final long serialVersionUID = 1L;

	@Override
	public void init() throws ServletException {
		initInternal();
		initOther();
		initServlet();
		Map<String, String> configs = scanStructsConfigFiles();
		List<String> configModule = searchConfigModule(configs);
		// The base searchConfigModule always returns exactly one element, which may be null. A
		// subclass that overrides it may return none or several, and these checks reject both
		// cases.
		if (configModule.isEmpty()) {
			throw new ServletException(
					"you must config one struct module named 'config'");
		} else if (configModule.size() > 1) {
			throw new ServletException(
					"there exsit mutil struct modules named 'config'");
		}
		ModuleConfig moduleConfig;
		// The servlet is published under the attribute name Struts uses to find its controller,
		// before any module config is parsed.
		getServletContext().setAttribute(
				"org.apache.struts.action.ACTION_SERVLET", this);
		moduleConfig = initModuleConfig("", configModule.get(0));
		initModuleMessageResources(moduleConfig);
		initModuleDataSources(moduleConfig);
		initModulePlugIns(moduleConfig);
		moduleConfig.freeze();

		for (String moduleContext : configs.keySet()) {
			if (!moduleContext.startsWith("config/")) {
				continue;
			}
			// substring(6) keeps the slash, so the key config/admin yields the prefix /admin.
			moduleConfig = initModuleConfig(moduleContext.substring(6),
					configs.get(moduleContext));
			initModuleMessageResources(moduleConfig);
			initModuleDataSources(moduleConfig);
			initModulePlugIns(moduleConfig);
			moduleConfig.freeze();
		}
		// This runs only after every module has been parsed.
		destroyConfigDigester();
	}

	protected Map<String, String> scanStructsConfigFiles() throws ServletException{
		IStructConfigLocalizer structConfigLocalizer = (IStructConfigLocalizer)ModuleConfigManager.getInstance().getLocalizer(IStructConfigLocalizer.class);
		Map<String, String> strutsConfigs = structConfigLocalizer.findStructConfigs();
		Map<String, String> result =  new HashMap<String, String>();
		// The localizer maps each file path to its module context, and this loop inverts that into
		// a map from context to paths.
		for (String key: strutsConfigs.keySet()) {
			String moduleContext = strutsConfigs.get(key);
			regeditConfigPath(result, moduleContext, key);
		}
		return result;
	}

	/**
	 * 注册扫描到的struct配置文件
	 */
	private void regeditConfigPath(Map<String, String> result, String moduleContext, String filePath) {
		if (result.get(moduleContext) != null) {
			logger.debug("update the struts config module config file,add " + filePath);
			// Several files for one context are joined with commas in the order the localizer's
			// map yields them, for example a.xml then b.xml gives a.xml,b.xml. Struts reads this
			// as a list of config paths.
			result.put(moduleContext, result.get(moduleContext) + "," + filePath);
		} else {
			logger.debug("add the new struts config module=" +moduleContext +" with filepath=" + filePath);
			result.put(moduleContext, filePath);
		}
		
	}

	protected List<String> searchConfigModule(Map<String, String> configs) {
		List<String> list = new ArrayList<String>();
		list.add(configs.get("config"));
		return list;
	}

}
