/*
 * Gathers properties from every module configuration file into one Properties object. For each
 * child element of the given name under this localizer's segment, it resolves the element's
 * relative-path against the module's directory, loads that properties file and merges it in. The
 * class serves as its own callback for processMCFConfigs.
 */
package com.ralvafen.foundation.module.configframework.support;

import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.configframework.IConfigLocalizerCallback;
import com.ralvafen.foundation.module.configframework.ModuleConfigDescription;

import java.util.Properties;

import org.jdom.Element;

/**
 * 支持引用properties文件的定位器
 * 
 * 
 */
public abstract class AbstractReferencePropertiesConfigLocalizer extends BaseConfigLocalizer implements IConfigLocalizerCallback<Properties>  {
	
	private static Log logger = Log.getLogger(AbstractReferencePropertiesConfigLocalizer.class);
	
	protected Properties findProperties(String xpath){
		Properties properties = new Properties();
		
		logger.info("loading the config define in the "+this.supportedXPath()+" segment...");
		processMCFConfigs(xpath,this,properties,supportedXPath());
		return properties;
	} 

	/**
	 * 	处理每一个配置定义文件,将其中定义的属性添加到result中
	
	 */
	public void onResolveConfig(Element config,ModuleConfigDescription configDescription ,Properties result) throws Exception{
		// A missing mode attribute counts as properties mode; any other mode, such as xml, causes
		// the element to be skipped.
		if(config.getAttributeValue(MODE_ATTR) == null || config.getAttributeValue(MODE_ATTR).equalsIgnoreCase(MODE_OPTION_PROPERTIES)){
			String path = this.resolveFullPath(configDescription.getDirectory(),config.getAttributeValue(DEFAULT_RElA_PATH_ATTRIBUTE_NAME));
			
			// putAll overwrites existing keys, so when two files define the same key, the file
			// from the later module description wins.
			result.putAll(validate(loadProperties(path),result,configDescription,path));
		}
	}
}
