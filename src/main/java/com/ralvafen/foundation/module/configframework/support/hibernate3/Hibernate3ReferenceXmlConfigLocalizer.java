/*
 * Builds a Hibernate configuration from the hibernate.template.xml resource next to this class,
 * appending the session-factory children of each included file whose include element has mode set
 * to xml. parserHibernateConfigAsJDom does this assembly on every call, and the two public getters
 * turn its result into a pretty-printed byte stream or a W3C DOM document. Both getters return
 * null when the template cannot be built.
 */
package com.ralvafen.foundation.module.configframework.support.hibernate3;

import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.configframework.IConfigLocalizerCallback;
import com.ralvafen.foundation.module.configframework.IHierarchicalConfigValidate;
import com.ralvafen.foundation.module.configframework.ModuleConfigDescription;
import com.ralvafen.foundation.module.configframework.support.AbstractReferenceConfigLocalizer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.DOMOutputter;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Define hibernate xml config localizer as reference
 */

public class Hibernate3ReferenceXmlConfigLocalizer
		extends	AbstractReferenceConfigLocalizer implements
		IHibernate3XmlConfigLocalizer,
		IConfigLocalizerCallback<Element>,
		IHierarchicalConfigValidate<Element,Element> {

	private static Log logger = Log.getLogger(Hibernate3ReferenceXmlConfigLocalizer.class);

	@Override
	protected Object parseConfig(Element config) {
		return config.detach();
	}
	
	@Override
	protected String supportSegment() {
		return SEGMENT_NAME;
	}

	@Override
	public InputStream getHibernate3ConfigsAsStream() {
		XMLOutputter outputter = new XMLOutputter();
		outputter.setFormat(Format.getPrettyFormat());  
		ByteArrayOutputStream outputStream=new ByteArrayOutputStream(); 
		InputStream inputStream = null;
		try {
			Document document = parserHibernateConfigAsJDom();
			if(document==null)
				return null;
			outputter.output(document,outputStream);
			inputStream = new ByteArrayInputStream(outputStream.toByteArray());	
		} catch (IOException e) {
			e.printStackTrace();
		}  
		return inputStream;
	}

	protected Document parserHibernateConfigAsJDom() {
		
		Document document=null;
		try {
			// A relative name, so the template is looked up in this class's package.
			InputStream doc=this.getClass().getResourceAsStream("hibernate.template.xml");  
			SAXBuilder builder = new SAXBuilder();  
			builder.setValidation(false);
			// Every external entity, including the DOCTYPE's DTD, is read from the Hibernate
			// configuration DTD on the classpath.
			builder.setEntityResolver(new EntityResolver() {    
				    @Override
					public InputSource resolveEntity(String publicId, String systemId) throws SAXException, IOException {    
				        return new InputSource(this.getClass().getResourceAsStream("/org/hibernate/hibernate-configuration-3.0.dtd"));  
				    }  
				});
			document = builder.build(doc);
			// Must run before processMCFConfigs below, so parses that read the builder field get
			// this resolver; any failure above returns null and skips includes.
			initSuperBuilder(builder);
		} catch (Exception e) {
			logger.error(e.getCause());
			return null;
		} 
		
		processMCFConfigs("include",this,document.getRootElement().getChild("session-factory"));
		return document;
	}
	
	private void initSuperBuilder(SAXBuilder dtdBuilder) {
		//first resolve use dtd and initial builder
		builder = dtdBuilder;
	}

    @Override
    public void onResolveConfig(Element config, ModuleConfigDescription configDescription, Element result) throws Exception {
    	// Include elements without mode set to xml add nothing here.
    	if(!match(config))return;
		String path = resolveFullPath(configDescription.getDirectory(),
				config.getAttributeValue("relative-path"));
		List hibenateConfigOptions = processConfigFile(path,"/hibernate-configuration/session-factory/*");
		 for(Object obj:hibenateConfigOptions){
			 validate((Element)obj, result ,configDescription,path);
			 // Elements move in include order without merging, so a property set in two files
			 // appears twice.
			 result.addContent(((Element)obj).detach());
		 }
    }

	@Override
	public Element validate(Element config, Element result, 
			ModuleConfigDescription configDescription,
			Object object) {
		// Accepts every element unchanged, with nothing logged.
		return config;
	}
	
	protected boolean match(Element includeElement){
		// The null check stops an include without a mode attribute from throwing.
		if(includeElement.getAttributeValue("mode")!=null && includeElement.getAttributeValue("mode").equalsIgnoreCase("xml")){
			return true;
		}else {
			return false;
		}
	}

	@Override
	public org.w3c.dom.Document getHibernate3ConfigsAsDocument() {
		Document document = parserHibernateConfigAsJDom();
		if(document==null)
			return null;
		DOMOutputter outputter = new DOMOutputter();  
		try {
			return outputter.output(document);
		} catch (JDOMException e) {
			logger.error(e.getCause());
			return null;
		}
	}

}
