/*
 * Renders an HTML data table from a collection. doStartTag opens a wrapper table and the styled
 * inner table. doAfterBody writes one row boundary per element and evaluates the body again, so
 * nested column tags can read the current element. doEndTag closes the markup and adds script for
 * header arrows, resizing, Excel export and select-all. When there is no data, a system parameter
 * decides whether the header and a not-found message appear, and a static counter gives each
 * instance a numeric id used by the select-all checkbox script.
 */
package com.ralvafen.foundation.module.tag.table;

import com.ralvafen.foundation.common.config.Env;
import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.foundation.core.config.StartUpConfig;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.global.WebConstant;
import com.ralvafen.foundation.module.para.Para;
import com.ralvafen.foundation.module.profile.MonitorFactory;
import com.ralvafen.foundation.module.profile.api.Monitor;
import com.ralvafen.foundation.module.tag.HtmlUtils;
import com.ralvafen.foundation.module.util.i18n.StringResource;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;

import org.apache.struts.util.ResponseUtils;

/**
 * 表格.
 */
public class Table extends BaseTable {
    private static Log logger = Log.getLogger(Table.class);

    protected Object object = null;

    protected Monitor monitor = null;

    /**
     * Resource key used as the default no-data message; it is resolved through StringResource for
     * the current request.
     */
    public final static String NOT_FOUND_MSG = "MSG_990003906";

    protected Object columnObject = null;

    /** 判断是否是最后一行. */
    private boolean isLastList = false;

    /** 计数器. */
    private long connectionCount = 0;

    /** 设置全选和反选. */
    private String checkAll = "";

    /** 当前表格的列数. */
    protected int colspan = 0;

    /** Table列表的行数. */
    private int rowSpan = 0;

    /** 最后一行. */
    protected String bottomStr = null;

    /** 当前表格生成的唯一ID. */
    private long curUUID = getUUID();
    /**UUID生成器*/
    private static long uuid = 0 ;

    /**
     * Synchronized so that instances created concurrently get distinct values. The counter wraps
     * to 0 once it reaches Long.MAX_VALUE, so ids are unique only until the wrap.
     */
    public static synchronized long getUUID() {
    	if( uuid == Long.MAX_VALUE ) uuid = 0;
    	return uuid ++;
    }

    /**
     * Each instance gets its own Monitor tagged with the runtime class name, so subclasses are
     * profiled under their own names; doStartTag times its work with it.
     */
    public Table () {
        this.monitor = MonitorFactory.getMonitor();
        this.monitor.setProgramName(this.getClass().getName());
    }
    /** 为显示Radio或CheckBox需要的. */
    public int selectCheckboxCount = 0;

    /** 表格高度. */
    private String height = "250";

    /** 表格滚动方式. */
    private String overflow = null;

    public void setColumnObject(Object columnObject) {
        this.columnObject = columnObject;
    }

    public Object getColumnObject() {
        return this.columnObject;
    }

    public boolean getIsLastList(){
        return this.isLastList;
    }

    /**
     * Table的头标记.
     *
     */
    public String getTabHeadStr(){
        // Empty attributes are left out, and a missing cssClass falls back to table_head. Because
        // border, cellpadding and cellspacing have defaults, they are written unless cleared. With
        // overflow set to auto or scroll, the table starts with display:none, and doEndTag appends
        // the listenTableResize call for the same id.
        StringBuffer results = new StringBuffer("<table");

        results.append(" id=\"" +  this.getTableId() + "\" ");
        if(this.fixedTableSize()) {
            results.append("style=\"display:none\" ");
        }

        if(!StringUtils.isNullOrEmpty( super.cssClass ))
            results.append(" class=\"" +  super.cssClass + "\" ");
        else
            results.append(" class=\"table_head\" ");

        if(!StringUtils.isNullOrEmpty( super.width ))
            results.append(" width=\"" +  super.width + "\" ");

        if(!StringUtils.isNullOrEmpty( super.align ))
            results.append(" align=\"" +  super.align + "\" ");

        if(!StringUtils.isNullOrEmpty( super.border ))
            results.append(" border=\"" +  super.border + "\" ");

        if(!StringUtils.isNullOrEmpty( super.cellpadding ))
            results.append(" cellpadding=\"" +  super.cellpadding + "\" ");

        if(!StringUtils.isNullOrEmpty( super.cellspacing ))
            results.append(" cellspacing=\"" +  super.cellspacing + "\" ");

        if(!StringUtils.isNullOrEmpty( super.bgcolor ))
            results.append(" bgcolor=\"" +  super.bgcolor + "\" ");

        results.append(">");

        return results.toString();
    }

    /**
     * 获取系统参数值.
     * @return String 系统参数值.
     */
   private String getNodataDstyle() {
       // Any failure while reading the parameter is logged at debug level and treated as no
       // setting, so the defaults in doStartTag apply.
       try {
           return Para.getParaValue(1001020004L);
       } catch (Exception ex) {
           logger.debug("", ex);
           return null;
       }
   }
    /**
     * 开始标签.
     */
    public int doStartTag() throws JspException {
        Object detail = monitor.startProfileDetail("doStartTag");

        String nodataDstyle = getNodataDstyle();
        
        // The parameter is matched case-insensitively and overrides the tag attribute: HEAD and
        // HEAD_AND_MESSAGE keep the header for empty data, MESSAGE hides it, and any other value
        // leaves the attribute as set.
        if(nodataDstyle !=null){
            if(nodataDstyle.equalsIgnoreCase("HEAD") ||
               nodataDstyle.equalsIgnoreCase("HEAD_AND_MESSAGE")){
                setIsDisHead("true");
            }else if(nodataDstyle.equalsIgnoreCase("MESSAGE")){
                setIsDisHead("false");
            }
        }
        
        // These defaults make isDisHead and nullMsg non-null, which the equalsIgnoreCase calls
        // here and in doEndTag depend on.
        if(getIsDisHead() == null){
        	setIsDisHead("false");
        }
        if(getNullMsg() == null){
            setNullMsg(NOT_FOUND_MSG);
        }
        // With no data and no header wanted, nothing is written and doAfterBody is never reached;
        // doEndTag then prints only the message and script. For example, an empty list with no
        // parameter set gives isDisHead false and returns SKIP_BODY.
        if(super.dataSrc == null && !getIsDisHead().equalsIgnoreCase("true")){
            return SKIP_BODY;
        }

        HttpServletRequest request = (HttpServletRequest) this.pageContext.getRequest();

        // The data table sits inside a one-cell wrapper table; the closing strings written later
        // end both levels with </tr></table></td></tr></table>.
        String tabHeadStr = "<table width=\"100%\" class=\"table_data\" cellpadding=0 cellspacing =0 ><tr><td  class=\"table_text_td\">"
                + StringUtils.nullToEmpty(this.getTabHeadStr());
        try {
            // Unless disableHead is set, a header row is opened and left open. The first body
            // evaluation writes into it, and the first </tr> from doAfterBody closes it.
            if( StringUtils.isNullOrEmpty( super.disableHead) ){
                String headClass = super.headClass;
                if(StringUtils.isNullOrEmpty(headClass)){
                    headClass = "table_head_tr" ;
                }
                ResponseUtils.write(pageContext, tabHeadStr + "<tr align=\"center\"  class=\"" + headClass + "\">") ;
            }else{
                ResponseUtils.write(pageContext, tabHeadStr);
            }
        } catch (Exception ex) {
            throw new JspException(ex);
        }
        monitor.endProfileDetail(detail);

        //重置列序号
        request.setAttribute("COLUMN_SEQUENCE", "0");

        return EVAL_BODY_INCLUDE;
    }

    /**
     * 处理标签体.
     */
    public int doAfterBody() throws JspException {
        try {
            // object holds the current element for nested tags; it is cleared first, so it is null
            // once the rows run out.
            this.object = null;
            if (dataSrc != null) {
                // While elements remain, each call closes the previous row, opens a new one and
                // evaluates the body again for the next element. Row classes alternate by
                // connectionCount, so the first data row is odd and the second even.
                if (this.dataSrc.hasNext()) {
                    ++connectionCount;
                    ++rowSpan;
                    String sClassName = "";
                    if (this.connectionCount % 2 != 0) {
                        sClassName = "odd";
                    } else {
                        sClassName = "even";
                    }
                    ResponseUtils.write(pageContext, "</tr><tr class=\"" + sClassName + "\">");
                    this.object = this.dataSrc.next();
                    // checkAll is filled once per table from the column object's checkedAll and
                    // stays non-empty afterwards. A null value becomes the string "null", and a
                    // failure stores "error", so neither case is retried.
                    if (StringUtils.isNullOrEmpty(this.checkAll)) {
                        try {
                            if (this.getColumnObject() != null) {
                                checkAll = String.valueOf(((TableColumn) (this.getColumnObject())).checkedAll);
                            }
                            return EVAL_BODY_AGAIN;
                        } catch (Exception e) {
                            logger.debug("", e);
                            checkAll = "error";
                            return EVAL_BODY_AGAIN;
                        }
                    }
                    return EVAL_BODY_AGAIN;
                } else {
                    // After the last element, a bottom row is added only when
                    // Env.SELECT_ALL_CHECKBOX_BOTTOM is on and bottomStr is set. Its class
                    // continues the alternation: with 3 data rows connectionCount reaches 4, so
                    // the row is even.
                    ++connectionCount;
                    if (Env.SELECT_ALL_CHECKBOX_BOTTOM && !StringUtils.isNullOrEmpty(this.bottomStr)) {
                        String sClassName = "";
                        if (this.connectionCount % 2 != 0) {
                            sClassName = "odd";
                        } else {
                            sClassName = "even";
                        }
                        ResponseUtils.write(pageContext, "</tr><tr class=\"" + sClassName + "\">");
                        if( cssClass != null )
                            ResponseUtils.write(pageContext, "<td class=\"" + cssClass + "\" style=\"text-align:center\">");
                        else
                            ResponseUtils.write(pageContext, "<td class=\"table_column\" style=\"text-align:center\">");
                        ResponseUtils.write(pageContext, bottomStr);

                        // Pads the bottom row with empty cells computed as colspan / (rowSpan +
                        // 1). For example, colspan 12 with 3 rows gives 3, so two empty cells
                        // follow the first one.
                        int tdNum = colspan / (rowSpan + 1);
                        for (int i = 0; i < tdNum - 1; i++) {
                            ResponseUtils.write(pageContext, "<td></td>");
                        }
                    }
                }
            } else {
            	/*SL客户：仅在数据为空时关闭表格*/
            	if(StartUpConfig.getCustomerCompanyName().equals(WebConstant.SL)){
            		// Reached only when dataSrc is null and doStartTag kept the header. For the
            		// customer matched by WebConstant.SL, the tables are closed only when
            		// dataIsZero is set; under HEAD_AND_MESSAGE, a message row spanning colspan
            		// columns is written first.
            		if (super.dataIsZero) {
                    	if ("HEAD_AND_MESSAGE".equalsIgnoreCase(getNodataDstyle())) {
                            HttpServletRequest request = (HttpServletRequest) this.pageContext.getRequest();
                            String noFoundMsg = StringResource.getStringData(getNullMsg(), request);
                            ResponseUtils.write(this.pageContext, "<tr class=\"" + super.trClass + "\" ><td colspan=\"" + colspan + "\" align=\"center\">"+ noFoundMsg +"</td>");
                    	}
                    	ResponseUtils.write(pageContext, "</tr></table></td></tr></table>");
                    }
            	}
            	else{
            		 // For other customers, the closing markup is written whether or not
            		 // dataIsZero is set; only the message row depends on it.
            		 if (super.dataIsZero) {
                        if ("HEAD_AND_MESSAGE".equalsIgnoreCase(getNodataDstyle())) {
                            HttpServletRequest request = (HttpServletRequest) this.pageContext.getRequest();
                            String noFoundMsg = StringResource.getStringData(getNullMsg(), request);
                            ResponseUtils.write(this.pageContext, "<tr class=\"" + super.trClass + "\" ><td colspan=\"" + colspan + "\" align=\"center\">"+ noFoundMsg +"</td>");
                         }
                     }
                     ResponseUtils.write(pageContext, "</tr></table></td></tr></table>");
            	}
            }
        } catch (Exception ex) {
            throw new JspException(ex);
        }
        // Counters and checkAll are reset once the body is finished, before the end tag runs.
        checkAll = "";
        connectionCount = 0;
        isLastList = false;
        return SKIP_BODY;
    }

    public int doEndTag() throws JspException {
        // Removes the column sequence that doStartTag set, so a later table in the same request
        // starts without it.
        pageContext.getRequest().setAttribute("COLUMN_SEQUENCE",null);

        //设置自适应宽度的表格
        if(!StringUtils.isNullOrEmpty(super.widthSource))
      	{
        	// Registers the width source and this table's id, then attaches trimTableWidth to the
        	// window load event through attachEvent.
        	ResponseUtils.write(pageContext, "<script> addTrimTableId('"+super.widthSource+"','"+super.id+"');</script>");
        	ResponseUtils.write(pageContext, "<script> window.attachEvent('onload',trimTableWidth);</script>");
      	}

        // The instance's select-all checkbox is ticked only when selectCheckboxCount equals
        // recordCount; for example, 5 and 5 ticks it, while 4 and 5 does not.
        if (this.dataSrc != null &&
        		this.recordCount > 0 &&
        		this.selectCheckboxCount == this.recordCount){
            ResponseUtils.write(pageContext, "<script> var _selectAll_checkbox_curUUID ="
                    +"  document.getElementById('_selectAll_checkbox_" + curUUID + "');\n");
            ResponseUtils.write(pageContext, "if(_selectAll_checkbox_curUUID+''!='undefined')_selectAll_checkbox_curUUID.checked = true;</script>\n");
        }
        // For empty data, the not-found paragraph is printed only when the header was hidden,
        // followed by the header-arrow and resize script. This path returns before release is
        // called.
        if (this.dataSrc == null) {
			if(getIsDisHead().equalsIgnoreCase("false")){
	            HttpServletRequest request = (HttpServletRequest) this.pageContext.getRequest();
	            String noFoundMsg = StringResource.getStringData(getNullMsg(), request);
	        	ResponseUtils.write(this.pageContext, "<p align=center>" + noFoundMsg + "</p>");
			}
			// 创建表头箭头
	    	ResponseUtils.write(pageContext, "<script>\n_createHeadArrow('" + this.getTableId() + "');\n");
	    	if(this.fixedTableSize())
	    		ResponseUtils.write(pageContext, getTableSizeFunc());
	    	ResponseUtils.write(pageContext, "</script>\n");
            return EVAL_PAGE;
        }

        String endTableHtml = "";
        try {
            endTableHtml = "</tr></table></td></tr></table>\n";
            // With export allowed, the wrapper gets an extra row holding a right-aligned export
            // button instead of closing at once.
            if (isEnableExcel()) {
                endTableHtml = "</tr></table></td></tr>" +
                "<tr><td>" + getExcelTableHead() + getExcelButtonHtml() + getExcelTableEnd() +
                "</td></tr></table>\n";
            }
            // 创建表头箭头
            endTableHtml += "<script>\n_createHeadArrow('" + this.getTableId() + "');\n";
            if(this.fixedTableSize())
                    endTableHtml +=  getTableSizeFunc();
            endTableHtml += "</script>\n";
            
            ResponseUtils.write(pageContext, endTableHtml);
            // Sets the column object's checkbox counters back to 1 for the next table.
            if (this.getColumnObject() != null) {
                ((TableColumn)this.getColumnObject()).setCheckboxnum(1);
                ((TableColumn)this.getColumnObject()).setChecknum(1);
            }
        } catch (Exception ex) {
            logger.error("Encountering an error in doEndTag().", ex);
            throw new JspException(ex);
        }
        release();
        return EVAL_PAGE;
    }

    private boolean fixedTableSize(){
        // Only the overflow values auto and scroll count as fixed size; null and any other value
        // do not.
        return "auto".equals(overflow)||"scroll".equals(overflow);
    }
    
    private String getTableSizeFunc(){
        // A percentage width is passed as 0 and other widths are passed as written, with a null
        // width printed as null. For example, width 100% with the default height gives
        // listenTableResize('tab_x', 0, 250, 'auto').
        return "listenTableResize('" + getTableId() + "', " 
        + (width!=null && width.indexOf("%")>-1 ? "0" : width) + ", " 
        + height + ", '" + overflow + "');";
    }
    
    // 获取Excel表标签
    private String getExcelTableHead() {
        StringBuffer results = new StringBuffer("<table");
        if(!StringUtils.isNullOrEmpty( super.width ))
            results.append(" width=\"" +  super.width + "\" ");
        results.append("><tr><td align=\"right\">");
        return results.toString();
    }

    private String getExcelTableEnd() {
        return "</td></tr></table>";
    }


    // 获取导出Excel的按钮标签
    private String getExcelButtonHtml() {
        // The button label comes from a resource key, and the click passes this table's id to
        // exportDataToExcel.
        return "<input type=\"button\" class=\"button\" value=\"" +
        StringResource.getStringData("MSG_901117117", (HttpServletRequest) pageContext.getRequest()) +
        "\" onclick=\"exportDataToExcel('" + this.getTableId() + "')\">";
    }

    /** 获得Table的ID标签. */
    public String getTableId() {
        // The id is generated once and then kept, so the table tag, the header-arrow script and
        // the Excel button all share it.
        if (!StringUtils.isNullOrEmpty(id)) {
            return id;
        } else {
            id = "tab_" + HtmlUtils.nextUID();
            return id;
        }
    }

    /** 清空引用. */
    public void release() {
        super.release();
        this.object = null;
        this.columnObject = null;
        this.isLastList = false;
        this.connectionCount = 0;
        this.checkAll = "";
        this.colspan = 0;
        this.bottomStr = null;

        this.selectCheckboxCount = 0;
        // height is reset to 50 here, which differs from the 250 that a new instance starts with.
        this.height = "50";
        this.overflow = null;
    }

    /** 获取当前表格的唯一ID. */
    public long getCurUUID() {
        return curUUID;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getOverflow() {
        return overflow;
    }

    public void setOverflow(String overflow) {
        this.overflow = overflow;
    }

}
