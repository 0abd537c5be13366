/*
 * Loads the properties files referenced by include elements under any namespace path below
 * /module, and merges the files referenced from all modules into one Properties object.
 */
package com.ralvafen.foundation.module.configframework.support;

import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.configframework.IConfigNamespace;

import java.util.Properties;

/**
 * 支持引用文件的properties定位器
 * 
 * 
 */
public class GeneralReferencePropertiesConfigLocalizer extends AbstractReferencePropertiesConfigLocalizer implements IGeneralReferencePropertiesConfigLocalizer {
	
	private static Log logger = Log.getLogger(GeneralReferencePropertiesConfigLocalizer.class);

	
	@Override
	protected String supportSegment(){
		// With no fixed segment, namespace paths are built directly under /module.
		return null;
	}
	
	public Properties findProperties(ConfigNamespace namespace) {
		return findProperties(namespace.getElementTagName());
	}
	
	public Properties findProperties(IConfigNamespace namespace) {
		return findProperties(namespace.supportXPath());
	}
	
	/**
	 * For example, namespace esb/juddi reads the include children of /module/esb/juddi in each
	 * module file.
	 */
	@Override
	protected Properties findProperties(String xpath){
		
		    Properties properties = new Properties();
		    
		    logger.info("loading the config define in the "+this.supportedXPath(xpath)+" segment...");
			processMCFConfigs(DEFAULT_INCLUDE_ELEMENT_NAME,this,properties,supportedXPath(xpath));
			return properties;
	}
	
}
