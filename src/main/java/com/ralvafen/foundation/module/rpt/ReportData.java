/*
 * Collects named tables, each a list of maps from field name to value, and renders them as
 * report-data XML. Each name becomes a table element, each map a row element, and each key a child
 * element that holds its value in CDATA. A default-constructed instance accepts up to 10 tables
 * through addData, in insertion order. An instance built from an existing name array and map
 * accepts none and renders every name in the array. getXMLDocument parses the same string with a
 * JDOM SAXBuilder, giving the data document that ReportExcel.print reads.
 */
package com.ralvafen.foundation.module.rpt;

import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.foundation.module.web.action.ExceptionFactory;

import java.io.StringReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.jdom.Document;
import org.jdom.input.SAXBuilder;

public class ReportData {
	private static Log logger = Log.getLogger(ReportData.class);
	
	/**
	 * subBody holds the table names in output order and htData maps each name to its row list.
	 * length counts the names used, with -1 marking an instance built from ready-made arrays.
	 */
	private String[] subBody = null;
	private HashMap htData = null;
	private int length = 0;

	
	public ReportData() {
		subBody = new String[10];
		htData = new HashMap();	
	}

	public ReportData( String[] subBody, HashMap htData) {
		this.subBody = subBody;
		this.htData = htData;	
        // -1 blocks addData and tells getXMLString to render the whole supplied array.
        length = -1;
	}

	public void addData (String key, List data) {
        // A name already present is rejected with a warning, and the first list is kept.
        for( int i=0; i<subBody.length; i++)  
            {
        	if (subBody[i] != null && subBody[i].equals(key)) {
        		logger.warn("Sorry, "+key+" has existed, so you cann't add it again!");
        		return ;
        	}
               
            }            
		// The fixed array holds 10 names, so an eleventh add is only logged and dropped.
		if (length == -1 || length == 10 ){
			logger.warn("Sorry, you cann't add data again!");
		}else{
			subBody[length] = key;
			length++;
		    htData.put(key, data);
		}
	}

    public Document getXMLDocument() 
        throws GenericException {
        Document document = null;
        try {
            SAXBuilder saxBuilder = new SAXBuilder();
        
            StringReader stringIn = new StringReader( getXMLString() );

            document = saxBuilder.build(stringIn);
        
            return document;
        } catch (Exception ex) {
            throw ExceptionFactory.parse(ex);
        }
    }
    
	public String getXMLString(){

		StringBuffer xmlStr = new StringBuffer();

		xmlStr.append("<report-data>");
        
        // The first call replaces the -1 marker with the array length for the loop.
        if (length == -1) {
            length = subBody.length;
        }
            
		for (int i=0; i<length; i++) {
			
			String name = subBody[i];
	
			// Each list item must be a map. Its keys become element names in the map's iteration
			// order; ReportExcel does not depend on that order because it looks children up by
			// name.
			List d = (List)htData.get( name );
			Iterator data = d.iterator();
			HashMap hData = null;
			Iterator iter = null;
			
			xmlStr.append( "<table name=" + "\"" + name + "\">" );
			
			while(data.hasNext()){
			
				hData = (HashMap)data.next();
				iter = hData.keySet().iterator();
				xmlStr.append( "<row>" );
				while(iter.hasNext()){
					String key = (String)iter.next();
					// A null value is written as the text null by String.valueOf. ReportExcel
					// turns that text into 0, 0.00 or an empty label, depending on the column
					// type.
					xmlStr.append( "<"+key+">" );
					// a "]]>" inside the value would end the CDATA section early, so split it
					xmlStr.append( "<![CDATA[" + String.valueOf(hData.get(key)).replace("]]>", "]]]]><![CDATA[>") + "]]>" );
					xmlStr.append( "</"+key+">" );
				}
				xmlStr.append( "</row>" );
			
			}
             xmlStr.append( "</table>" );
		}

		xmlStr.append( "</report-data>" );

		return xmlStr.toString();
	}
}
