/*
 * Reads one row of a report style. It takes formatting attributes from the row element, chooses
 * which child elements are cells according to the row kind, and builds a ReportCell for each. Row
 * formatting fills every cell value the cell leaves unset. getCellList stays null until setRow has
 * run.
 */
package com.ralvafen.pub.rpt;

import com.ralvafen.pub.framework.ExceptionFactory;
import com.ralvafen.pub.framework.GenericException;

import java.util.ArrayList;
import java.util.List;

import org.jdom.Element;

public class ReportRow {
	
	/**
	 * Row kinds given to setRow; loading maps each to a child element name and a cell type.
	 */
	public static final String TitleRow = "TitleRow";
	public static final String TableColumnRow = "TableColumnRow";
	public static final String TableDataRow = "TableDataRow";
	public static final String NoteRow = "NoteRow";
	public static final String FootRow = "FootRow";

	private Element row = null;
	private String kind;
	
	private String fcolor;
	private String bcolor;
	private String fontsize;
	private String border;
	private String fontbold;

	private List cellList = null;
	
	public void setRow(String kind, Element row) throws GenericException{
		
		try{
			this.row = row;
			this.kind = kind;
			loading();
			return;
		}catch(Exception ex){
			throw ExceptionFactory.parse(ex);
		}
		
	}
	
	private void loading() throws GenericException{
		
		try{
			String tmp = null;
			List clCells = null;
			String cellType = null;
			ReportCell rptCell = null;
			Element cell = null;
			
			// Background colour has no default and may stay null. The others default to a solid
			// border, black text, size 10 and not bold.
			bcolor = row.getAttributeValue("background-color");
			
			tmp = row.getAttributeValue("border-style");
			border = (tmp!=null) ? tmp : "solid";
			tmp = row.getAttributeValue("font-color");
			fcolor = (tmp!=null) ? tmp:"#000000";
			tmp = row.getAttributeValue("font-size");
			fontsize = (tmp!=null) ? tmp:"10";
			tmp = row.getAttributeValue("font-bold");
			fontbold = (tmp!=null) ? tmp:"false";
			
			// Head and body rows both read table-cell children but make ColumnCell and DataCell
			// cells. An unknown kind returns here and leaves cellList null.
			if(TitleRow.equals(kind)){
				clCells = row.getChildren("title-cell");
				cellType = "DescCell";
			}else if(TableColumnRow.equals(kind)){
				clCells = row.getChildren("table-cell");
				cellType = "ColumnCell";
			}else if(TableDataRow.equals(kind)){
				clCells = row.getChildren("table-cell");
				cellType = "DataCell";
			}else if(NoteRow.equals(kind)){
				clCells = row.getChildren("note-cell");
				cellType = "DescCell";
			}else if(FootRow.equals(kind)){
				clCells = row.getChildren("foot-cell");
				cellType = "DescCell";
			}else
				return;
			
			cellList = new ArrayList();
			for(int i=0; i<clCells.size(); i++){
				cell = (Element)clCells.get(i);
				rptCell = new ReportCell();
				rptCell.setKindCell(cellType, cell);
				
				mergeFmt(rptCell);
				cellList.add(i, rptCell);
			}
			return;
		}catch(Exception ex){
			throw ExceptionFactory.parse(ex);
		}
	}
	
	/**
	 * A cell's own values win, and only null values take the row's value. bcolor can still be null
	 * afterwards.
	 */
	private void mergeFmt(ReportCell rptCell){
		
		if(rptCell.getBcolor()==null)
			rptCell.setBcolor(bcolor);
		if(rptCell.getBorder()==null)
			rptCell.setBorder(border);
		if(rptCell.getFcolor()==null)
			rptCell.setFcolor(fcolor);
		if(rptCell.getFontsize()==null)
			rptCell.setFontsize(fontsize);
		if(rptCell.getFontbold()==null)
			rptCell.setFontbold(fontbold);
		
	}
	
	public String getBcolor() {
		return bcolor;
	}
	public String getBorder() {
		return border;
	}
	public String getFcolor() {
		return fcolor;
	}
	public String getFontbold() {
		return fontbold;
	}
	public String getFontsize() {
		return fontsize;
	}	
	
	public List getCellList() {
		return cellList;
	}
	
}
