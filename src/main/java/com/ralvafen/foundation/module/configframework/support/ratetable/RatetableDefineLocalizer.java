/*
 * Finds the ratetable configuration file declared in the ratetable segment.
 * getRetatableConfigFileName lets processMCFConfigs walk each "include" element and call back
 * onResolveConfig. That callback resolves the relative-path attribute against the module directory
 * and logs the path through validate. It then pushes the path onto the front of the list, so the
 * path resolved last is returned.
 */
package com.ralvafen.foundation.module.configframework.support.ratetable;

import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.configframework.IConfigLocalizerCallback;
import com.ralvafen.foundation.module.configframework.IHierarchicalConfigValidate;
import com.ralvafen.foundation.module.configframework.ModuleConfigDescription;
import com.ralvafen.foundation.module.configframework.support.AbstractReferenceConfigLocalizer;
import com.ralvafen.foundation.module.configframework.support.BaseConfigLocalizer;

import java.util.ArrayList;
import java.util.List;

import org.jdom.Element;

/**
 * RatetableDefineLocalizer
 *
 */

public class RatetableDefineLocalizer extends AbstractReferenceConfigLocalizer implements IRatetableDefineLocalizer,
IConfigLocalizerCallback<List<String>>,IHierarchicalConfigValidate<String,List<String>> {
	
	/**
	 * Messages are logged under the BaseConfigLocalizer category rather than this class.
	 */
	private static Log logger = Log.getLogger(BaseConfigLocalizer.class);
	
	@Override
	public String getRetatableConfigFileName(){
		List<String> result = new ArrayList<String>();
		// If nothing is resolved, the list is empty and get(0) throws IndexOutOfBoundsException.
		processMCFConfigs("include", this, result);
		
		// the last resolved path is kept at the head of the list
		return result.get(0);
	}

	/** {@inheritDoc} */
	@Override
	protected String supportSegment() {
		return SEGMENT_NAME;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected Object parseConfig(Element config) {
		return null;
	}
	
	@Override
	public void onResolveConfig(Element config,
			ModuleConfigDescription configDescription, List<String> result) throws Exception {
		String path = resolveFullPath(configDescription.getDirectory(),
				config.getAttributeValue("relative-path"));
		validate(path,result,configDescription,path);
		result.add(0,path);
	}
	
	@Override
	public String validate(String config,List<String> result,ModuleConfigDescription configDescription,Object object){
		// An empty list means this is the first path, so it is logged as added. Otherwise an
		// earlier layer's path is about to be shadowed, so it is logged as overridden.
		if(result.size() == 0){
			if(logger.isDebugEnabled()){
				logger.debug("the ratatable is add by the "+configDescription.getLayerName()
                      +",path="+object);
			}
		}else{
			if(logger.isDebugEnabled()){
				logger.debug("the ratatable is overrided by the "+configDescription.getLayerName()+",path="+object);
			}
		}
		return config;
	}
}
