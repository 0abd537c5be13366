/*
 * JSP tag that renders a configured table as HTML. Attribute setters store layout settings and the
 * data to show. doStartTag loads the table definition by tableName and picks a
 * QueryDisplayDisposal generator by style: 1 and 4 render the VO map, 2 renders the VOList
 * collection, and 3 renders the old and new change-log maps. It then writes the returned markup to
 * the page.
 */
package com.ralvafen.pub.query.disp.taglib;

import com.ralvafen.foundation.module.web.util.WebUtil;
import com.ralvafen.pub.framework.SysException;
import com.ralvafen.pub.i18n.lang.MultiLangUtils;
import com.ralvafen.pub.query.config.ColumnDefinition;
import com.ralvafen.pub.query.config.TableDefinition;
import com.ralvafen.pub.query.disp.ds.QueryDS;
import com.ralvafen.pub.query.disp.ds.QueryDSImp;
import com.ralvafen.pub.query.disp.util.Tools;
import com.ralvafen.pub.util.Log;
import com.ralvafen.pub.util.StringUtils;
import com.ralvafen.pub.util.WebUtils;

import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;
import java.util.Collection;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyTagSupport;

public class QueryDisplayTag extends BodyTagSupport {
    /**
     * Static, so one service object serves every tag instance and every request.
     */
    private static QueryDS dsImper = new QueryDSImp();
    
    private String tableName = null;
    
    public void setTableName(String tableName) {
        this.tableName = tableName;
    }
    
    private String style = null;
    
    public void setStyle(String style) {
        this.style = style;
    }
    
    private String title = null;
    
    public void setTitle(String title) {
        this.title = title;
    }
    private String moduleName = "gel";

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }
    private boolean hideEmptyList = false;

    public void setHideEmptyList(boolean hideEmptyList) {
        this.hideEmptyList = hideEmptyList;
    }
    private int displayColumnPerRow = 2;
    
    /**
     * Parses the text with Tools.toInteger and accepts only 1 to 5. Outside that range it throws
     * SysException 1130003 after the field has already been assigned.
     */
    public void setDisplayColumnPerRow(String displayColumnPerRow) throws Exception{
        this.displayColumnPerRow = Tools.toInteger(displayColumnPerRow);
        if (this.displayColumnPerRow < 1 || this.displayColumnPerRow > 5) {
            throw new SysException(1130003L);
        }
    }
    
    /**
     * Only style 2 reads this, through its getter, when building the list.
     */
    private int displayHyperLinkIndex = 0;

    public int getDisplayHyperLinkIndex() {
        return displayHyperLinkIndex;
    }

    public void setDisplayHyperLinkIndex(int displayHyperLinkIndex) {
        this.displayHyperLinkIndex = displayHyperLinkIndex;
    }
    private boolean displayPrintButton = false;

    public boolean isDisplayPrintButton() {
        return displayPrintButton;
    }

    public void setDisplayPrintButton(boolean displayPrintButton) {
        this.displayPrintButton = displayPrintButton;
    }
    private boolean displayHyperLink = true;

    public boolean isDisplayHyperLink() {
        return displayHyperLink;
    }

    public void setDisplayHyperLink(boolean displayHyperLink) {
        this.displayHyperLink = displayHyperLink;
    }
    private boolean displayTitle = true;

    public boolean isDisplayTitle() {
        return displayTitle;
    }

    public void setDisplayTitle(boolean displayTitle) {
        this.displayTitle = displayTitle;
    }
    
    /**
     * Passed unchanged to styles 1, 3 and 4; this class never interprets the value itself.
     */
    private String displayDirection = "1";
    
    public void setDisplayDirection(String displayDirection) {
        this.displayDirection = displayDirection;
    }
    
    /**
     * Row map rendered by styles 1 and 4; style 2 uses VOList and style 3 uses the two change-log
     * maps instead.
     */
    private Map VO = null;
    
    public void setVO(Map VO) {
        this.VO = VO;
    }

    private Collection VOList = null;
    public void setVOList(Collection VOList) {
        this.VOList = VOList;
    }

    private Map changeLogNewVO = null;
    public void setChangeLogNewVO(Map changeLogNewVO) {
        this.changeLogNewVO = changeLogNewVO;
    }
    
    private Map changeLogOldVO = null;
    
    public void setChangeLogOldVO(Map changeLogOldVO) {
        this.changeLogOldVO = changeLogOldVO;
    }
	private String hyper_link_url;
	/**
	 * Adds the request's prefix to a context-relative URL, so pageContext must already be set when
	 * the container calls this. A null argument leaves any earlier value in place.
	 */
	public void setHyperURL(String url) {
		if(url!=null)
			hyper_link_url = WebUtils.addPrefixToContextRelativeURI(url, 
					(HttpServletRequest)this.pageContext.getRequest());
	}
	
	/**
	 * Only style 3 receives this name.
	 */
	private String parameterName = null;
	
	public void setParameterName(String name) {
	    this.parameterName = name;
	}

    @Override
    public int doEndTag() throws JspException {
        // Always lets the rest of the page continue; all output is written in doStartTag.
        return EVAL_PAGE;
    }

    @Override
    public int doStartTag() throws JspException {

		HttpServletRequest req = (HttpServletRequest)this.pageContext.getRequest();
		String sLangId = MultiLangUtils.getLanguageId(req);
		// A new generator is built per call for the request's language, so nothing from one
		// rendering carries into the next.
		QueryDisplayDisposal queryDisplayDisposal = new QueryDisplayDisposal(sLangId);
		
		queryDisplayDisposal.setHyper_link_url(hyper_link_url);
		// Foreign-key links stay on unless the request attribute equals exactly "N"; a missing
		// attribute or any other value enables them.
		queryDisplayDisposal.setGenerateFKLink(!"N".equals(req.getAttribute("QUERY_TAG__GENERATE_FK_LINK")));
		String sResult = "";
		
		try {	
		    String path = WebUtil.getResourcePath(req);
		    TableDefinition tableDef = dsImper.getTableDefinition(tableName);
		    // Style is compared as text, so a null or unlisted style reaches the final branch and
		    // throws SysException 1130004.
		    if ("1".equals(style)) {
		        ColumnDefinition[] cols = tableDef.getDisplayColumns();
		        if ((cols != null) && (cols.length != 0)){
		            Log.debug(QueryDisplayTag.class, "begin the disposal");
		            sResult = queryDisplayDisposal.generateAllField(tableDef, VO, displayColumnPerRow,
		                                                            displayDirection, title, displayHyperLink,
		                                                            displayPrintButton, path);
		            Log.debug(QueryDisplayTag.class, "end the disposal");
		        } else {
		            throw new SysException(10000L, "has no any display columns definition!!");
		        }
		        
		    } else if ("2".equals(style)) {
		        ColumnDefinition[] cols = tableDef.getListColumns();
		        if ((cols != null) && (cols.length != 0)){
		            sResult = queryDisplayDisposal.generateList(tableDef, VOList, hideEmptyList, title, displayTitle,
                                                                displayHyperLink, displayPrintButton,getDisplayHyperLinkIndex(), path);
		        } else
		            throw new SysException(10000L, "has no any list columns definition!!");
		    } else if ("3".equals(style)) {
                // Style 3 checks no column set before generating; it gets both change-log maps
                // plus parameterName.
                sResult = queryDisplayDisposal.generatePolicyChangeInfo(tableDef, changeLogOldVO, changeLogNewVO, displayColumnPerRow,
                                                    displayDirection, title, displayTitle, displayHyperLink, displayPrintButton, parameterName, path);
		    } else if("4".equals(style))
		    {
		        tableDef = dsImper.getTableDefinition(tableName);
		        // Style 4 takes the same VO map and layout settings as style 1 but skips the
		        // column check.
		        sResult = queryDisplayDisposal.generateArea(tableDef,VO,displayColumnPerRow,displayDirection,title,displayHyperLink,displayPrintButton,path);
		    } else {
		        throw new SysException(1130004L);
		    }
		    
		    // Writing happens only after a generator has returned, so a failure never leaves
		    // partial table markup on the page.
		    JspWriter writer = this.pageContext.getOut();

		    writer.write(sResult);
			
		} catch (Exception e) {
		    // Any failure, including the column checks above, is logged as a stack trace and only
		    // its message, escaped, is written in place of the table.
		    e.printStackTrace(); 
		    // The stack trace is captured into a byte buffer so it can also be sent to the debug
		    // log as one string.
		    ByteArrayOutputStream bw = new ByteArrayOutputStream();    
		    PrintWriter pw = new PrintWriter(bw);		    
		    e.printStackTrace(pw);  
		    pw.flush();
            try{            	
                Log.debug(QueryDisplayTag.class, new String(bw.toByteArray()));
                // Escaping keeps markup in the message from being interpreted by the browser; a
                // null message writes nothing.
                sResult = e.getMessage() == null ? "" : StringUtils.escapeHtml(e.getMessage());
                JspWriter writer = this.pageContext.getOut();
                writer.write(sResult);                
                pw.close();
                bw.close();
            }catch (Exception ex) {
                // A failure while writing the message is only printed, and the tag still returns
                // normally.
                ex.printStackTrace(); 
            } 
		} 

        // EVAL_BODY_BUFFERED has the container evaluate the tag body into a buffer, which this
        // class never reads.
        return EVAL_BODY_BUFFERED;
    }
}
