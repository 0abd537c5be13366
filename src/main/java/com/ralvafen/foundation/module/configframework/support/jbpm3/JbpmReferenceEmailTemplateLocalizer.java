/*
 * Merges the email templates and variables of the workflow-segment includes into a single
 * EmailTemplateConfig. findJbpmTemplates passes a list to processMCFConfigs, with this object as
 * the callback. onResolveConfig parses each include into its own EmailTemplateConfig and reports
 * through validate how its names relate to configs already collected. It then appends that config
 * to the list. The list is finally folded into one config.
 */
package com.ralvafen.foundation.module.configframework.support.jbpm3;

import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.configframework.ConfigException;
import com.ralvafen.foundation.module.configframework.IConfigLocalizerCallback;
import com.ralvafen.foundation.module.configframework.IHierarchicalConfigValidate;
import com.ralvafen.foundation.module.configframework.ModuleConfigDescription;
import com.ralvafen.foundation.module.configframework.support.AbstractReferenceConfigLocalizer;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.jdom.Element;

class JbpmReferenceEmailTemplateLocalizer extends AbstractReferenceConfigLocalizer
		implements IConfigLocalizerCallback<List<EmailTemplateConfig>>,IJbpmReferenceConfigLocalizer,
				IHierarchicalConfigValidate<EmailTemplateConfig, List<EmailTemplateConfig>> {
	private static Log logger = Log
			.getLogger(JbpmReferenceEmailTemplateLocalizer.class);
	
	/* (non-Javadoc)
	 * @see com.ralvafen.foundation.module.configframework.support.AbstractReferenceConfigLocalizer#parseConfig(org.jdom.Element)
	 */
	@Override
	protected Object parseConfig(Element config) {
		return null;
	}
	/* (non-Javadoc)
	 * @see com.ralvafen.foundation.module.configframework.support.jbpm3.IJbpmReferenceConfigLocalizer#findJbpmTemplates()
	 */
	public EmailTemplateConfig findJbpmTemplates() {
		List<EmailTemplateConfig> result= new ArrayList<EmailTemplateConfig>();
		this.processMCFConfigs("include", this,result);	
//		merge the templates and variables to one config file
		EmailTemplateConfig emailTemplateConfig=new EmailTemplateConfig();
		// putAll runs in list order, so a name defined by several includes keeps the value added
		// last. For example, if two includes both define template "approve", the Properties of the
		// second are kept.
		for (EmailTemplateConfig templateConfig : result) {
			emailTemplateConfig.getTemplates().putAll(templateConfig.getTemplates());
			emailTemplateConfig.getVariables().putAll(templateConfig.getVariables());
		}	
		return emailTemplateConfig;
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
		throw new ConfigException("not implement");
	}
	/* (non-Javadoc)
	 * @see com.ralvafen.foundation.module.configframework.IConfigLocalizerCallback#onResolveConfig(org.jdom.Element, com.ralvafen.foundation.module.configframework.ModuleConfigDescription, java.lang.Object)
	 */
	public void onResolveConfig(Element config, ModuleConfigDescription configDescription, List<EmailTemplateConfig> result) throws Exception {
		//get the file path
		String path = configDescription.getDirectory()+config.getAttributeValue("relative-path");
		//parse the email template config file
		EmailTemplateConfig emailTemplateConfig=new EmailTemplateConfig(path);
		//validate the config
		this.validate(emailTemplateConfig, result, configDescription, path);
		// add the parsed email template config to the resultcollection.
		result.add(emailTemplateConfig);

	}
	/* (non-Javadoc)
	 * @see com.ralvafen.foundation.module.configframework.IHierarchicalConfigValidate#validate(java.lang.Object, java.lang.Object, com.ralvafen.foundation.module.configframework.ModuleConfigDescription, java.lang.Object)
	 */
	public EmailTemplateConfig validate(EmailTemplateConfig emailTemplateConfig, List<EmailTemplateConfig> result,
			ModuleConfigDescription configDescription, Object object) {
//		validate the templates
		for (String templateName : emailTemplateConfig.getTemplates().keySet()) {
			// For each template name, one debug line is written per config already in result. It
			// says "overridden" where that config has the name and "added" where it does not; with
			// an empty result nothing is logged.
			for(EmailTemplateConfig templateConfig:result){
				if(templateConfig.existTemplate(templateName)){
					if(logger.isDebugEnabled()){
						logger.debug("the jbpm template[name= "+templateName+"] is overrided by "+configDescription.getLayerName()+" in the file of "+object);
					}
				}else{
					if(logger.isDebugEnabled()){
						logger.debug("the jbpm template[name= "+templateName+"] is add by "+configDescription.getLayerName()+" in the file of "+object);
					}
				}
			}
		}
//		validate the variables
		for (String variableName : emailTemplateConfig.getVariables().keySet()) {
			// Variables are reported the same way. Neither loop changes the maps; the real
			// override happens in the merge in findJbpmTemplates.
			for(EmailTemplateConfig templateConfig:result){
				if(templateConfig.existVariable(variableName)){
					if(logger.isDebugEnabled()){
						logger.debug("the jbpm email variable[name= "+variableName+"] is overrided by "+configDescription.getLayerName()+" in the file of "+object);
					}
				}else{
					if(logger.isDebugEnabled()){
						logger.debug("the jbpm email variable[name= "+variableName+"] is add by "+configDescription.getLayerName()+" in the file of "+object);
					}
				}
			}
		}
	
		// Returns the object it was given unchanged; onResolveConfig adds it to result afterwards,
		// so it is never compared with itself.
		return emailTemplateConfig;
	}
	

}
