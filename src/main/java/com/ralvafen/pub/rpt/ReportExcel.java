/*
 * Renders a report into an Excel workbook on the given stream, taking row templates from the style
 * document and values from a report-data document like the one ReportData builds. print lays
 * sections out top to bottom with a running row counter: a merged title row, an optional subtitle
 * row and a blank row. Then, for each data table, come its title, head-and-body and note rows and
 * a blank row, and finally the foot rows. Column count and widths come from the widest first row
 * of any section. rowHM lets the row writers skip columns still covered by a row span from above
 * and is reset to zero before each section.
 */
package com.ralvafen.pub.rpt;

import com.ralvafen.pub.framework.ExceptionFactory;
import com.ralvafen.pub.framework.GenericException;

import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;

import jxl.Workbook;
import jxl.write.WritableWorkbook;

import org.jdom.Document;
import org.jdom.Element;

public class ReportExcel extends Report {
    /**
     * Created over the output stream by the constructor; print writes and closes it, so one
     * instance serves one report.
     */
    private WritableWorkbook wb = null;

    // column index -> remaining rows still covered by a rowspan above
    private HashMap rowHM = null;

    public ReportExcel(OutputStream out) throws IOException {
        wb = Workbook.createWorkbook(out);
    }

    @Override
    public void print(Document reportData, Document rptStyle) throws
        GenericException {
        try {

            ReportStyle style = this.getStyle(rptStyle);
            ReportHead rptHead = style.getRptHead();
            ExcelHelper excel = new ExcelHelper(wb, rptHead.getName());
            int rw_num = 0;
            int rw_ext = 0;
            HashMap hmCW = setColumnWidth(reportData, style);
            rowHM = new HashMap();

            // hmCW is keyed by the strings 0..n-1, so its size is the column count used for every
            // span and counter reset below.
            for (int i = 0; i < hmCW.size(); i++) {
                int cw = Integer.parseInt((String) hmCW.get("" + i));
                excel.setColumnWidth(i, cw);
            }

            excel.setFmt("RptName");
            // The title merges across all columns of row 0; from here rw_ext holds the next free
            // sheet row.
            excel.writeLabel(rptHead.getName(), 0, 0, hmCW.size(), 1);
            rw_ext++;
            if (rptHead.getSubname() != null) {
                excel.setFmt("RptSubName");
                excel.writeLabel(rptHead.getSubname(), 0, rw_ext, hmCW.size(), 1);
                rw_ext++;
            }
            // Leaves one empty row between the header block and the first table.
            rw_ext++;
            ReportBody rptBody = style.getRptBody();
            Element data = reportData.getRootElement();
            List crTable = data.getChildren("table");
            for (int i = 0; i < crTable.size(); i++) {
                Element table = (Element) crTable.get(i);
                String sbName = table.getAttributeValue("name");
                System.out.println("---" + sbName + "--");
                // The table's name attribute selects the style sub-body of the same name; each
                // section below resets the span counters, so spans never carry across sections.
                ReportSubBody rptSubBody = rptBody.findSubBody(sbName);
                List titlerows = rptSubBody.getTitleRows();
                if (titlerows.size() > 0) {
                    for (int r = 0; r < hmCW.size(); r++) {
                        rowHM.put("" + r, "0");
                    }
                    rw_ext = getNTList(titlerows, excel, rw_ext);
                }
                List tableheadrows = rptSubBody.getTableHeadRows();
                List tablebodyrows = rptSubBody.getTableBodyRows();
                List datarows = table.getChildren("row");
                // Body data rows are written only inside getTabList's head branch, so a sub-body
                // without head rows prints none of its data.
                if (tableheadrows.size() > 0) {
                    for (int r = 0; r < hmCW.size(); r++) {
                        rowHM.put("" + r, "0");
                    }
                    rw_ext = getTabList(tableheadrows, tablebodyrows, datarows, excel, rw_ext);
                }
                List noterows = rptSubBody.getNoteRows();
                if (noterows.size() > 0) {
                    for (int r = 0; r < hmCW.size(); r++) {
                        rowHM.put("" + r, "0");
                    }
                    rw_ext = getNTList(noterows,
                                       excel, rw_ext);
                }
                // Blank separator row after each table.
                rw_ext++;
            }
            ReportFoot rptFoot = style.getRptFoot();
            List footrows = rptFoot.getFootRows();
            if (footrows.size() > 0) {
                for (int r = 0; r < hmCW.size(); r++) {
                    rowHM.put("" + r, "0");
                }
                rw_ext = getNTList(footrows, excel, rw_ext);
            }
            wb.write();
            wb.close();
        } catch (Exception ex) {
            // Any exception from layout or the jxl calls is converted by ExceptionFactory.parse
            // and rethrown.
            throw ExceptionFactory.parse(ex);
        }
    }

    /**
     * Derives column count and widths from the first row only: the count is the sum of its column
     * spans, each column starts at width 10, and a cell spanning one column raises its column to
     * its own width when larger. Example: spans 1 (width 15), 2, 1 (width 5) give four columns
     * with widths 15, 10, 10, 10, since cellNo steps 0, 1, 3 and the spanned pair keeps the
     * default.
     */
    private HashMap getColumnNum(List info) throws GenericException {
        try {
            HashMap titleCW = new HashMap();
            int n_cols = 0;
            ReportRow c1Row = (ReportRow) info.get(0);
            List c1Cells = c1Row.getCellList();
            for (int c1 = 0; c1 < c1Cells.size(); c1++) {
                ReportCell c1Cell = (ReportCell) c1Cells.get(c1);
                n_cols += c1Cell.getColumnspan();
            }
            for (int c2 = 0; c2 < n_cols; c2++) {
                titleCW.put("" + c2, "10");
            }
            int cellNo = 0;
            for (int k = 0; k < c1Cells.size(); k++) {
                ReportCell rptCell = (ReportCell) c1Cells.get(k);
                if (rptCell.getColumnspan() == 1) {
                    int cellWidth = Integer.parseInt( (String) titleCW.get(
                        "" + cellNo));
                    cellWidth = cellWidth > rptCell.getWidth() ? cellWidth : rptCell.
                        getWidth();
                    titleCW.put("" + cellNo, "" + cellWidth);
                }
                cellNo += rptCell.getColumnspan();
            }
            return titleCW;
        } catch (Exception ex) {
            throw ExceptionFactory.parse(ex);
        }
    }

    /**
     * Keeps the map from whichever section's first row has the most columns, scanning the titles,
     * heads and notes of each data table and then the foot. On a tie the earlier map stays because
     * the comparison is strict; with no rows anywhere the map is empty and no widths are set.
     */
    private HashMap setColumnWidth(Document reportData, ReportStyle style) throws
        GenericException {
        try {
            style.getRptHead();
            ReportBody rptBody = style.getRptBody();
            Element data = reportData.getRootElement();
            List crTable = data.getChildren("table");
            HashMap hmClmWidth = new HashMap();
            for (int i = 0; i < crTable.size(); i++) {
                Element table = (Element) crTable.get(i);
                String sbName = table.getAttributeValue("name");
                ReportSubBody rptSubBody = rptBody.findSubBody(sbName);
                List titlerows = rptSubBody.getTitleRows();
                if (titlerows.size() > 0) {
                    if (hmClmWidth.size() < getColumnNum(titlerows).size())
                        hmClmWidth = getColumnNum(titlerows);
                }
                List tableheadrows = rptSubBody.getTableHeadRows();
                if (tableheadrows.size() > 0) {
                    if (hmClmWidth.size() < getColumnNum(tableheadrows).size())
                        hmClmWidth = getColumnNum(tableheadrows);
                }
                List noterows = rptSubBody.getNoteRows();
                if (noterows.size() > 0) {
                    if (hmClmWidth.size() < getColumnNum(noterows).size())
                        hmClmWidth = getColumnNum(noterows);
                }
            }
            ReportFoot rptFoot = style.getRptFoot();
            List footrows = rptFoot.getFootRows();
            if (footrows.size() > 0) {
                if (hmClmWidth.size() < getColumnNum(footrows).size())
                    hmClmWidth = getColumnNum(footrows);
            }
            return hmClmWidth;
        } catch (Exception ex) {
            throw ExceptionFactory.parse(ex);
        }
    }

    /**
     * Writes title, note or foot rows from sheet row rw_ext in the fixed Note format and returns
     * the next free row. Cells go left to right, skipping any column whose rowHM counter is above
     * zero and decrementing counters as they are read. Example: a cell with rowspan 2 at column 0
     * stores 1; in the next row the first cell reads 1, resets column 0 to 0, moves to column 1
     * and is written there.
     */
    private int getNTList(List info, ExcelHelper excel, int rw_ext) throws
        GenericException {
        try {
            int rowEx = rw_ext;
            if (info.size() > 0) {
                for (int j = 0; j < info.size(); j++) {
                    ReportRow rptRow = (ReportRow) info.get(j);
                    int cl_num = 0;
                    List titlecells = rptRow.getCellList();
                    for (int k = 0; k < titlecells.size(); k++) {
                        ReportCell rptCell = (ReportCell) titlecells.get(k);
                        // A column index past the seeded keys yields null here, which parseInt
                        // rejects, and the exception is rethrown below.
                        int rEx = Integer.parseInt( (String) rowHM.get("" +
                            cl_num));
                        rowHM.put("" + cl_num, rEx == 0 ? "0" : ("" + (rEx - 1)));
                        while (rEx > 0) {
                            cl_num++;
                            rEx = Integer.parseInt( (String) rowHM.get("" +
                                cl_num));
                            rowHM.put("" + cl_num, rEx == 0 ? "0" : "" + (rEx - 1));
                        }
                        excel.setFmt("Note");
                        excel.writeLabel(rptCell.getContent(), cl_num, rowEx,
                                         rptCell.getColumnspan(),
                                         rptCell.getRowspan());
                        // Only the start column of a span records the remaining rows; the other
                        // columns it covers keep their counters.
                        rowHM.put("" + cl_num, "" + (rptCell.getRowspan() - 1));
                        cl_num += rptCell.getColumnspan();

                    }
                    rowEx++;
                }
            }
            return rowEx;
        } catch (Exception ex) {
            throw ExceptionFactory.parse(ex);
        }
    }

    /**
     * Writes the table head rows and then one sheet row per matched data row, returning the next
     * free sheet row. Head cells use their own format and track row spans like getNTList.
     */
    private int getTabList(List head, List body, List data, ExcelHelper excel,
                           int rw_ext) throws GenericException {
        try {
            int rowEx = rw_ext;
            int cl_num = 0;
            if (head.size() > 0) {
                for (int j = 0; j < head.size(); j++) {
                    ReportRow rptRow = (ReportRow) head.get(j);
                    cl_num = 0;
                    List titlecells = rptRow.getCellList();
                    for (int k = 0; k < titlecells.size(); k++) {
                        ReportCell rptCell = (ReportCell) titlecells.get(k);
                        int rEx = Integer.parseInt( (String) rowHM.get("" +
                            cl_num));
                        rowHM.put("" + cl_num, rEx == 0 ? "0" : ("" + (rEx - 1)));
                        while (rEx > 0) {
                            cl_num++;
                            rEx = Integer.parseInt( (String) rowHM.get("" +
                                cl_num));
                            rowHM.put("" + cl_num, rEx == 0 ? "0" : "" + (rEx - 1));
                        }
                        excel.setFmt(rptCell);
                        excel.writeLabel(rptCell.getContent(), cl_num, rowEx,
                                         rptCell.getColumnspan(),
                                         rptCell.getRowspan());

                        rowHM.put("" + cl_num, "" + (rptCell.getRowspan() - 1));
                        // Marks every column the cell covers, so all of them are skipped in the
                        // following head rows.
                        if (rptCell.getRowspan() > 1) {
                            for (int i = 1; i < rptCell.getColumnspan(); i++) {
                                rowHM.
                                    put("" + (cl_num + i),
                                        "" + (rptCell.getRowspan() - 1));
                            }
                        }
                        cl_num += rptCell.getColumnspan();
                    }

                    // Columns right of the last cell in this row still count down, so a span
                    // reaching there ends after the right number of rows.
                    for (int i = cl_num; i < rowHM.size(); i++) {
                        int rEx = Integer.parseInt( (String) rowHM.get("" + i));
                        rowHM.put("" + i, rEx == 0 ? "0" : "" + (rEx - 1));
                    }
                    rowEx++;
                }
                // Each data row takes the first body template whose first cell names a child
                // element present in the row; in body templates the cell content is a field name,
                // not display text.
                for (int r = 0; r < data.size(); r++) {
                    Element datarow = (Element) data.get(r);
                    boolean isfind = false;
                    for (int j = 0; j < body.size() && !isfind; j++) {
                        ReportRow rptRow = (ReportRow) body.get(j);
                        List tablebodycells = rptRow.getCellList();
                        cl_num = 0;
                        for (int k = 0; k < tablebodycells.size(); k++) {
                            ReportCell rptCell = (ReportCell) tablebodycells.get(k);
                            String dataCell = datarow.getChildText(rptCell.
                                getContent());
                            // getChildText gives null for an absent field; writing stops there,
                            // and if earlier cells were written the template still counts as
                            // matched and no later template is tried.
                            if (dataCell == null)
                                break;
                            else
                                isfind = true;
                            // Numeric types go through Double.parseDouble, with the literal text
                            // null, as ReportData writes for a null value, becoming zero; other
                            // non-numeric text throws and ends the whole print.
                            if ("integer".equals(rptCell.getContentType())) {
                                dataCell = "null".equals(dataCell) ? "0" :
                                    dataCell;
                                excel.setFmt(rptCell);
                                excel.writeNumber(Double.parseDouble(dataCell),
                                    cl_num,
                                    rowEx,
                                    rptCell.getColumnspan(),
                                    rptCell.getRowspan());
                            }
                            else if ("float".equals(rptCell.getContentType())) {
                                dataCell = "null".equals(dataCell) ? "0.00" :
                                    dataCell;
                                excel.setFmt(rptCell);
                                excel.writeNumber(Double.parseDouble(dataCell),
                                    cl_num,
                                    rowEx,
                                    rptCell.getColumnspan(),
                                    rptCell.getRowspan());
                            }
                            else {
                                // Other content types are written as text, with the literal null
                                // shown as empty.
                                dataCell = "null".equals(dataCell) ? "" :
                                    dataCell;
                                excel.setFmt(rptCell);
                                excel.writeLabel(dataCell, cl_num, rowEx,
                                                 rptCell.getColumnspan(),
                                                 rptCell.getRowspan());
                            }
                            // Body cells ignore rowHM, so row spans in body templates do not shift
                            // later cells.
                            cl_num += rptCell.getColumnspan();
                        }
                        // Only a matched row advances the sheet row; a data row matching no
                        // template is left out of the sheet.
                        if (isfind == true)
                            rowEx++;
                    }
                }
            }
            return rowEx;
        } catch (Exception ex) {
            throw ExceptionFactory.parse(ex);
        }
    }

}
