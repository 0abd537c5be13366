/*
 * Reads an XML file from a URL string, selects elements by XPath, and turns each element into an
 * object through the subclass's parseConfig, collecting the results. The list overload starts from
 * a fresh ArrayList. The collection overload adds into a caller-supplied collection, so several
 * files can be merged into one result. processConfigElement is the per-element hook and can be
 * overridden to change what gets added for each element.
 */
package com.ralvafen.foundation.module.configframework.support;

import com.ralvafen.foundation.core.logging.Log;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.jdom.Element;

/**
 * 引用类型配置定位的基础实现
 * 
 * 
 */
public abstract class AbstractReferenceConfigLocalizer extends BaseConfigLocalizer{
	
	private static Log logger = Log.getLogger(AbstractReferenceConfigLocalizer.class);
	
	protected List processConfigFile(String configFileUrl,String elementXPath){
		return (List)processConfigFile( configFileUrl ,elementXPath,new ArrayList());
	}
	
	/**
	 * configFileUrl is opened as a URL; a null one returns result unchanged.
	 * Any failure is logged and swallowed, so result keeps whatever was added before the failure.
	 */
	protected Collection processConfigFile(String configFileUrl,String elementXPath,Collection result){
		
		List configs = null;
		logger.info("parser the config file of "+configFileUrl);
		if(configFileUrl == null) return result;
		try
		{   URL configUrl = new URL(configFileUrl);
			// elementXPath is applied to the document's root element.
			configs = findElements(configUrl.openStream(),elementXPath);
			// findElements throws HierarchicalConfigException on parse or read errors, and the
			// generic catch below logs that like any other failure instead of passing it on.
			Iterator iter = configs.iterator();
			while(iter.hasNext())
			{
			    Element config = (Element)iter.next();
			    processConfigElement(config,result);
			}
		}catch(MalformedURLException we)
		{   logger.error("the config file["+configFileUrl+"] can' be change to url,reason="+we.getMessage());
			we.printStackTrace();
		}catch(IOException ioe)
		{   logger.error("the config file["+configFileUrl+"] can' be read,reason="+ioe.getMessage());
			ioe.printStackTrace();
		}catch(Exception e)
		{
			logger.error("the config file["+configFileUrl+"] can' be read,reason="+e.getMessage());
			e.printStackTrace();
		}
		return result;
	}
	
	protected void processConfigElement (Element config, Collection result)
	{
	    // Adds exactly one parsed object for each selected element.
	    result.add(parseConfig(config));				
	}
	
	protected abstract Object parseConfig(Element config);

}
