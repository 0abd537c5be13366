package com.ralvafen.foundation.module.configframework.support.jbpm3;

import com.ralvafen.foundation.module.configframework.IConfigLocalizer;

import java.io.InputStream;

/**
 * Reaches the merged jBPM configuration and mail templates for the "workflow" segment.
 */
public interface IJbpmReferenceConfigLocalizer extends IConfigLocalizer {
	public static final String SEGMENT_NAME = "workflow";

	/**
	 * get all jbpm config
	 * @return
	 */
	public  InputStream getJbpmConfigInputStream();
	/**
	 * get all the email template
	 * @return
	 */
	public EmailTemplateConfig findJbpmTemplates();
}
