/*
 * Loads one named section of a report style into four ordered lists of ReportRow: title, table
 * head, table body and note rows. Each row is tagged with the kind that tells ReportRow which cell
 * elements to read. The lists stay null until setSubBody runs.
 */
package com.ralvafen.pub.rpt;

import com.ralvafen.pub.framework.ExceptionFactory;
import com.ralvafen.pub.framework.GenericException;

import java.util.ArrayList;
import java.util.List;

import org.jdom.Element;

public class ReportSubBody {

	private Element subBody;
	private String name;

	private List titleRows;
	
	private List tableHeadRows;
	
	private List tableBodyRows;
	
	private List noteRows;

	public ReportSubBody() {
		subBody = null;
		name = null;
		titleRows = null;
		tableHeadRows = null;
		tableBodyRows = null;
		noteRows = null;
	}

	/**
	 * Stores the element and parses it at once; the getters return lists only after this call.
	 */
	public void setSubBody(Element subBody) throws GenericException {
		try{
			this.subBody = subBody;
			loading();
			return;
		}catch(Exception ex){
			throw ExceptionFactory.parse(ex);
		}
	}

	private void loading() throws GenericException {
		
		try{
			this.name = subBody.getAttributeValue("name");
			
			List crRows = null;
			
			this.titleRows = new ArrayList();
			// The title, table, table-head, table-body and note elements must all exist. getChild
			// returns null for a missing one, so the next call throws and the exception goes to
			// ExceptionFactory.parse. Rows keep document order.
			Element title = subBody.getChild("title");
			crRows = title.getChildren("title-row");
			for(int j=0; j<crRows.size(); j++){
				Element row = (Element)crRows.get(j);
				ReportRow rptRow = new ReportRow();
				rptRow.setRow(ReportRow.TitleRow,row);
				titleRows.add(j,rptRow);
			}
			
			Element table = subBody.getChild("table");
			
			this.tableHeadRows = new ArrayList();
			Element tableHead = table.getChild("table-head");
			crRows = tableHead.getChildren("table-row");
			for(int k=0; k<crRows.size(); k++){
				Element row = (Element)crRows.get(k);
				ReportRow rptRow = new ReportRow();
				rptRow.setRow(ReportRow.TableColumnRow,row);
				tableHeadRows.add(k,rptRow);
			}
			
			this.tableBodyRows = new ArrayList();
			// Head and body rows are both table-row elements. Only the kind given to setRow,
			// TableColumnRow or TableDataRow, tells them apart.
			Element tableBody = table.getChild("table-body");
			crRows = tableBody.getChildren("table-row");
			for(int l=0; l<crRows.size(); l++){
				Element row = (Element)crRows.get(l);
				ReportRow rptRow = new ReportRow();
				rptRow.setRow(ReportRow.TableDataRow,row);
				tableBodyRows.add(l,rptRow);
			}
			
			this.noteRows = new ArrayList();
			Element note = subBody.getChild("note");
			crRows = note.getChildren("note-row");
			for(int m=0; m<crRows.size(); m++){
				Element row = (Element)crRows.get(m);
				ReportRow rptRow = new ReportRow();
				rptRow.setRow(ReportRow.NoteRow,row);
				noteRows.add(m,rptRow);
			}
			return;
		}catch(Exception ex){
			throw ExceptionFactory.parse(ex);
		}

	}

	public List getNoteRows() {
		return noteRows;
	}

	public List getTableBodyRows() {
		return tableBodyRows;
	}

	public List getTableHeadRows() {
		return tableHeadRows;
	}

	public List getTitleRows() {
		return titleRows;
	}

	public String getName() {
		return name;
	}

}
