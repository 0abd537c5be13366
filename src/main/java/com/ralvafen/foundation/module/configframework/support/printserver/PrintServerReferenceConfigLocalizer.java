/*
 * Finds the print server configuration path declared in the printServer segment.
 * getPrintServerConfigPath has processMCFConfigs walk each "include" element and call back
 * onResolveConfig. That callback resolves the relative-path attribute against the declaring
 * module's directory and logs the path through validate. It then pushes the path onto the front of
 * the list, so the path resolved last is the one returned.
 */
package com.ralvafen.foundation.module.configframework.support.printserver;

import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.configframework.IConfigLocalizerCallback;
import com.ralvafen.foundation.module.configframework.IHierarchicalConfigValidate;
import com.ralvafen.foundation.module.configframework.ModuleConfigDescription;
import com.ralvafen.foundation.module.configframework.support.AbstractReferenceConfigLocalizer;

import java.util.ArrayList;
import java.util.List;

import org.jdom.Element;

/**
 * The print Server root path.
 * 
 *
 */
public class PrintServerReferenceConfigLocalizer extends AbstractReferenceConfigLocalizer 
									implements IPrintServerConfigPathLocalizer,
											   IConfigLocalizerCallback<List<String>>,
											   IHierarchicalConfigValidate<String, List<String>>{

  private static Log logger = Log.getLogger(PrintServerReferenceConfigLocalizer.class); 
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	protected Object parseConfig(Element config) {
		return null;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected String supportSegment() {
		return SEGMENT_NAME;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getPrintServerConfigPath(){
		List<String> result = new ArrayList<String>();
		// With no include element the list stays empty, and get(0) throws
		// IndexOutOfBoundsException. For paths resolved as A then B, the list is [B, A] and B is
		// returned.
		processMCFConfigs("include", this, result);
		
		// the last resolved path is kept at the head of the list
		return result.get(0);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onResolveConfig(Element config,
			ModuleConfigDescription configDescription, List<String> result) throws Exception {
		String path = resolveFullPath(configDescription.getDirectory(),
				config.getAttributeValue("relative-path"));
		validate(path,result,configDescription,path);
		result.add(0, path);
	}
	
	/**
	 * {@inheritDoc} 
	 */
	@Override
	public String validate(String config,List<String> result,ModuleConfigDescription configDescription,Object object){
		// Both branches log the same debug message. The path comes back unchanged, and
		// onResolveConfig does not use the returned value.
		if(result.size() == 0){
			if(logger.isDebugEnabled()){
				logger.debug("the printServer config is add by the "+configDescription.getLayerName()
                      +",path="+object);
			}
		}else{
			if(logger.isDebugEnabled()){
				logger.debug("the printServer config is add by the "+configDescription.getLayerName()+",path="+object);
			}
		}
		return config;
	}
}
