/*
 * Loads a report's foot rows from a style element. setFoot stores the element and builds one
 * ReportRow of kind FootRow per foot-row child, in document order. getFootRows returns null until
 * setFoot has run, and each setFoot call replaces the list.
 */
package com.ralvafen.foundation.module.rpt;

import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.foundation.module.web.action.ExceptionFactory;

import java.util.ArrayList;
import java.util.List;

import org.jdom.Element;

public class ReportFoot {
	private Element foot = null;
	private List footRows = null;
	
    public void setFoot(Element foot) 
    	throws GenericException {
    	try{
        	this.foot = foot;   		
    		loading();
    	}catch (Exception ex) {
            throw ExceptionFactory.parse(ex);
        }
    }

	private void loading() 
		throws GenericException {
		try{
			footRows = new ArrayList();
			
			List crRows = foot.getChildren("foot-row");
			
			for( int i = 0; i < crRows.size(); i++ ) {
				Element row = (Element)crRows.get(i);
				ReportRow rptRow = new ReportRow();
				rptRow.setRow("FootRow", row);
				footRows.add(i, rptRow);
			}
			
		}catch (Exception ex) {
            throw ExceptionFactory.parse(ex);
        }
	}

	public List getFootRows() {
		return footRows;
	}

}
