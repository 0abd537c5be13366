/*
 * Turns a body element into named sub-bodies held in a map. setBody stores the element and builds
 * the map at once, and findSubBody then looks up a section by name, returning null for an unknown
 * name. setBody must run before findSubBody.
 */
package com.ralvafen.pub.rpt;

import com.ralvafen.pub.framework.ExceptionFactory;
import com.ralvafen.pub.framework.GenericException;

import java.util.HashMap;
import java.util.List;

import org.jdom.Element;

public class ReportBody {
	
	private Element body = null;
	private HashMap subBody = null;
	
	public ReportBody(){};
	
	public void setBody( Element body ) throws GenericException {
		try {
			this.body = body;			
			loading();	
		}
		catch( Exception ex ){
			throw ExceptionFactory.parse( ex );
		}		
	}
	
	private void loading() throws GenericException {
		try {			
			List crSubBody = this.body.getChildren( "sub-body" );			
			subBody = new HashMap();				
			for( int i=0;i<crSubBody.size();i++ ) {				
				Element sub = (Element)crSubBody.get( i );				
				ReportSubBody rptSub = new ReportSubBody();				
				rptSub.setSubBody( sub );
				// Entries are keyed by the name each ReportSubBody reports, so a repeated name
				// replaces the earlier entry.
				subBody.put( rptSub.getName(), rptSub );
				System.out.println( "***"+rptSub.getName()+"***"  );
		    }			
		}
		catch( Exception ex ){
			throw ExceptionFactory.parse( ex );
		}
	}
	
	
	public ReportSubBody findSubBody( String name ){
		return (ReportSubBody)subBody.get( name );
	}

	
}
