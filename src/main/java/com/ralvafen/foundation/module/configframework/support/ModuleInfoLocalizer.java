/*
 * Reads the parent attribute of a module resource's /module root element and returns it as the
 * parent layer name.
 */
package com.ralvafen.foundation.module.configframework.support;

import com.ralvafen.foundation.core.logging.Log;

import java.io.IOException;

import org.jdom.Element;
import org.springframework.core.io.Resource;

/**
 * 模块entry点内容处理器
 * 
 * 
 */
public class ModuleInfoLocalizer extends BaseConfigLocalizer implements IModuleInfoLocalizer {
	
	private static Log logger = Log.getLogger(ModuleInfoLocalizer.class);
	
	public String getParentLayerName(Resource resource){
		String name = null;
		try
		{
			// Null is returned when the file has no /module root, when the attribute is absent, or
			// when the resource cannot be read; parse failures propagate as
			// HierarchicalConfigException instead.
			Element element = findElement(resource.getInputStream(),supportedXPath());
			if(element == null){
				/**
				 * TODO:这里打开调试的化，应该有很多日志跟踪，见怪不怪了。。。
				 */
				logger.warn("the mcf file["+resource.getURL()+"] has no root element named "+supportedXPath()+",this is allowed by not recommended! ");
				
			}
			else
				name = element.getAttributeValue("parent");
		}catch(IOException e)
		{  try
		   {logger.error(resource.getURL().toString());
		   }catch(Exception ex)
		   {
			}
		   logger.error(e);
		   name = null;
		}	
		return name;
	}

	@Override
	protected String supportSegment() {
		return null;
	}

}
