/*
 * Renders a section heading bar whose body may carry a button block marked by
 * <SectionBtn>...</SectionBtn>. doStartTag writes the heading up to an open right-aligned cell and
 * asks for the body to be buffered. doEndTag then splits the buffered text into the button markup
 * and the rest. It places the buttons either in that cell (btnPosition "top") or in a separate
 * table after the body (any other value, with "bottom" as the default). isTop, inputTage and
 * mainBody carry state from doStartTag to doEndTag.
 */
package com.ralvafen.foundation.module.tag.layout;

import com.ralvafen.foundation.core.RTException;
import com.ralvafen.foundation.module.util.i18n.StringResource;
import com.ralvafen.foundation.module.web.util.WebUtil;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTagSupport;

public class StartSectionTag extends BodyTagSupport {
	
	private static final String BTN_BOTTON = "bottom";
	private static final String BTN_TOP = "top";
	private String labelID;
	private String btnPosition;
	private boolean isTop = false;
	
	public String getBtnPosition() {
		return btnPosition;
	}

	public void setBtnPosition(String btnPosition) {
		this.btnPosition = btnPosition;
	}

	public String getLabelID() {
		return labelID;
	}

	public void setLabelID(String labelID) {
		this.labelID = labelID;
	}
	
	private String inputTage = "";
	private String mainBody = "";


    /**
     * An unset or empty btnPosition becomes "bottom", and isTop is true only for the exact,
     * case-sensitive value "top".
     */
    public int doStartTag() throws JspException {
    	
        try {
        	
        	//set it to BTN_BOTTON as default...
        	if(btnPosition == null || "".equals(btnPosition)){
        		btnPosition = BTN_BOTTON;
        	}
        	// isTop is set from btnPosition on every use.
        	isTop = BTN_TOP.equals(btnPosition);
        	
        	HttpServletRequest req = (HttpServletRequest)this.pageContext.getRequest();
        	String text = StringResource.getStringData(labelID,req);//in stringresource_xx.properties
        	
    		JspWriter out = this.pageContext.getOut();
            StringBuffer outHtml = new StringBuffer();
            
            outHtml.append(" <table border='0' cellspacing='0' cellpadding='0' class='table_heading1'> \n");
	        outHtml.append(" <tr> \n");
	        outHtml.append(" <td class='table_heading1_tdleft table_heading1_tdpic'></td> \n");
	        outHtml.append(" <td class='table_heading1_td'><table border='0' cellspacing='0' cellpadding='0' class='table_heading1_1'> \n");
	        outHtml.append(" \t\t<tr> \n");
	        outHtml.append(" \t\t<td class='arrow_td'><img src='");
	        outHtml.append( WebUtil.getResourcePath((HttpServletRequest)this.pageContext.getRequest()) );
	        outHtml.append( "/images/common/arrow1.gif' /></td> \n");
	        outHtml.append(" <td width='49%' nowrap='nowrap' class='font_heading1'>");
	        outHtml.append(" <span  status = useI18nTag msgid="+labelID+">");
	        outHtml.append(text);
	        outHtml.append("</span> \n");
	        outHtml.append("</td> \n");
	        // This cell is left open so that doEndTag can put top-position buttons inside it
	        // before closing it.
	        outHtml.append(" <td width='49%' align='right'>");
	        
			out.print(outHtml);
			
			// Buffering keeps the body out of the page at this point, so doEndTag decides where
			// the buttons and the rest of the body go.
			return EVAL_BODY_BUFFERED;
        } catch (Exception ex) {
        	ex.printStackTrace();
           throw new JspTagException(ex.getMessage());
        } 

    } 
    
    /**
     * Returns the text between the first <SectionBtn> and the first </SectionBtn>, or "" when
     * either marker is missing. For "<SectionBtn>1</SectionBtn>" the positions are 0 and 13, and
     * substring(0+12, 13) gives "1".
     */
    private String getButtonHtml(String bodyStr){
    	String buttionHtml = "";
    	
    	int fromPosition = bodyStr.indexOf("<SectionBtn>");
    	int toPosition = bodyStr.indexOf("</SectionBtn>");
    	if(fromPosition >= 0 && toPosition > 0){
    		//"<SectionBtn>" = 12 chars
    		buttionHtml = bodyStr.substring(fromPosition+12,toPosition);//get what's between <SectionBtn> ... </SectionBtn> tag
    	}
    	
    	return buttionHtml;
    }
    

    public int doEndTag() { 
        JspWriter out = this.pageContext.getOut();
        StringBuffer outHtml = new StringBuffer();	
        	
        	// Reset on every call because the container may reuse tag instances; when there is no
        	// body content both stay empty, and only an empty line is printed for the body.
        	inputTage = "";
        	mainBody = "";
        	BodyContent bodyContent = getBodyContent();
        	
    	    if(bodyContent != null){
    	    	String bodyContentStr = bodyContent.getString();
    	    	
    	    	inputTage = this.getButtonHtml(bodyContentStr);
    	    	
    			if(isTop){
    				outHtml.append(inputTage);	
    			}
    			
    			// mainBody is what follows the first </SectionBtn>: for the body
    			// "<SectionBtn>1</SectionBtn>rest", 13 + 13 gives index 26 and mainBody is "rest".
    			// Without the marker the whole body is kept, starting at 0.
    			int endPosition = bodyContentStr.indexOf("</SectionBtn>");
    			if(endPosition > 0){
    				//"</SectionBtn>" = 13 chars
    				endPosition += 13;//add the endPosition 13
    			}
    			else{
    				endPosition = 0;//start from position of 0
    			}
    			mainBody = bodyContentStr.substring(endPosition);
    	    }
    	    
    	// Closes the open right-aligned cell and the heading tables, so top buttons appended above
    	// end up inside the heading bar.
    	outHtml.append("\t\t</td> \n");
	    outHtml.append(" </tr> \n");
	    outHtml.append(" \t\t</table></td> \n");
	    outHtml.append(" \t\t<td class='table_heading1_tdright table_heading1_tdpic'></td> \n");
	    outHtml.append(" \t\t</tr> \n");
	    outHtml.append(" \t\t\t</table> \n");
	    
		try {
            out.print(outHtml);
        } catch (IOException e) {
            throw new RTException(e);
        }
		
		//process for Button inputTage
		if(isTop){
			try {
	            //body info
				out.println(mainBody);
	        } catch (IOException e) {
	            throw new RTException(e);
	        }
		}
		// For bottom placement the body comes first, then the buttons in their own right-aligned
		// table; that table is skipped when no button block was found.
		if(!isTop){
			try {
				//body info
				out.println(mainBody);
				//input tags...
				if(!"".equals(inputTage)){
					out.println("<TABLE cellSpacing=0 cellPadding=0 width='100%' border=0>");
					out.println("<tr>");
					out.println("<TD vAlign=top align=middle class='table_text_td'>");
					out.println("<table cellSpacing=0 cellPadding=0 width='98%' border=0 align='center'>");
					out.println("<tr class='font3'>");
					out.println("<td align='right'>");
					out.println(inputTage);
					out.print("</td>");
					out.print("</tr>");
					out.print("</table>");
					out.print("</TD>");
					out.print("</tr>");
					out.print("</TABLE>");
				}
	        } catch (IOException e) {
	            throw new RTException(e);
	        }
		}
		
        return EVAL_PAGE; 
    } 
    
    /**
     * Standalone check of the marker arithmetic used by getButtonHtml; it prints 0, 13 and then 1.
     */
    public static void main(String[] args){
    	String bodyStr = "<SectionBtn>1</SectionBtn>";
    	
    	int fromPosition = bodyStr.indexOf("<SectionBtn>");
    	int toPosition = bodyStr.indexOf("</SectionBtn>");
    	System.out.println("from:"+fromPosition);
    	System.out.println("toPosition:"+toPosition);
    	
    	String buttions = bodyStr.substring(fromPosition+12,toPosition);
    	System.out.println(buttions);
    }
	
	
}
