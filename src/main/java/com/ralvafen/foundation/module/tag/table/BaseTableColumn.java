/*
 * Base for column tags inside a table: it stores per-column settings such as header text, link,
 * alignment, input type, checked state, value and formatting, and it skips its own body. setHref
 * rewrites the link through WebUtil at the moment it is set. release returns most attributes to
 * their defaults so that a reused instance does not carry them over.
 */
package com.ralvafen.foundation.module.tag.table;

import com.ralvafen.foundation.module.web.util.WebUtil;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

public class BaseTableColumn extends TagSupport {
    /**
     * Recognized column type names; setType stores any string without checking it against these.
     */
    protected static final String TYPE_CODE = "code";
    protected static final String TYPE_RADIO = "radio";
    protected static final String TYPE_CHECKBOX = "checkbox";
    protected static final String TYPE_OUTPUT = "output";
    protected static final String TYPE_FIELD = "field";

    protected String head = null;
    protected String href = null;
    protected String align = null;
    /**
     * Records whether align was set at all, so an explicit null alignment can be told apart from
     * no setting.
     */
    protected boolean isSetAlign = false;
    protected String type = null;
    protected String checked = null;
    protected String checkedValue = null;
    protected Object value = null;
    protected String width = null;
    protected String height = null;
    protected String format = null;
    protected String tableName = null;
    protected String name = null;
    protected String enable = null;
    protected String checkedAll = null;
    // 列的样式风格
    protected String cssClass = null;
    // 是否非空字段
    protected String notNull = null;

    // 列是否换行
    protected String wordWrap = null;
    protected String noWrap = null;
    
    public void setCheckedAll(String checkedAll) {
        this.checkedAll = checkedAll;
    }

    public String getCheckedAll() {
        return this.checkedAll;
    }

    public void setHref(String href) {
        // A null href is ignored and leaves any earlier link in place. Otherwise pageContext must
        // already be set, because the request is read from it. The link is first made
        // context-relative and then given the request token, in that order.
        if (href != null) {
            HttpServletRequest hReq = (HttpServletRequest) this.pageContext
                    .getRequest();
            href = WebUtil.addPrefixToContextRelativeURI(href, hReq);
            href = WebUtil.addRequestToken(href, hReq);
            this.href = href;
        }
    }

    public void setAlign(String align) {
        this.isSetAlign = true;
        this.align = align;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setChecked(String checked) {
        this.checked = checked;
    }

    public void setCheckedValue(Object checkedValue) {
        // Only String and Long are converted; any other type, such as Integer, leaves checkedValue
        // unchanged. For example, Long 42 is stored as "42".
        if (checkedValue == null) {
            this.checkedValue = null;
        } else {
            if (checkedValue instanceof String) this.checkedValue = (String) checkedValue;
            if (checkedValue instanceof Long) this.checkedValue = checkedValue.toString();
        }
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public void setName(String name) {
        this.name = name;
    }
    public void setTableName(String tableName) {
        this.tableName = tableName;
    }
    public void setFormat(String format) {
        this.format = format;
    }
    /**
     * @param enable The enable to set.
     */
    public void setEnable(String enable) {
        this.enable = enable;
    }

    /**
     * 设置样式风格
     * @param cssClass
     */
    public void setCssClass(String cssClass) {
        this.cssClass = cssClass;
    }

    /**
     * Column tags write nothing at start and never evaluate their body.
     */
    public int doStartTag() throws JspException {
        return SKIP_BODY;
    }

    public int doEndTag() throws JspException {
        return EVAL_PAGE;
    }

    /**
     * name, height, enable, checkedAll and noWrap are not cleared here, so they keep their values
     * if the instance is reused.
     */
    public void release() {
        this.head = null;
        this.align = null;
        this.type = null;
        this.checkedValue = null;
        this.checked = null;
        this.width = null;
        this.format = null;
        this.tableName = null;
        this.value = null;
        this.href = null;
        this.cssClass = null;
        this.notNull = null;
        this.isSetAlign = false;
        this.wordWrap = null; 
    }

	public String getNotNull() {
		return notNull;
	}

	public void setNotNull(String notNull) {
		this.notNull = notNull;
	}

	public String getWordWrap() {
		return wordWrap;
	}

	public void setWordWrap(String wordWrap) {
		this.wordWrap = wordWrap;
	}

	public String getNoWrap() {
		return noWrap;
	}

	public void setNoWrap(String noWrap) {
		this.noWrap = noWrap;
	}
    
}
