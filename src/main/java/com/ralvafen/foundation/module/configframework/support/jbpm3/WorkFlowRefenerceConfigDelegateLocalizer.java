/*
 * Serves both workflow lookups by delegating to two localizers created in the constructor. The
 * jBPM configuration stream comes from a JbpmReferenceConfigLocalizer, and the merged email
 * templates come from a JbpmReferenceEmailTemplateLocalizer. The delegates get the module config
 * descriptions only through setModuleConfigDescriptions here. That method forwards the same list
 * to both, so it has to be called before either lookup.
 */
package com.ralvafen.foundation.module.configframework.support.jbpm3;

import com.ralvafen.foundation.module.configframework.ModuleConfigDescription;
import com.ralvafen.foundation.module.configframework.support.AbstractReferenceConfigLocalizer;

import java.io.InputStream;
import java.util.List;

import org.jdom.Element;

public class WorkFlowRefenerceConfigDelegateLocalizer extends
		AbstractReferenceConfigLocalizer implements IJbpmReferenceConfigLocalizer{
	IJbpmReferenceConfigLocalizer configLocalizer = null;
	IJbpmReferenceConfigLocalizer templateLocalizer = null;
	
	/* (non-Javadoc)
	 * @see com.ralvafen.foundation.module.configframework.support.AbstractReferenceConfigLocalizer#parseConfig(org.jdom.Element)
	 */
	@Override
	protected Object parseConfig(Element config) {
		return null;
	}
	protected IJbpmReferenceConfigLocalizer getConfigLocalizer() {
		return configLocalizer;
	}
	/**
	 * A delegate set after setModuleConfigDescriptions does not receive the descriptions passed
	 * earlier, so set delegates first.
	 */
	protected void setConfigLocalizer(
			IJbpmReferenceConfigLocalizer configLocalizer) {
		this.configLocalizer = configLocalizer;
	}
	protected IJbpmReferenceConfigLocalizer getTemplateLocalizer() {
		return templateLocalizer;
	}
	protected void setTemplateLocalizer(
			IJbpmReferenceConfigLocalizer templateLocalizer) {
		this.templateLocalizer = templateLocalizer;
	}
	
	public WorkFlowRefenerceConfigDelegateLocalizer(){
		configLocalizer = new JbpmReferenceConfigLocalizer();
		templateLocalizer = new JbpmReferenceEmailTemplateLocalizer();
	}

	/* (non-Javadoc)
	 * @see com.ralvafen.foundation.module.configframework.support.AbstractReferenceConfigLocalizer#supportSegment()
	 */
	@Override
	protected String supportSegment() {
		return null;
	}
	/* (non-Javadoc)
	 * @see com.ralvafen.foundation.module.configframework.support.jbpm3.IJbpmReferenceConfigLocalizer#findJbpmTemplates()
	 */
	public EmailTemplateConfig findJbpmTemplates() {
		return this.getTemplateLocalizer().findJbpmTemplates();
	}

	/* (non-Javadoc)
	 * @see com.ralvafen.foundation.module.configframework.support.jbpm3.IJbpmReferenceConfigLocalizer#getJbpmConfigInputStream()
	 */
	public InputStream getJbpmConfigInputStream() {
		return this.getConfigLocalizer().getJbpmConfigInputStream();
	}

	/* (non-Javadoc)
	 * @see com.ralvafen.foundation.module.configframework.support.AbstractReferenceConfigLocalizer#setModuleConfigDescriptions(java.util.List)
	 */
	@Override
	public void setModuleConfigDescriptions(
			List<ModuleConfigDescription> moduleConfigDescription) {
		// Hands the same list to this object and to both delegates, so all three resolve includes
		// from the same layers.
		super.setModuleConfigDescriptions(moduleConfigDescription);
		configLocalizer.setModuleConfigDescriptions(moduleConfigDescription);
		templateLocalizer.setModuleConfigDescriptions(moduleConfigDescription);
	}

}
