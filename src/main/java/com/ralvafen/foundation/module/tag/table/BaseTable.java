/*
 * Holds the attributes shared by table tags: HTML presentation settings, header switches, the
 * no-data message and the data source. setDataSrc turns a collection into an iterator plus a
 * record count. The tag writes no markup itself: doStartTag includes the body and doEndTag
 * continues the page, and subclasses render from these protected fields.
 */
package com.ralvafen.foundation.module.tag.table;

import com.ralvafen.foundation.common.config.Env;

import java.util.Collection;
import java.util.Iterator;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * 表格的基类
 *
 */
public class BaseTable extends TagSupport {

    /** 类别 */
    protected String cssClass = null;

    /** 数据源 */
    protected Iterator dataSrc = null;

    /** 宽度 */
    protected String width = null;

    /** 对齐方式 */
    protected String align = null;

    /** 表框大小设置 */
    protected String border = "0";

    /** 单元格边距 */
    protected String cellspacing = "1";

    /** 单元格内容距离表框的距离 */
    protected String cellpadding = "3";

    /** 背景色 */
    protected String bgcolor = null;

    /** TR的类别 */
    protected String trClass = "td5";

    /** Head的类别 */
    protected String headClass = "";

    /** 是否支持把表格导出成Excel */
    protected boolean enableExcel = false;

    /** 是否禁用Head */
    protected String disableHead = null ;

    /** 是否数据源为0 */
    protected boolean dataIsZero = false ;

    /** 目前为空 */
    protected String nestedTag = "";

    /** 记录条数. */
    protected long recordCount = 0;

    /** 是否显示Head. */
    protected String isDisHead = null;

    /** 当数据源为空时显示的信息. */
    protected String nullMsg = null;

    /** 表格的ID. */
    protected String id = null;
    
    /**
     * Id of another table whose width this one follows; Table writes script pairing the two when
     * it is set.
     */
    protected String widthSource = null;

    /** 设置数据源 */
    public void setDataSrc(Collection datasrc) {
        // A null or empty collection leaves dataSrc null and sets dataIsZero, which subclasses
        // check to choose the no-data output; for example, an empty list gives recordCount 0 and
        // dataIsZero true.
        if (datasrc == null || datasrc.size() == 0  ) {
            this.dataSrc = null;
            this.recordCount = 0;
            this.dataIsZero = true;
        } else {
            // Only an iterator is kept, so the rows can be walked once; the size is captured now
            // because the iterator cannot report it.
            this.dataSrc = datasrc.iterator();
            this.recordCount = datasrc.size();
        }
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setAlign(String align) {
        this.align = align;
    }

    public void setCssClass(String cssclass) {
        this.cssClass = cssclass;
    }

    public void setBorder(String border) {
        this.border = border;
    }
    public void setCellpadding(String cellpadding) {
        this.cellpadding = cellpadding;
    }
    public void setCellspacing(String cellspacing) {
        this.cellspacing = cellspacing;
    }
    public void setBgcolor(String bgcolor) {
        this.bgcolor = bgcolor;
    }

    public void setHeadClass(String headClass) {
        this.headClass = headClass ;
    }

    public void setTrClass (String trClass) {
        this.trClass = trClass;
    }

    public void setDisableHead (String disableHead) {
        this.disableHead = disableHead;
    }

    public String getDisableHead() {
        return this.disableHead;
    }

    public String getIsDisHead() {
        return this.isDisHead;
    }

    public void setIsDisHead(String isDisHead) {
        this.isDisHead = isDisHead;
    }

    public String getNullMsg() {
        return nullMsg;
    }

    public void setNullMsg(String nullMsg) {
        this.nullMsg = nullMsg;
    }

    /**如果要自适应宽度设置,需要自适应宽度的table*/
    public void setWidthSource(String widthSource) {
			this.widthSource = widthSource;
		}

    public int doStartTag() throws JspException {
        return EVAL_BODY_INCLUDE;
    }

    public int doEndTag() throws JspException {
        return EVAL_PAGE;
    }

    /**
     * Only these five fields are reset here; the other attributes keep their values if the
     * container reuses this instance.
     */
    public void release() {
        cssClass = null;
        dataSrc = null;
        width = null;
        align = null;
        id = null;
    }

    /** 判断是够允许把表格导出成Excel. */
    public boolean isEnableExcel() {
        // Both this attribute and the global Env.ENABLE_EXCEL_OUTPUT switch must be true for the
        // export button to be offered.
        return this.enableExcel && Env.ENABLE_EXCEL_OUTPUT;
    }

    /** 设置是否允许把表格导出成Excel. */
    public void setEnableExcel(boolean enableExcel) {
        this.enableExcel = enableExcel;
    }

    public String getId() {
        return id;
    }
}
