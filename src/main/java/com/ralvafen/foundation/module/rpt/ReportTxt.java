/*
 * Renders report data as tab-separated text and writes it as UTF-8 to the stream given at
 * construction. print first emits the head from the style that getStyle builds from rptStyle. It
 * then takes each <table> element of the data in document order, finds its layout by the table's
 * name attribute, and emits its title rows, head and data rows, and note rows, followed by the
 * foot. Every output line is made of cells, each preceded by a tab, and ends with "\t\r\n". The
 * stream is closed at the end of print. Any exception is passed to ExceptionFactory.parse and the
 * result is thrown.
 */
package com.ralvafen.foundation.module.rpt;

import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.foundation.module.web.action.ExceptionFactory;

import java.io.OutputStream;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;

public class ReportTxt extends Report {

	/**
	 * Owned by print, which writes to it once, then flushes and closes it.
	 */
	private java.io.OutputStream out = null;

	public ReportTxt(java.io.OutputStream out) {
		this.out = out;
	}

	/**
	 * 产生txt格式的结果
	 * @param reportData Document
	 * @param rptStyle Document
	 * @exception GenericException
	 */
	@Override
	public void print(Document reportData, Document rptStyle)
			throws GenericException {
		try{	
        // The whole report is built in memory and written in a single call at the end, so nothing
        // reaches the stream if an earlier step throws.
        StringBuffer sb = new StringBuffer();
        // <report-head>
        ReportStyle rs = getStyle(rptStyle);
        // When the head is present, its name is always printed, even when null; the subname line
        // is printed only when it is set.
        ReportHead rh = rs.getRptHead();
        if (rh != null) {
            sb.append("\t" + rh.getName() + "\t\r\n");
            if (rh.getSubname() != null) {
                sb.append("\t" + rh.getSubname() + "\t\r\n");
            }
        }

        // These two empty lines separate the head from the first table.
        sb.append("\t\r\n");

        sb.append("\t\r\n");

        // <report-body>
        ReportBody rb = rs.getRptBody();
        Element data = reportData.getRootElement();
        // Each table's name attribute selects the ReportSubBody layout applied to its rows.
        List crTable = data.getChildren("table");
        for (int i = 0; i < crTable.size(); i++) {
            Element table = (Element) crTable.get(i);
            String sbName = table.getAttributeValue("name");
            ReportSubBody rsb = rb.findSubBody(sbName);
            List titlerows = rsb.getTitleRows();
            if (titlerows.size() > 0) {
                sb.append(getNTList(titlerows).toString());
            }

            List tableheadrows = rsb.getTableHeadRows();
            List tablebodyrows = rsb.getTableBodyRows();
            List datarows = table.getChildren("row");
            // Data rows are printed only through getTabList, so a layout with no head rows prints
            // none of the table's data.
            if (tableheadrows.size() > 0) { // 既打印<table-head>元素，又打印<table-body>元素
            	sb.append(getTabList(tableheadrows,
                                         tablebodyrows, datarows).toString());
            }

            List noterows = rsb.getNoteRows();
            if (noterows.size() > 0) {
                sb.append(getNTList(noterows).toString());
            }
            // Two empty lines follow every table.
            sb.append("\t\r\n");
            sb.append("\t\r\n");
        }

        // <report-foot>
        ReportFoot rf = rs.getRptFoot();
        // The foot is optional: a missing foot or an empty row list adds nothing.
        List footrows = rf != null ? rf.getFootRows() : null;
        if (footrows != null && footrows.size() > 0) {
            sb.append(getNTList(footrows).toString());
        }

        // The encoding is fixed to UTF-8 rather than the platform default.
        out.write(sb.toString().getBytes("utf-8"));
        out.flush();
        out.close();
		}catch(Exception ex){
			throw ExceptionFactory.parse(ex);
		}
    }

    /**
     * 处理 <title-rows>,<note-rows>元素
     * @param info List
     * @exception GenericException
     * @return StringBuffer
     */
    private StringBuffer getNTList(List info) throws GenericException{
    	try{
        	StringBuffer sb = new StringBuffer();
        	// The block is framed by one empty line before and one after. For example, a single
        	// row with cells "A" and "B" yields "\t\r\n\tA\tB\t\r\n\t\r\n", and an empty list
        	// yields "".
        	if (info.size() > 0) {
        	    sb.append("\t\r\n");
        	    for (int j = 0; j < info.size(); j++) {
        	        // An element that is not a ReportRow raises ClassCastException, which is
        	        // passed to ExceptionFactory.parse.
        	        ReportRow rptRow = (ReportRow) info.get(j);
        	        List titlecells = rptRow.getCellList();
        	        for (int k = 0; k < titlecells.size(); k++) { // 处理 <title-cell>
        	            ReportCell rptCell = (ReportCell) titlecells.get(k);
        	            sb.append("\t");
        	            sb.append(rptCell.getContent());
        	        }
        	        sb.append("\t\r\n");
        	    }
        	    sb.append("\t\r\n");
        	}
        	return sb;

        } catch (Exception ex) {
        	throw ExceptionFactory.parse(ex);
        }
    }

    /**
     * 处理 <table-head> 和  <table-body>元素，注意后者的重复数
     * @param head List
     * @param body List
     * @param data List
     * @exception GenericException
     * @return StringBuffer
     */
    private StringBuffer getTabList(List head, List body,
                                          List data)throws GenericException{
        try{
        	StringBuffer sb = new StringBuffer();
	        // Head cells are printed as literal text, one line per row, with no framing empty
	        // lines, unlike getNTList.
	        if (head.size() > 0) { // 处理 <table-head>
	            for (int j = 0; j < head.size(); j++) {
	                ReportRow rptRow = (ReportRow) head.get(j);
	                List titlecells = rptRow.getCellList();
	                for (int k = 0; k < titlecells.size(); k++) { // 处理 <title-cell>
	                    ReportCell rptCell = (ReportCell) titlecells.get(k);
	                    sb.append("\t");
	                    sb.append(rptCell.getContent());
	                }
	                sb.append("\t\r\n");
	            }

	            // For each data row, the body templates are tried in order, and the first one
	            // whose first cell names an existing child element is used. Later cells stop the
	            // line at the first missing child. Example: with templates [x,y] and [a,b] and the
	            // row <row><a>1</a></row>, x is missing, so the second template is tried; a gives
	            // "\t1", b is missing, and the line is "\t1\t\r\n". A row that matches no template
	            // prints nothing.
	            for (int r = 0; r < data.size(); r++) {
	               Element datarow = (Element) data.get(r);
	               boolean isfind = false;
	               for (int j = 0; j < body.size() && !isfind; j++) { // 不包括 <table-head> 元素的 <table-body>元素，处理可能有多个的 <table-body>
	                   StringBuffer sb_tmp = new StringBuffer();
	                   ReportRow rptRow = (ReportRow) body.get(j);
	                   List tablebodycells = rptRow.getCellList();
	                   for (int k = 0; k < tablebodycells.size(); k++) { // 处理每个 <table-body>
	                       ReportCell rptCell = (ReportCell) tablebodycells.get(k);
	                       // The cell's content is the name of the child element of the data row
	                       // whose text is shown.
	                       String dataCell = datarow.getChildText(rptCell.
	                               getContent());
	                       if (dataCell == null) {
	                           break;
	                       }
	                       isfind = true;
	                       // For "integer", the text "null" becomes "0", and the value is parsed
	                       // as a double and formatted by getPrecision with 0 digits. Text that is
	                       // not a number throws NumberFormatException.
	                       if ("integer".equals(rptCell.getContentType())) {
	                           dataCell = "null".equals(dataCell) ? "0" : dataCell;
	                           sb_tmp.append("\t");
	                           sb_tmp.append(
	                               getPrecision(Double.parseDouble(dataCell), 0));
	                       } else if ("float".equals(rptCell.getContentType())) {
	                           // For "float", the text "null" becomes "0.00", and the value is
	                           // formatted with 2 digits.
	                           dataCell = "null".equals(dataCell) ? "0.00" : dataCell;
	                           sb_tmp.append("\t");
	                           sb_tmp.append(
	                               getPrecision(Double.parseDouble(dataCell), 2));
	                       } else {
	                           // Any other type prints the text unchanged, except "null", which
	                           // becomes a single space.
	                           dataCell = "null".equals(dataCell) ? " " : dataCell;
	                           sb_tmp.append("\t");
	                           sb_tmp.append(dataCell);
	                       }
	                   }
	                   // isfind is set only after the first cell was found, so a template that
	                   // fails on its first cell adds no line, and the next template is tried.
	                   if (isfind) {
	                       sb.append(sb_tmp.toString());
	                       sb.append("\t\r\n");
	                   }
	               } // end loop of <table-body>
	           } // end loop of xml data
	        }
            return sb;
        } catch (Exception ex) {
        	throw ExceptionFactory.parse(ex);
        }

    }
}
