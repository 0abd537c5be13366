/*
 * Turns one row element of a report style into a list of ReportCell objects. The row kind passed
 * to setRow picks which child elements are read as cells and which cell type each becomes.
 * Row-level attributes are read first, with defaults, and then copied into every cell that leaves
 * them unset. setRow must run before the getters, which return null until then.
 */
package com.ralvafen.foundation.module.rpt;

import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.foundation.module.web.action.ExceptionFactory;

import java.util.ArrayList;
import java.util.List;

import org.jdom.Element;

public class ReportRow {
	/**
	 * The row kinds that setRow accepts. Any other value yields a row whose cell list stays null.
	 */
	public static final String TitleRow = "TitleRow";
	public static final String TableColumnRow = "TableColumnRow";
	public static final String TableDataRow = "TableDataRow";
	public static final String NoteRow = "NoteRow";
	public static final String FootRow = "FootRow";

	private Element row = null;
	private String kind = null;

	private String fcolor;
	private String bcolor;
	private String fontsize;
	private String border;
	private String fontbold;

	private List cellList = null;

	public ReportRow() {
	}

	public void setRow(String kind, Element row) throws GenericException {
		try {
			this.row = row;
			this.kind = kind;
			loading();
		} catch (Exception ex) {
			throw ExceptionFactory.parse(ex);
		}
	}

	private void loading() throws GenericException {
		try {
			String tmp = null;

			List clCells = null;
			String cellType = null;
			ReportCell rptCell = null;
			Element cell = null;

			// Background colour has no default here. It may stay null, and ReportHtml then uses
			// its own grey or white.
			bcolor = row.getAttributeValue("background-color");
			tmp = row.getAttributeValue("border-style");
			border = tmp != null ? tmp : "solid";
			tmp = row.getAttributeValue("font-color");
			fcolor = tmp != null ? tmp : "#000000";
			tmp = row.getAttributeValue("font-size");
			fontsize = tmp != null ? tmp : "10";
			tmp = row.getAttributeValue("font-bold");
			fontbold = tmp != null ? tmp : "false";
			// Head and body rows both read table-cell elements and differ only in cell type.
			// Title, note and foot rows read their own cell element names as description cells.
			if (TitleRow.equals(kind)) {
				clCells = row.getChildren("title-cell");
				cellType = "DescCell";
			} else if (TableColumnRow.equals(kind)) {
				clCells = row.getChildren("table-cell");
				cellType = "ColumnCell";
			} else if (TableDataRow.equals(kind)) {
				clCells = row.getChildren("table-cell");
				cellType = "DataCell";
			} else if (NoteRow.equals(kind)) {
				clCells = row.getChildren("note-cell");
				cellType = "DescCell";
			} else if (FootRow.equals(kind)) {
				clCells = row.getChildren("foot-cell");
				cellType = "DescCell";
			} else {
				// An unknown kind returns here, leaving cellList null.
				return;
			}

			cellList = new ArrayList();
			for (int i = 0; i < clCells.size(); i++) {
				cell = (Element) clCells.get(i);

				rptCell = new ReportCell();
				rptCell.setKindCell(cellType, cell);
				mergeFmt(rptCell);
				// The cell is added at index i, which appends because i ascends from 0.
				cellList.add(i, rptCell);
			}
		} catch (Exception ex) {
			throw ExceptionFactory.parse(ex);
		}
	}

	/**
	 * A value the cell sets itself always wins; the row fills only the gaps. For example, a row
	 * with font-bold="true" makes a cell without font-bold bold, while a cell with
	 * font-bold="false" stays plain.
	 */
	private void mergeFmt(ReportCell rptCell) {
		if (rptCell.getBcolor() == null) {
			rptCell.setBcolor(bcolor);
		}

		if (rptCell.getBorder() == null) {
			rptCell.setBorder(border);
		}

		if (rptCell.getFcolor() == null) {
			rptCell.setFcolor(fcolor);
		}

		if (rptCell.getFontsize() == null) {
			rptCell.setFontsize(fontsize);
		}

		if (rptCell.getFontbold() == null) {
			rptCell.setFontbold(fontbold);
		}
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
