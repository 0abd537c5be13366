/*
 * Collects filter init-param values from the layered module configuration into a map of filter
 * name to param name to value, built on the first lookup. findConfigParams calls processMCFConfigs
 * with "include" and this object as callback. onResolveConfig then loads each referenced file, and
 * parseConfig turns every /filters/filter/init-param element into an InitParamInfo. refresh merges
 * each entry into the map, appending to or replacing any value an earlier file set. The map lives
 * in a static field shared by all instances.
 */
package com.ralvafen.foundation.module.configframework.support.jsp;

import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.configframework.IConfigLocalizerCallback;
import com.ralvafen.foundation.module.configframework.IHierarchicalConfigValidate;
import com.ralvafen.foundation.module.configframework.ModuleConfigDescription;
import com.ralvafen.foundation.module.configframework.support.AbstractReferenceConfigLocalizer;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.jdom.Element;

public class DefaultFilterConfigLocalizer
		extends
		AbstractReferenceConfigLocalizer
		implements IFilterConfigLocalizer,
		IConfigLocalizerCallback<Map<String, Map<String, String>>>,
		IHierarchicalConfigValidate<InitParamInfo, Map<String, Map<String, String>>> {

	private static Log logger = Log
			.getLogger(DefaultFilterConfigLocalizer.class);

	/**
	 * Stays null until the first findConfigParams call fills it; after that every instance reuses
	 * it.
	 */
	private static Map<String, Map<String, String>> pool = null;

	public Map<String, String> findConfigParams(String filterName) {
		if (pool == null) {
			pool = new HashMap<String, Map<String, String>>();
			processMCFConfigs("include", this,
					pool);
		}
		// An unknown filter name gets a new empty map rather than null.
		if (pool.get(filterName) != null) {
			return pool.get(filterName);
		}
		return new HashMap<String, String>();
	}

	@Override
	protected Object parseConfig(Element config) {

		InitParamInfo paramInfo = new InitParamInfo();
		// The name and value are read as trimmed child text. The filter name comes from the name
		// attribute of the enclosing filter element.
		paramInfo.setParamName(config.getChild("param-name").getTextTrim());
		paramInfo
				.setParamValue(config.getChild("param-value").getTextTrim());
		paramInfo
				.setFilterName(config.getParentElement()
						.getAttributeValue("name"));
		{
			// Without an append attribute, the InitParamInfo default of append applies. Any value
			// other than "true" (ignoring case) turns appending off.
			if(config.getAttributeValue("append") != null){
				paramInfo.setAppend(Boolean.valueOf(config.getAttributeValue("append")));
			}
		}
		{
			// Without a connect-char attribute, appended values are joined with a comma.
			if(config.getAttributeValue("connect-char") != null){
				paramInfo.setConnectChar(config.getAttributeValue("connect-char"));
			}
			
		}
		return paramInfo;
	}

	@Override
	protected String supportSegment() {
		return IFilterConfigLocalizer.SEGMENT_NAME;
	}

	@Override
	public void onResolveConfig(Element config,
			ModuleConfigDescription configDescription,
			Map<String, Map<String, String>> result) throws Exception {

		// The relative-path attribute is resolved against the directory of the module
		// configuration that declared it.
		String path = resolveFullPath(configDescription.getDirectory(),
				config.getAttributeValue("relative-path"));

		Collection<InitParamInfo> collection = processConfigFile(path,
				"/filters/filter/init-param");

		for (InitParamInfo initParamInfo : collection) {
			// validate only logs whether the param is new or already present. refresh then stores
			// the merged value, so each file processed later replaces or extends earlier values.
			validate(initParamInfo, result, configDescription, path);
			refresh(result, initParamInfo);
		}

	}

	protected void refresh(Map<String, Map<String, String>> result,
			InitParamInfo initParamInfo) {
		if(result.get(initParamInfo.getFilterName()) == null){
			result.put(initParamInfo.getFilterName(), new HashMap<String, String>());
		}
		// Example: an earlier file set urls to a, and this entry has value b with append on and
		// the default comma, so urls becomes a,b. With append off it becomes b.
		String oldValue = result.get(initParamInfo.getFilterName()).get(initParamInfo.getParamName());
		
		result.get(initParamInfo.getFilterName()).put(initParamInfo.getParamName(), initParamInfo.getNewValue(oldValue));
	}

	public InitParamInfo validate(InitParamInfo config,
			Map<String, Map<String, String>> result,
			ModuleConfigDescription configDescription, Object object) {

		// override is true only when this filter already holds a value for this param name, and it
		// affects only the debug message.
		boolean override = false;

		if (result.get(config.getFilterName()) != null) {
			if (result.get(config.getFilterName()).get(config.getParamName()) == null) {
				override = false;
			} else {
				override = true;
			}

		}

		logger.debug("the init param named " + config.getParamName()
				+ " in filter[" + config.getFilterName() + "] "
				+ (override ? "override" : "added") + " by "
				+ (config.isAppend() ? "appended" : "replaced"));
		return config;
	}

}
