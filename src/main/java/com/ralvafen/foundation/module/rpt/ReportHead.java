/*
 * Reads the report header attributes from a style element into strings when setHead runs, filling
 * defaults for every value except the subtitle.
 */
package com.ralvafen.foundation.module.rpt;

import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.foundation.module.web.action.ExceptionFactory;

import org.jdom.Element;

public class ReportHead {
	private Element head = null;
    
    private String name;
    private String subname;
    private String style;
    private String pagewide;
    private String printstyle;
    
	public void setHead(Element head) 
		throws GenericException {
		try{
			this.head = head;   		
			loading();
		}catch (Exception ex) {
            throw ExceptionFactory.parse(ex);
        }
	}

    private void loading() 
        throws GenericException {
        try{ 
            String tmp = null;
            
            tmp = head.getAttributeValue("report-name");
            // A missing report name becomes a single space rather than null, so the title label
            // that ReportExcel writes gets non-null text.
            name = ( tmp != null ) ? tmp : " ";
            
            // There is no default here: a null subtitle is what makes ReportExcel skip the
            // subtitle row.
            subname = head.getAttributeValue("report-sub-name");
            
            tmp = head.getAttributeValue("display-style");
            // The remaining values stay strings, page width included, and are not checked.
            // ReportExcel builds a head from an empty report-header element to get exactly these
            // defaults.
            style = (tmp != null) ? tmp : "open-stay";
                        
            tmp = head.getAttributeValue("page-width");
            pagewide = (tmp != null) ? tmp : "1000";

            tmp = head.getAttributeValue("print-style");
            printstyle= (tmp != null) ? tmp : "vertical";
            
        }catch (Exception ex) {
            throw ExceptionFactory.parse(ex);
        }
    }

	/**
	 * @return Returns the name.
	 */
	public String getName() {
		return name;
	}
	/**
	 * @return Returns the pagewide.
	 */
	public String getPagewide() {
		return pagewide;
	}	

	/**
	 * @return Returns the printstyle.
	 */
	public String getPrintstyle() {
		return printstyle;
	}
	/**
	 * @return Returns the style.
	 */
	public String getStyle() {
		return style;
	}
	/**
	 * @return Returns the subname.
	 */
	public String getSubname() {
		return subname;
	}
}
