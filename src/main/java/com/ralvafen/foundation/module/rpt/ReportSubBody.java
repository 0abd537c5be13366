/*
 * Loads one named section of a report style into four lists of ReportRow: title, table head, table
 * body and note rows, each parsed with the matching row kind. Title and note elements are optional
 * and leave their lists empty. The table element with both its table-head and table-body is
 * required: if one is missing, the resulting NullPointerException is rethrown via
 * ExceptionFactory.parse. The getters return null until setSubBody has run.
 */
package com.ralvafen.foundation.module.rpt;

import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.foundation.module.web.action.ExceptionFactory;

import java.util.ArrayList;
import java.util.List;

import org.jdom.Element;

public class ReportSubBody {
	private Element subBody = null;
	private String name = null;
	
	private List titleRows = null;
	private List tableHeadRows = null;
	private List tableBodyRows = null;
	private List noteRows = null;

	public ReportSubBody() {
	}

	public void setSubBody(Element subBody) throws GenericException {
		try {
			this.subBody = subBody;
			loading();
		} catch (Exception ex) {
			throw ExceptionFactory.parse(ex);
		}
	}

	private void loading() throws GenericException {
		try {
			name = subBody.getAttributeValue("name");
			
			List crRows = null;
			
			// Loading Title
			titleRows = new ArrayList();
			// Each list is created before its element is checked, so an absent title or note still
			// yields an empty list rather than null.
			Element title = subBody.getChild("title");
			if (title != null) {
				crRows = title.getChildren("title-row");
				for (int j = 0; j < crRows.size(); j++) {
					Element row = (Element) crRows.get(j);
					ReportRow rptRow = new ReportRow();
					rptRow.setRow(ReportRow.TitleRow, row);
					titleRows.add(j, rptRow);
				}
			}
			
			// Loading Table
			Element table = subBody.getChild("table");
			
			// Table Head
			tableHeadRows = new ArrayList();
			// table-head and table-body are both read without a null check, so each must be
			// present.
			Element tableHead = table.getChild("table-head");
			crRows = tableHead.getChildren("table-row");
			for (int k = 0; k < crRows.size(); k++) {
				Element row = (Element) crRows.get(k);
				ReportRow rptRow = new ReportRow();
				rptRow.setRow(ReportRow.TableColumnRow, row);
				tableHeadRows.add(k, rptRow);
			}

			// Table Body
			tableBodyRows = new ArrayList();
			// Body rows keep document order, which ReportHtml relies on when it tries them one by
			// one against each data row.
			Element tableBody = table.getChild("table-body");
			crRows = tableBody.getChildren("table-row");
			for (int l = 0; l < crRows.size(); l++) {
				Element row = (Element) crRows.get(l);
				ReportRow rptRow = new ReportRow();
				rptRow.setRow(ReportRow.TableDataRow, row);
				tableBodyRows.add(l, rptRow);
			}

			// Loading Note
			noteRows = new ArrayList();
			// Note rows are read from note-row elements and are optional, just like the title
			// rows.
			Element note = subBody.getChild("note");
			if (note != null) {
				crRows = note.getChildren("note-row");

				for (int m = 0; m < crRows.size(); m++) {
					Element row = (Element) crRows.get(m);
					ReportRow rptRow = new ReportRow();
					rptRow.setRow(ReportRow.NoteRow, row);
					noteRows.add(m, rptRow);
				}
			}
		} catch (Exception ex) {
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
