/*
 * Holds the layout and content settings of one report cell, read from an XML element. setKindCell
 * stores the kind and the element, then loading fills every field from attributes and applies
 * defaults for alignment, spans and width. The kind decides which attribute supplies the content
 * and which content type is used. Getters expose the result, and the setters let style values be
 * overridden after loading.
 */
package com.ralvafen.pub.rpt;

import com.ralvafen.pub.framework.ExceptionFactory;
import com.ralvafen.pub.framework.GenericException;

import org.jdom.Element;

public class ReportCell {
	
	// kind
	public final static String DescCell = "DescCell";
	public final static String ColumnCell = "ColumnCell";
	public final static String DataCell = "DataCell";
				
	private String kind = null;
	private Element cell = null;
	
	// value
	private String content ;
	private int width;
	private int rowspan ;
	private int columnspan ;
	private String fcolor ;
	private String bcolor ;
	private String fontsize ;
	private String align ;
	private String contentType ;
	private String border ;
	private String fontbold;
	
	public ReportCell(){};
	
	public void setKindCell( String kind, Element cell ) throws GenericException {
		try{
			this.kind = kind;
			this.cell = cell;		
			loading();
		}
		catch( Exception ex ) {
			throw ExceptionFactory.parse( ex );
		}
	}
	
	private void loading() throws GenericException {
		try{
			String attrValue = null;
	
			attrValue = cell.getAttributeValue( "text-align" );
			align = (attrValue!=null)?attrValue:"center";
			bcolor = cell.getAttributeValue( "background-color" );
			border = cell.getAttributeValue( "border-style" );		
			fcolor = cell.getAttributeValue( "font-color" );
			fontsize = cell.getAttributeValue( "font-size" );
			fontbold = cell.getAttributeValue( "font-bold" );			
		
			// Each span defaults to 1. A non-numeric value makes parseInt throw, and that
			// exception is rethrown through ExceptionFactory.parse.
			attrValue = cell.getAttributeValue( "number-columns-spanned" );
			columnspan = Integer.parseInt( (attrValue!=null)?attrValue:"1" ) ;
		
			attrValue = cell.getAttributeValue( "number-rows-spanned" );
			rowspan = Integer.parseInt( (attrValue!=null)?attrValue:"1" ) ;
		
			// This must follow the column span parse, because the default width is 10 per spanned
			// column: a cell spanning 3 columns with no width attribute gets 30.
			attrValue = cell.getAttributeValue( "width" );
			width = Integer.parseInt( (attrValue!=null)?attrValue:(""+10*columnspan) ) ;
		
			// 内容相关
			if( DescCell.equals( kind ) ) {
				content = cell.getAttributeValue( "desc" );
				contentType = "string";
			}
			else if( DataCell.equals( kind ) ) {
				content = cell.getAttributeValue( "data-field" );
				attrValue = cell.getAttributeValue( "data-type" );
				contentType = (attrValue!=null)?attrValue:"string" ;		
			}
			else if( ColumnCell.equals( kind ) ) {
				content = cell.getAttributeValue( "title" );					
				contentType = "string";
			}
			else {
				System.out.println( "error Kind value: " + kind );		
			}		
		}
		catch( Exception ex ) {
			throw ExceptionFactory.parse( ex );
		}
	}
	
	
	public String getContent() {
		return content;
	}

	public int getWidth() {
		return width;
	}

	public int getRowspan() {
		return rowspan;
	}

	public int getColumnspan() {
		return columnspan;
	}

	public String getFcolor() {
		return fcolor;
	}

	public String getBcolor() {
		return bcolor;
	}

	public String getFontsize() {
		return fontsize;
	}

	public String getAlign() {
		return align;
	}

	public String getContentType() {
		return contentType;
	}

	public String getBorder() {
		return border;
	}

	public String getFontbold() {
		return fontbold;
	}

	/**
	 * Overriding a style here changes only this object's field, not the source element.
	 */
	public void setBcolor(String bcolor) {
		this.bcolor = bcolor;
	}

	public void setBorder(String border) {
		this.border = border;
	}

	public void setFcolor(String fcolor) {
		this.fcolor = fcolor;
	}

	public void setFontbold(String fontbold) {
		this.fontbold = fontbold;
	}

	public void setFontsize(String fontsize) {
		this.fontsize = fontsize;
	}

	public String getKind() {
		return kind;
	}

}
