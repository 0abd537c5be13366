/*
 * Gathers sensitive data type settings (name, mask, encrypt) from XML files referenced by the
 * sensitive segment. findSensitiveDataConfigs has processMCFConfigs walk each "include" element
 * and call back onResolveConfig with one shared map. Each callback resolves the file URL, parses
 * its item elements and stores them by name, so a type defined in a later file replaces an earlier
 * one. validate only logs whether a name is new or overridden.
 */
package com.ralvafen.foundation.module.configframework.support.sensitive;

import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.configframework.IConfigLocalizerCallback;
import com.ralvafen.foundation.module.configframework.IHierarchicalConfigValidate;
import com.ralvafen.foundation.module.configframework.ModuleConfigDescription;
import com.ralvafen.foundation.module.configframework.support.BaseConfigLocalizer;
import com.ralvafen.foundation.module.crypt.SensitiveTypeConfig;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jdom.Element;

/**
 * 
 * <p>SensitiveTypeConfigLocalizer</p> 
 */

public class SensitiveTypeConfigLocalizer extends BaseConfigLocalizer implements IConfigLocalizerCallback<Map<String, SensitiveTypeConfig>>,
		ISensitiveTypeConfigLocalizer,IHierarchicalConfigValidate<SensitiveTypeConfig,Map<String, SensitiveTypeConfig>> {
	
	private static Log logger = Log.getLogger(SensitiveTypeConfigLocalizer.class);

	/** {@inheritDoc} */
	@Override
	protected String supportSegment() {
		return SEGMENT_NAME;
	}
	
	/** {@inheritDoc} */
	@Override
	@SuppressWarnings("unchecked")
	public void onResolveConfig(Element config,
			ModuleConfigDescription configDescription, Map<String, SensitiveTypeConfig> result) throws Exception {
		String path = resolveFullPath(configDescription.getDirectory(),
				config.getAttributeValue("relative-path"));
		// For example, if an earlier file defines an item named idCard and a later file redefines
		// idCard with another mask, the map ends up holding only the later entry.
		List<SensitiveTypeConfig> stConfigs = this.processSensitiveTypeFile(path);
		for(SensitiveTypeConfig stConfig:stConfigs){
			validate(stConfig,result,configDescription,path);
			result.put(stConfig.getName(), stConfig);
		}
	}
	
	private List<SensitiveTypeConfig> processSensitiveTypeFile(String path){
		List<SensitiveTypeConfig> result = new ArrayList<SensitiveTypeConfig>();
		logger.info("parser the sensitive type file of "+path);
		if(path==null){
			return result;
		}
		URL cacheUrl = null;
		// Failures are logged, not thrown. Items parsed before an exception stay in the returned
		// list, so a bad file contributes fewer types or none.
		try {
			cacheUrl = new URL(path);
			Element element = this.findElement(cacheUrl.openStream(), "/sensitiveType");
			List configs = element.getChildren("item");
			for(Object config : configs) {
				result.add(this.parseSensitiveTypeConfig((Element)config));
			}
			
		} catch (MalformedURLException e) {
			logger.error(
				"the sensitive type config file["+path+"] can' be change to url,reason="
						+ e.getMessage(), e);
		}catch (IOException e) {
			logger.error("the sensitive type config file["+path+"] can' be read,reason="
			    + e.getMessage(), e);
		}  catch (Exception e) {
			// Any other exception is logged with an empty message.
			logger.error("", e);
		} 
		return result;
		
	}
	
	/**
	 * A missing attribute leaves that field null, as JDOM returns null for an absent attribute.
	 */
	private SensitiveTypeConfig parseSensitiveTypeConfig(Element config){
		SensitiveTypeConfig sconfig = new SensitiveTypeConfig();
		sconfig.setName(config.getAttributeValue("name"));
		sconfig.setMask(config.getAttributeValue("mask"));
		sconfig.setEncrypt(config.getAttributeValue("encrypt"));
		return sconfig;
	}
	
	/** {@inheritDoc} */
	@Override
	public List<SensitiveTypeConfig> findSensitiveDataConfigs(){
		// This is a HashMap, so the order of the returned list is not defined.
		Map<String, SensitiveTypeConfig> senDataConfig = new HashMap<String,SensitiveTypeConfig>();
		processMCFConfigs("include", this, senDataConfig);
		//change map to list
		return new ArrayList<SensitiveTypeConfig>(senDataConfig.values());
	}

	@Override
	public SensitiveTypeConfig validate(SensitiveTypeConfig config,
			Map<String, SensitiveTypeConfig> result,
			ModuleConfigDescription configDescription, Object object) {
		// This check relies on running before the put in onResolveConfig, while result still holds
		// only entries from earlier files. The config is returned unchanged.
		if(result.containsKey(config.getName())){
			if(logger.isDebugEnabled()){
				logger.debug("the sensitive type named "+config.getName()+" is override by "+configDescription.getLayerName()
                      +" layer,config file is "+object.toString());
			}
		}else{
			if(logger.isDebugEnabled()){
				logger.debug("the sensitive type named "+config.getName()+" is add by "+configDescription.getLayerName()
                +" layer,config file is "+object.toString());
		   }
		}
		return config;
	}
}
