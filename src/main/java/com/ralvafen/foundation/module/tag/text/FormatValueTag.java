/*
 * Base for tags whose value depends on a format string. setFormat and setShowFormat each store the
 * raw format and a derived pattern as a pair of attributes. pretreat hands the subclass's
 * processFormat step off, logging any exception instead of propagating it. Subclasses must
 * implement processFormat.
 */
package com.ralvafen.foundation.module.tag.text;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Description: 抽象类，用于处理包含格式化字符串的控件
 */
public abstract class FormatValueTag extends ValueTag {
	protected String orgId;
	protected String langId;
	/**
	 * Plain value-type field, separate from the "value" attribute; HeightTag passes it to the
	 * number-format lookup.
	 */
	protected String valueType;
	private static Log logger = LogFactory.getLog(FormatValueTag.class);
	
	public String getOrgId() {
		return orgId;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}
	
	public String getLangId() {
		return langId;
	}

	public void setLangId(String langId) {
		this.langId = langId;
	}
	
	public String getValueType() {
		return valueType;
	}

	public void setValueType(String valueType) {
		this.valueType = valueType;
	}
	
	public void setFormat(String format) {
		addAttribute("format", format);
		// ifFormat always tracks format, because both are set together here.
		addAttribute("ifFormat", CalendarUtils.getPattern(format));
	}
	
	public void setShowFormat(String showFormat) {
		addAttribute("showFormat", showFormat);
		// daFormat likewise tracks showFormat.
		addAttribute("daFormat", CalendarUtils.getPattern(showFormat));
	}
	
	@Override
	protected void pretreat() {
		try {
			processFormat();
		} catch (Exception ex) {
			// A failed processFormat is only logged, so rendering continues with whatever
			// attributes were already set.
			logger.error(ex);
		}
	}

	protected abstract void processFormat() throws Exception;
}
