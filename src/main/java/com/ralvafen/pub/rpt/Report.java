package com.ralvafen.pub.rpt;

import com.ralvafen.pub.framework.ExceptionFactory;
import com.ralvafen.pub.framework.GenericException;
import com.ralvafen.pub.util.Env;

import java.text.NumberFormat;

import org.jdom.Document;
import org.jdom.input.SAXBuilder;

public abstract class Report {
	
	protected final String url_p = Env.REPORT_JAVA_TEMPLATE_PATH;
	
	abstract public void print( Document template, Document data ) throws GenericException ;
	
	/**
	 * Parses the XML template found at the prefix plus the name. Any failure is rethrown through
	 * ExceptionFactory.
	 */
	public Document toDocument( String sUrl ) throws GenericException {
		Document document = null;
		try {
			SAXBuilder saxBuilder = new SAXBuilder();
		 	document = saxBuilder.build( url_p + sUrl );
			return document;
		}
		catch( Exception ex ){
			throw ExceptionFactory.parse( ex );
		}
	}
	
	protected  ReportStyle getStyle( Document doc ) throws GenericException {
		ReportStyle style = null;
		try {
			style = new ReportStyle( doc );
			return style;
		}
		catch( Exception ex ){
			throw ExceptionFactory.parse( ex );
		}
	}
	
	/**
	 * Uses the default locale, so both the separators and the grouping depend on the JVM. With two
	 * digits, 1234.5 gives "1,234.50" in an English locale.
	 */
	protected  String getPrecision( double d, int floatDigit ){
		NumberFormat numberFormat = NumberFormat.getInstance() ;
		numberFormat.setMaximumFractionDigits( floatDigit );
		numberFormat.setMinimumFractionDigits( floatDigit );
		return numberFormat.format( d );	
	}

	/**
	 * replace each occurrence of sOld within a string by sNew
	 * @param str
	 * @param sOld - the string to be replaced
	 * @param sNew
	 * @return the string with the replacements
	 */
	protected  String replaceStr( String str, String sOld, String sNew ){
		// sOld is matched as a whole string. For example, "a--b-c" with "-" and "+" gives "a++b+c".
		return str.replace( sOld, sNew );
	}
	

}
