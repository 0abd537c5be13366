/*
 * Base JSP tag that includes its body only when the subclass's condition() returns true, timing
 * each check through a profiling Monitor. Attribute values that are strings containing '$' are
 * resolved by processDynaAttribute against the value object of the enclosing tag, which must
 * implement ValueObjectContainer; if that fails the raw string is kept.
 */
package com.ralvafen.foundation.module.tag.logic;

import com.ralvafen.foundation.module.profile.MonitorFactory;
import com.ralvafen.foundation.module.profile.api.Monitor;
import com.ralvafen.foundation.module.tag.HtmlUtils;
import com.ralvafen.foundation.module.tag.ValueObjectContainer;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * 提供条件值直接判断。
 * 
 */
public abstract class ConditionalTag extends TagSupport {
	public ConditionalTag() {
		super();
		// Labels the monitor with the runtime subclass name, so profiles name the concrete tag
		// class.
		this.monitor = MonitorFactory.getMonitor();
		this.monitor.setProgramName(getClass().getName());
	}

	protected Monitor monitor = null;

	protected String name = null;

	public void setName(String str) {
		this.name = str;
	}

	public String getName() {
		return name;
	}

	public Object value = null;

	public Object getValue() {
		return value;
	}

	public void setValue(Object obj) {
		if (obj != null)
			this.value = this.processDynaAttribute(obj);
		else
			this.value = obj;

	}

	/**
	 * 动态属性的处理。
	 * 
	 * @param attriValue
	 * @return 解析后的值；无法解析时返回原值
	 */
	protected Object processDynaAttribute(Object attriValue) {
		// 如果不是动态属性，则原样返回
		if (!(attriValue instanceof String))
			return attriValue;

		// 如果是动态属性，则从父标签中得到相应的值。
		String stringValue = (String) attriValue;
		if (stringValue.indexOf("$") == -1)
			return attriValue;
		Object obj = null;
		try {
			obj = ((ValueObjectContainer) this.getParent()).getValueObject();
			return HtmlUtils.getSubTypeValueStr(obj, (String) attriValue);
		} catch (Exception ex) {
			// Any failure, such as a missing parent or one that is not a ValueObjectContainer,
			// leaves the attribute unresolved.
			return attriValue;
		}
	}

	/**
	 * @see javax.servlet.jsp.tagext.Tag#doStartTag()
	 */
	public int doStartTag() throws JspException {
		// 得到所有者。
		this.getParent();
		// Tells an enclosing table item that it has child content before the condition is
		// evaluated.
		if (HtmlUtils.isTableItem(this)) {
			HtmlUtils.getParentTableItem(this).setHasChild(true);
		}
		// 得到检查结果。
		Object tid = this.monitor.startProfileDetail("doStartTag");
		boolean passed = condition();
		this.monitor.endProfileDetail(tid);

		// 根据检查结果决定是否输出内容。
		if (passed) {
			return EVAL_BODY_INCLUDE;
		} else {
			return SKIP_BODY;
		}
	}

	/**
	 * @see javax.servlet.jsp.tagext.Tag#doEndTag()
	 */
	public int doEndTag() throws JspException {
		// The rest of the page is evaluated whatever the condition was.
		return super.EVAL_PAGE;
	}

	/**
	 * @see javax.servlet.jsp.tagext.Tag#release()
	 */
	public void release() {
		super.release();

		name = null;
		value = null;
	}

	/**
	 * 逻辑判断，由具体实现类决定。
	 */
	protected abstract boolean condition() throws JspException;

}
