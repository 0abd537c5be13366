/*
 * Builds one merged jBPM configuration document from the workflow segment of the module config
 * descriptions and hands it out as an XML stream. createJbpmConfigDocument passes an empty
 * jbpm-configuration root to processMCFConfigs, with this object as the callback. onResolveConfig
 * loads each opted-in include file and feeds its top-level elements to validate. validate appends
 * each element, or replaces an earlier element with the same tag and name. The root is the shared
 * state for the whole pass, so the definition resolved last wins.
 */
package com.ralvafen.foundation.module.configframework.support.jbpm3;

import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.configframework.ConfigException;
import com.ralvafen.foundation.module.configframework.IConfigLocalizerCallback;
import com.ralvafen.foundation.module.configframework.IHierarchicalConfigValidate;
import com.ralvafen.foundation.module.configframework.ModuleConfigDescription;
import com.ralvafen.foundation.module.configframework.support.AbstractReferenceConfigLocalizer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.jdom.Content;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;
import org.jdom.xpath.XPath;

class JbpmReferenceConfigLocalizer extends
		AbstractReferenceConfigLocalizer implements
		IJbpmReferenceConfigLocalizer,
		IConfigLocalizerCallback<Element>,
		IHierarchicalConfigValidate<Element, Element> {
	/**
	 * Boolean attribute on an include element. When it is missing, the include is used; any value
	 * other than a case-insensitive "true" skips it.
	 */
	private static final String ATTRIBUTE_CONFIG = "config";

	private static Log logger = Log
			.getLogger(JbpmReferenceConfigLocalizer.class);

	/* (non-Javadoc)
	 * @see com.ralvafen.foundation.module.configframework.support.AbstractReferenceConfigLocalizer#parseConfig(org.jdom.Element)
	 */
	@Override
	protected Object parseConfig(Element config) {

		return config;
	}
	/* (non-Javadoc)
	 * @see com.ralvafen.foundation.module.configframework.support.jbpm3.IJbpmReferenceConfigLocalizer#findJbpmTemplates()
	 */
	public EmailTemplateConfig findJbpmTemplates() {
		
		throw new ConfigException("not implemented!");
		
	}

	/* (non-Javadoc)
	 * @see com.ralvafen.foundation.module.configframework.support.AbstractReferenceConfigLocalizer#supportSegment()
	 */
	@Override
	protected String supportSegment() {
		return SEGMENT_NAME;
	}
	
	/* (non-Javadoc)
	 * @see com.ralvafen.foundation.module.configframework.support.jbpm3.IJbpmReferenceConfigLocalizer#getJbpmConfigInputStream()
	 */
	public InputStream getJbpmConfigInputStream() {
		
		Document document = this.createJbpmConfigDocument();
		
		XMLOutputter outputter = new XMLOutputter();
		outputter.setFormat(Format.getPrettyFormat());

		// The whole merged document is pretty-printed into memory and exposed as a byte stream. If
		// writing fails, the stack trace is printed and null is returned.
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		InputStream inputStream = null;
		try {
			outputter.output(document, outputStream);
			inputStream = new ByteArrayInputStream(outputStream.toByteArray());		
		} catch (IOException e) {
			e.printStackTrace();
		}

		return inputStream;
		
	}
	protected Document createJbpmConfigDocument() {
		Document document = new Document();

		// The root name must stay jbpm-configuration, because validate finds elements to override
		// with an absolute XPath starting with /jbpm-configuration/.
		document.setRootElement(new Element(
				"jbpm-configuration"));

		// The root element is the result shared by every onResolveConfig call, so the elements
		// from all includes collect under it.
		this.processMCFConfigs("include", this,
				document.getRootElement());

		try {
			XMLOutputter outputter = new XMLOutputter();
			// Writes the merged document, unformatted, to standard output before returning it.
			outputter.output(document, System.out);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return document;
	}
	@SuppressWarnings("unchecked")
	/* (non-Javadoc)
	 * @see com.ralvafen.foundation.module.configframework.IConfigLocalizerCallback#onResolveConfig(org.jdom.Element, com.ralvafen.foundation.module.configframework.ModuleConfigDescription, java.lang.Object)
	 */
	public void onResolveConfig(Element config, ModuleConfigDescription configDescription, Element result) throws Exception {
		//match the config 
		if(!this.match(config,ATTRIBUTE_CONFIG,false)){
			return;
		}
		//get the file path
		String path = this.resolveFullPath(configDescription.getDirectory(),
				config.getAttributeValue("relative-path"));
		// Each top-level child of the file's root is merged in document order. If one file holds
		// two children with the same tag and name, the second replaces the first.
		List<Element> jbpmConfigOptions=this.processConfigFile(path, "/jbpm-configuration/*");
		for (Element element : jbpmConfigOptions) {
			// The file path is passed as the last argument only so that validate can name the
			// source file in its debug messages.
			this.validate(element, result, configDescription, path);
		}

	}
	protected void processConfigElement(Element config,Element result){		
	}
	
	/**
	 * Returns !required when the attribute is absent, otherwise Boolean.valueOf of its value. For
	 * example, config="TRUE" gives true and config="yes" gives false.
	 */
	protected boolean match(Element config,String type,boolean required){
		if(config.getAttribute(type)==null){
			return !required;
		}else{
			return Boolean.valueOf(config.getAttributeValue(type));
		}
		
	}
	/* (non-Javadoc)
	 * @see com.ralvafen.foundation.module.configframework.IHierarchicalConfigValidate#validate(java.lang.Object, java.lang.Object, com.ralvafen.foundation.module.configframework.ModuleConfigDescription, java.lang.Object)
	 */
	public Element validate(Element config, Element result,
			ModuleConfigDescription configDescription, Object object) {
		
		// An element counts as already configured when result has a child with the same tag and
		// the same name attribute. That child is then swapped out rather than duplicated.
		if(this.alreadConfiged(result, config.getName(), config.getAttributeValue("name"))){
			if(logger.isDebugEnabled()){
				logger.debug("the jbpm config[name= "+config.getAttributeValue("name")+"] is overrided by "+configDescription.getLayerName()+" in the file of "+object);
			}
			// The XPath is absolute, so it is evaluated from the root of result's document. For
			// example, an element <foo name="x"> gives /jbpm-configuration/foo[@name='x'].
			String xpath="/jbpm-configuration/"+config.getName()+"[@name='"+config.getAttributeValue("name")+"']";
			try {
				Object removeElement=XPath.selectSingleNode(result, xpath);
				// The replacement is appended at the end of result, so an overridden element moves
				// after the others. If XPath evaluation fails, only a warning is logged, and the
				// old element stays while the new one is not added.
				result.removeContent((Content)removeElement);
				result.addContent(config.detach());

			} catch (JDOMException e) {
				logger.warn("when override jbpm config,some thing is wrong!");
				e.printStackTrace();
			}

		}else{
			if(logger.isDebugEnabled()){
				logger.debug("the jbpm config[name= "+config.getAttributeValue("name")+"] is add by "+configDescription.getLayerName()+" in the file of "+object);
			}
			// detach takes the element out of the parsed include file's document, which JDOM
			// requires before the element can be added under another parent.
			result.addContent(config.detach());
		}
		return config;
	}
	protected boolean alreadConfiged(Element result,String tagName,String name){
		// Only children with the same tag are scanned, and the scan stops at the first name match.
		// Any scanned child without a name attribute raises ConfigException. A config element with
		// no name never matches and is simply appended.
		List<?> children=result.getChildren(tagName);
		boolean _result=false;
		for(Object obj:children){
			if(((Element)obj).getAttribute("name")==null){
				throw new ConfigException("the jbpm config element must has a name attribute!");
			}
			if(((Element)obj).getAttributeValue("name").equals(name)){
				_result=true;
				break;
			}
				
							
		}
		return _result;
	}

}
