package com.ralvafen.foundation.module.configframework.support.jbpm3;

import com.ralvafen.foundation.module.configframework.ConfigException;

import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

/**
 * Holds mail variables and mail templates from one or more template files, keyed by name; a later
 * entry with the same name replaces the earlier one.
 */
public class EmailTemplateConfig{
	private Map<String, String> variables = new HashMap<String, String>();
	private Map<String, Properties> templates=new HashMap<String, Properties>();
	

	/**
	 * @return the variables
	 */
	public Map<String, String> getVariables() {
		return variables;
	}
	/**
	 * @param variables the variables to set
	 */
	public void setVariables(Map<String, String> variables) {
		this.variables = variables;
	}
	

	/**
	 * @return the templates
	 */
	public Map<String, Properties> getTemplates() {
		return templates;
	}
	/**
	 * @param template the templates to set
	 */
	public void setTemplate(Map<String, Properties> template) {
		this.templates = template;
	}
	/**
	 * add variable to the config
	 * @param name
	 * @param value
	 */
	public void addVariable(String name,String value){	
		this.getVariables().put(name, value);
	}
	/**
	 * add template to the config
	 * @param name
	 * @param value
	 */
	public void addTemplate(String name,Properties value){	
		this.getTemplates().put(name, value);
	}
	
	/**
	 * determine the specified template name is exist or not.
	 * @param name
	 * @return
	 */
	public boolean existTemplate(String name){
		return this.getTemplates().containsKey(name);	
	}
	/**
	 * determine the specified variable name is exist or not.
	 * @param name
	 * @return
	 */
	public boolean existVariable(String name){
		return this.getVariables().containsKey(name);			
	}
	/**
	 * Empty config, used as the target when several parsed configs are merged.
	 */
	public EmailTemplateConfig() {
	}
	/**
	 * constructor
	 * @param path
	 */
	public EmailTemplateConfig(String path) {
		try {
			URL url = new URL(path);
			SAXBuilder builder = new SAXBuilder();
			// External entities are turned off so the parsed file cannot pull in other files or
			// URLs.
			builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
			builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			Document document = builder.build(url.openStream());
			parseTemplate(document);

		} catch (Exception e) {
			e.printStackTrace();
			throw new ConfigException(e);
		}
	}
	/**
	 * parse the template config file.
	 * @param document
	 */
	private void parseTemplate(Document document){
		// Variables are read before templates; an element without a name attribute is stored under
		// a null key.
		List<?> result=document.getRootElement().getChildren("variable");
		for (Object object : result) {
			Element element=(Element)object;
			this.addVariable(element.getAttributeValue("name"),element.getAttributeValue("value"));
		}
		result.clear();
		result=document.getRootElement().getChildren("mail-template");
		for (Object object : result) {
			Properties properties=new Properties();
			Element element=(Element)object;
			addTemplateProperty(element,"actors",properties);
			addTemplateProperty(element,"to",properties);
			addTemplateProperty(element,"subject",properties);
			addTemplateProperty(element,"text",properties);
			addTemplateProperty(element,"bcc",properties);
			addTemplateProperty(element,"bccActors",properties);
			this.addTemplate(element.getAttributeValue("name"), properties);
		}

		
	}	
	/**
	 * Copies the text of a child element into properties under its tag name; a missing child
	 * leaves the key absent.
	 */
	private void addTemplateProperty(Element template,String propertyName,Properties properties){
		Element element=template.getChild(propertyName);
		if(element!=null&&element.getText()!=null){
			properties.put(propertyName, template.getChild(propertyName).getText());
		}
	}
}
