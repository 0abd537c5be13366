/*
 * Shared machinery for localizers that read configuration fragments out of the module files listed
 * in moduleConfigDescriptions. processMCFConfigs opens each module's file in list order and finds
 * the first element at an XPath, by default /module or /module/<segment>. It hands each named
 * child of that element to a callback, together with the module description and a shared result
 * object. Helpers parse XML with a builder that refuses external entities, resolve relative file
 * paths, load properties from URLs, log key conflicts at debug level and list the distinct layer
 * names in order.
 */
package com.ralvafen.foundation.module.configframework.support;

import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.configframework.ConfigException;
import com.ralvafen.foundation.module.configframework.HierarchicalConfigException;
import com.ralvafen.foundation.module.configframework.IConfigLocalizerCallback;
import com.ralvafen.foundation.module.configframework.ModuleConfigDescription;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.xpath.XPath;

/**
 * BO配置框架中定位器接口的基来类。提供了大量的工具方法
 * 
 * 
 */
public abstract class BaseConfigLocalizer {
	
	protected static final String MODE_ATTR = "mode";
	
	protected static final String MODE_OPTION_PROPERTIES = "properties";
	
	protected static final String MODE_OPTION_XML = "xml";
	
	private final static String ROOT_SEGMNET_NAME = "module";
	
	protected final static String xml_pathSeparator = "/";
	
	protected final static String DEFAULT_INCLUDE_ELEMENT_NAME = "include";
	
	protected final static String DEFAULT_RElA_PATH_ATTRIBUTE_NAME = "relative-path";
	
	private static Log logger = Log.getLogger(BaseConfigLocalizer.class); 
	
	/**
	 * 默认调用方法，用于回调子类的onResolveConfig()方法，用于混合
	 * 
	 */
	
	protected void processMCFConfigs(String childElementName,IConfigLocalizerCallback configLocalizerCallback,Object result){
		// Uses the subclass's segment path as the XPath, for example /module/localizers.
		processMCFConfigs(childElementName,configLocalizerCallback,result,supportedXPath());
	}
	/**
	 * moduleConfigDescriptions must be set first, or the iterator call fails. Any exception from
	 * opening, parsing or the callback is wrapped with the failing module's description, and the
	 * modules after it are not processed.
	 */
	protected void processMCFConfigs(String childElementName,IConfigLocalizerCallback configLocalizerCallback,Object result,String xpath){
		
		Iterator iter = getModuleConfigDescriptions().iterator();
		
		while(iter.hasNext()){
			
			ModuleConfigDescription configDescription = (ModuleConfigDescription)iter.next();
			
			logger.debug("loading MCF file "+configDescription.getUrl().toString());
			try{
				 
				Element element = this.findElement(configDescription.getUrl().openStream(),xpath);
				
				if(element == null) continue;//本段为空的起始元素标签，被忽略
				
				// Only direct children with exactly this name are passed on; deeper descendants
				// are not searched.
				List configs = element.getChildren(childElementName);
				
				Iterator it = configs.iterator();
				
				while(it.hasNext()){
					Element config = (Element)it.next();
					configLocalizerCallback.onResolveConfig(config,configDescription,result);
				}
			
			}catch(Exception e){
				throw new HierarchicalConfigException(configDescription.toString(),e);
			}
		}
	}
	
	public List<ModuleConfigDescription> getModuleConfigDescriptions() {
		return moduleConfigDescriptions;
	}

	public void setModuleConfigDescriptions(List<ModuleConfigDescription> moduleConfigDescription) {
		this.moduleConfigDescriptions = moduleConfigDescription;
	}


	/**
	 * Shared by every findElements call on this instance; findElements synchronizes on the
	 * localizer while it uses the builder.
	 */
	protected SAXBuilder builder = createBuilder();
	
	protected List<ModuleConfigDescription> moduleConfigDescriptions = null;
	
	/**
	 * 创建不解析外部实体的SAXBuilder
	 */
	private static SAXBuilder createBuilder(){
		SAXBuilder saxBuilder = new SAXBuilder();
		// External general and parameter entities are turned off, so a configuration file cannot
		// pull in outside content while it is parsed.
		saxBuilder.setFeature("http://xml.org/sax/features/external-general-entities",false);
		saxBuilder.setFeature("http://xml.org/sax/features/external-parameter-entities",false);
		return saxBuilder;
	}
	
	/**
	 * Returns the first match in document order, or null when nothing matches.
	 */
	protected Element findElement(InputStream inputStream,String xpath){
		List result = this.findElements(inputStream,xpath);
		if(result.size()>0)
			return (Element)result.get(0);
		return null;
		
	}
	
	/**
	 * The XPath is evaluated with the root element as context, so absolute paths like /module
	 * still resolve from the document. Parse errors and read errors are turned into
	 * HierarchicalConfigException.
	 */
	protected synchronized List findElements(InputStream inputStream,String xpath){
        List object = new java.util.ArrayList();
		try{
			Document document = builder.build(inputStream);
			
			object = XPath.selectNodes(document.getRootElement(),xpath);
		    return object;
		}catch(JDOMException e){
			throw new HierarchicalConfigException("parse mcf fail",e);
		}catch(IOException e){
			throw new HierarchicalConfigException("read mcf fail",e);
		}
	}
	
	/**
	 * Trims surrounding whitespace and returns null for null input.
	 */
	protected String trim(String string){
		if(string != null) return string.trim();
		return null;
	}
	
	/**
	 * A segment of localizers gives /module/localizers, and a null segment gives /module.
	 */
	protected String supportedXPath(){
		
		if(supportSegment() != null){	
			return xml_pathSeparator + ROOT_SEGMNET_NAME+xml_pathSeparator+supportSegment();
		}
		return xml_pathSeparator + ROOT_SEGMNET_NAME;
	}
	
	/**
	 * Appends one more path step; with a null segment, esb/juddi gives /module/esb/juddi.
	 */
	protected String supportedXPath(String xpath){
		return supportedXPath()+xml_pathSeparator+xpath;
	}
	
	/**
	 * Names the child element of /module that this localizer reads, or null to read /module
	 * itself.
	 */
	protected abstract String supportSegment();
	
	/**
	 * 转换文件的相对路径为文件的全路径
	 */
	protected String resolveFullPath(String parentDir,String relaPath){
		// Both arguments must be non-empty; otherwise a ConfigException is thrown that reports
		// both values.
		if(parentDir == null || relaPath == null || parentDir.length() == 0 || relaPath.length() == 0){
			throw new ConfigException(new StringBuffer()
						.append("config file path resolve fail,as ")
						.append("parentDir=").append(parentDir == null?"null":parentDir)
						.append(",")
						.append("relapath=").append(relaPath == null?"null":relaPath)
						.toString());
		}
		
		// Exactly one slash joins the two parts, so "a/" + "/b", "a/" + "b", "a" + "/b" and "a" +
		// "b" all give "a/b".
		if(parentDir.endsWith("/")){
			return relaPath.startsWith("/")?
				parentDir + relaPath.substring(1):
				parentDir + relaPath
			;
		}
		
		return relaPath.startsWith("/")?
				parentDir + relaPath:
				parentDir + "/" + relaPath;
	}
	
	/**
	 * path must be a URL string. Any failure, such as a malformed URL or a missing file, is
	 * logged, and the Properties built so far, possibly empty, is returned so loading continues.
	 */
	protected Properties loadProperties(String path){
		
		logger.debug("loading properties file "+path);
		Properties properties = new Properties();
		try{
			URL propertiesUrl = new URL(path);
			properties.load(propertiesUrl.openStream());
		}catch(Exception e){
			logger.warn("ignored the properties file "+path);
			logger.error("",e);
		}
		
		return properties;
	}
	
	
	
	/**
	 * 属性冲突探测方法，这里不应向bean过程提供过多的支持。使用callback回调的模式来处理检察逻辑
	 * 
	 * @param config
	 * @param result
	 * @param configDescription
	 * @return
	 */
	protected Properties validate(Properties config,Properties result,ModuleConfigDescription configDescription,Object object){
		// Conflict logging only happens when debug is enabled; otherwise config is returned
		// untouched.
		if(!logger.isDebugEnabled()) return config;
		Iterator iter = config.keySet().iterator();
		while(iter.hasNext()){
			Object key = iter.next();
			
			// "==" marks a key already present in result, so a=2 arriving after a=1 logs "a==2".
			String equalLabel = (result.containsKey(key))?"==":"=";
			
			logger.debug(key+equalLabel+config.get(key));
			
		}
		return config;
	}
	
	/**
	 * Keeps the first occurrence of each layer name in list order, so layers A, B, A give [A, B];
	 * a null description list gives an empty list.
	 */
	protected List<String> getLayerOrder(){
		
		List<String> result = new ArrayList<String>();
		
		if(this.getModuleConfigDescriptions() == null)return result;
		
		Iterator iter = this.getModuleConfigDescriptions().iterator();
		
		while(iter.hasNext()){
			
			ModuleConfigDescription configDescription = (ModuleConfigDescription)iter.next();
			
			if(result.contains(configDescription.getLayerName())) continue;
			
			result.add(configDescription.getLayerName());
		}
		
		return result;
	}	
	
}
