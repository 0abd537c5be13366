/*
 * Holds one report cell read from a JDOM element. setKindCell records the cell kind and element,
 * then loading copies the styling attributes into fields, fills defaults for alignment, spans and
 * width, and picks the content attribute by kind. ReportExcel then reads the spans, width, content
 * and content type through the getters. Only the color, border and font fields have setters, so
 * they can be changed after loading while content and geometry stay as parsed.
 */
package com.ralvafen.foundation.module.rpt;

import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.foundation.module.web.action.ExceptionFactory;

import org.jdom.Element;

public class ReportCell {
	private static Log logger = Log.getLogger(ReportCell.class);
	/**
	 * Kinds are compared with equals in loading. Any other kind string leaves content and
	 * contentType unset and only logs an error.
	 */
	public final static String DescCell = "DescCell";
    public final static String ColumnCell = "ColumnCell";
    public final static String DataCell = "DataCell";
	/**
	 * kind and cell are set together by setKindCell. Every other field stays null or zero until
	 * that call runs loading.
	 */
	private String kind = null ;
	private Element cell = null;
    
    private String content ;
    private int width ;
    private int rowspan;
    private int columnspan;
    
    private String fcolor;
    private String bcolor;
    private String fontsize;
    private String align;
    private String contentType;    
    
    private String border;
    private String fontbold;
    
    /**
     * Must run before any getter: it stores kind and element, then loading fills the fields. Any
     * failure, such as a non-numeric span or width, comes back as the GenericException built by
     * ExceptionFactory.parse.
     */
    public void setKindCell( String kind, Element cell ) 
        throws GenericException {
        try{
        	this.kind = kind ;
        	this.cell = cell;   		
        	loading();
        }catch (Exception ex) {
            throw ExceptionFactory.parse(ex);
        }
    }

    private void loading() 
        throws GenericException {
        try{    
        	String tmp = null;
        	                        
        	tmp = cell.getAttributeValue("text-align");
        	// Alignment is the only style attribute with a default. Colors, border, font size and
        	// bold stay null when absent.
        	align = (tmp !=null ) ? tmp:"center";
            
        	bcolor = cell.getAttributeValue("background-color");
        	
        	border = cell.getAttributeValue("border-style");
        
            fcolor = cell.getAttributeValue("font-color");
            
            fontsize = cell.getAttributeValue("font-size");
            
            fontbold = cell.getAttributeValue("font-bold");
            
            tmp = cell.getAttributeValue("number-columns-spanned");
            // Spans default to 1. A non-numeric value makes parseInt throw, and the catch wraps
            // it.
            columnspan = Integer.parseInt((tmp !=null ) ? tmp:"1");
            
            tmp = cell.getAttributeValue("number-rows-spanned");
            rowspan = Integer.parseInt((tmp !=null ) ? tmp:"1");
            
            tmp = cell.getAttributeValue("width");
            // Width defaults to ten per spanned column, so a cell spanning 3 columns with no width
            // attribute gets 30. This is why the spans are read before the width.
            width = Integer.parseInt((tmp !=null ) ? tmp:("" + (10 * columnspan)));
            
            // The kind decides which attribute holds the content: desc text, a data-field name
            // that ReportExcel looks up in each data row, or a column title. Only data cells can
            // carry a content type other than string.
            if(DescCell.equals(kind)) {
            	content = cell.getAttributeValue("desc");
            	contentType = "string";
            }else if(DataCell.equals(kind)) {
            	content = cell.getAttributeValue("data-field") ;
            	tmp = cell.getAttributeValue("data-type");
            	contentType =(tmp !=null ) ? tmp:"string";
            }else if(ColumnCell.equals(kind)) {
            	content = cell.getAttributeValue("title");
                contentType = "string";
            }else {
            	// On an unknown kind, content and contentType keep their previous values, which
            	// are null after a first load.
            	logger.error("error Kind value: "+ kind);
            }
            
        }catch (Exception ex) {
            throw ExceptionFactory.parse(ex);
        }
    }
    /**
     * @return Returns the align.
     */
    public String getAlign() {
        return align;
    }
    /**
     * @return Returns the bcolor.
     */
    public String getBcolor() {
        return bcolor;
    }
    /**
     * @return Returns the border.
     */
    public String getBorder() {
        return border;
    }
    /**
     * @return Returns the columnspan.
     */
    public int getColumnspan() {
        return columnspan;
    }
    /**
     * @return Returns the content.
     */
    public String getContent() {
        return content;
    }
    /**
     * @return Returns the contentType.
     */
    public String getContentType() {
        return contentType;
    }
    /**
     * @return Returns the fcolor.
     */
    public String getFcolor() {
        return fcolor;
    }
    /**
     * @return Returns the fontbold.
     */
    public String getFontbold() {
        return fontbold;
    }
    /**
     * @return Returns the fontsize.
     */
    public String getFontsize() {
        return fontsize;
    }
    /**
     * @return Returns the rowspan.
     */
    public int getRowspan() {
        return rowspan;
    }
    /**
     * @return Returns the width.
     */
    public int getWidth() {
        return width;
    }
    
    /**
     * @param bcolor The bcolor to set.
     */
    public void setBcolor(String bcolor) {
        this.bcolor = bcolor;
    }
    /**
     * @param border The border to set.
     */
    public void setBorder(String border) {
        this.border = border;
    }
    
    /**
     * @param fcolor The fcolor to set.
     */
    public void setFcolor(String fcolor) {
        this.fcolor = fcolor;
    }
    /**
     * @param fontbold The fontbold to set.
     */
    public void setFontbold(String fontbold) {
        this.fontbold = fontbold;
    }
    /**
     * @param fontsize The fontsize to set.
     */
    public void setFontsize(String fontsize) {
        this.fontsize = fontsize;
    }

    /**
     * @return Returns the kind.
     */
    public String getKind() {
        return kind;
    }
}
