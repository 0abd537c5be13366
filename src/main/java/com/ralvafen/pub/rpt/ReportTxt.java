/*
 * Renders a report as tab-separated text and writes it as UTF-8 to the stream given at
 * construction. The style document supplies the head, one sub-body per named table, and the foot.
 * The data document supplies the table rows. print walks these in order: head lines, then for each
 * table element its title rows, header and data rows, and note rows, then the foot rows. getNTList
 * lays out rows of fixed cell text. getTabList also fills data rows by looking up child elements
 * named in the style's body cells. All output is gathered in one buffer and written in a single
 * call, then the stream is closed.
 */
package com.ralvafen.pub.rpt;

import com.ralvafen.pub.framework.ExceptionFactory;
import com.ralvafen.pub.framework.GenericException;

import java.io.OutputStream;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;

public class ReportTxt extends Report {

  /**
   * print closes this stream after writing, so each instance can deliver only one report.
   */
  private OutputStream out = null;

  public ReportTxt(OutputStream out) {
    this.out = out;
  }

  @Override
  public void print(Document reportData, Document rptStyle) throws GenericException {
    try {

      StringBuffer sb = new StringBuffer();
      ReportStyle style = this.getStyle(rptStyle);

      ReportHead rptHead = style.getRptHead();
      //title
      sb.append("\t" + rptHead.getName() + "\t\r\n");
      if (rptHead.getSubname() != null) {
        sb.append("\t" + rptHead.getSubname() + "\t\r\n");
      }
      // These two lines hold only a tab and separate the heading from the first table section.
      sb.append("\t\r\n");
      sb.append("\t\r\n");

      ReportBody rptBody = style.getRptBody();
      Element data = reportData.getRootElement();
      // Each table child of the root becomes one section, in document order.
      List crTable = data.getChildren("table");

      for (int i = 0; i < crTable.size(); i++) {

        Element table = (Element) crTable.get(i);
        String sbName = table.getAttributeValue("name");
        System.out.println("---" + sbName + "--");

        // The table's name attribute picks the style sub-body that lays this table out.
        ReportSubBody rptSubBody = rptBody.findSubBody(sbName);

        List titlerows = rptSubBody.getTitleRows();
        if (titlerows.size() > 0) {
          sb.append(getNTList(titlerows).toString());
        }

        List tableheadrows = rptSubBody.getTableHeadRows();
        List tablebodyrows = rptSubBody.getTableBodyRows();
        List datarows = table.getChildren("row");

        // Data rows are printed only when the sub-body defines at least one header row, because
        // getTabList is reached only here.
        if (tableheadrows.size() > 0) {
          sb.append(getTabList(tableheadrows, tablebodyrows, datarows).toString());
        }

        List noterows = rptSubBody.getNoteRows();
        if (noterows.size() > 0) {
          sb.append(getNTList(noterows).toString());
        }

        sb.append("\t\r\n");
        sb.append("\t\r\n");

      }

      ReportFoot rptFoot = style.getRptFoot();
      List footrows = rptFoot.getFootRows();
      if (footrows.size() > 0) {
        sb.append(getNTList(footrows).toString());
      }

      // The report is built fully in memory before any byte is written, so a failure while
      // building writes nothing.
      out.write(sb.toString().getBytes("utf-8"));
      out.flush();
      out.close();

    }
    catch (Exception ex) {
      // Any failure, including I/O, casting and number parsing, is rethrown through
      // ExceptionFactory.parse.
      throw ExceptionFactory.parse(ex);
    }
  }

  /**
   * Writes a line with only a tab before and after the rows, and each cell is preceded by a tab;
   * for example, cells "A" and "B" give "\tA\tB\t\r\n".
   */
  private StringBuffer getNTList(List info) throws GenericException {
    try {

      StringBuffer sb = new StringBuffer();

      if (info.size() > 0) {
        sb.append("\t\r\n");
        for (int j = 0; j < info.size(); j++) {
          ReportRow rptRow = (ReportRow) info.get(j);

          List titlecells = rptRow.getCellList();
          for (int k = 0; k < titlecells.size(); k++) {
            ReportCell rptCell = (ReportCell) titlecells.get(k);
            sb.append("\t");
            sb.append(rptCell.getContent());
          }
          sb.append("\t\r\n");
        }
        sb.append("\t\r\n");
      }

      return sb;

    }
    catch (Exception ex) {
      throw ExceptionFactory.parse(ex);
    }
  }

  private StringBuffer getTabList(List head, List body, List data) throws GenericException {
    try {

      StringBuffer sb = new StringBuffer();

      if (head.size() > 0) {

        for (int j = 0; j < head.size(); j++) {
          ReportRow rptRow = (ReportRow) head.get(j);
          List titlecells = rptRow.getCellList();
          for (int k = 0; k < titlecells.size(); k++) {
            ReportCell rptCell = (ReportCell) titlecells.get(k);
            sb.append("\t");
            sb.append(rptCell.getContent());
          }
          sb.append("\t\r\n");
        }

        for (int r = 0; r < data.size(); r++) {

          Element dataRow = (Element) data.get(r);
          boolean isFind = false;

          // Body row templates are tried in order for each data row. The first template whose
          // first cell names an existing child is used. isFind then stops the remaining templates,
          // so each data row prints at most once. If no template matches, the data row is dropped.
          for (int j = 0; j < body.size(); j++) {

            if (isFind) {
              break;
            }

            StringBuffer sb_tmp = new StringBuffer();
            ReportRow rptRow = (ReportRow) body.get(j);

            List tablebodycells = rptRow.getCellList();

            for (int k = 0; k < tablebodycells.size(); k++) {
              ReportCell rptCell = (ReportCell) tablebodycells.get(k);
              // The style cell's content is the name of the child element that holds the value;
              // getChildText gives null when no such child exists.
              String dataCell = dataRow.getChildText(rptCell.getContent());
              if (dataCell == null) {
                // A missing child ends the row at that cell, so later cells of the template are
                // left out of the line.
                break;
              }
              else {
                isFind = true;
              }

              if ("integer".equals(rptCell.getContentType())) {
                // The literal text "null" counts as zero. Other text that is not numeric throws
                // NumberFormatException, which the catch converts.
                dataCell = "null".equals(dataCell) ? "0" : dataCell;
                sb_tmp.append("\t");
                sb_tmp.append(getPrecision(Double.parseDouble(dataCell), 0));
              }
              else if ("float".equals(rptCell.getContentType())) {
                dataCell = "null".equals(dataCell) ? "0.00" : dataCell;
                sb_tmp.append("\t");
                sb_tmp.append(getPrecision(Double.parseDouble(dataCell), 2));
              }
              else {
                // For text cells, "null" prints as a single space.
                dataCell = "null".equals(dataCell) ? " " : dataCell;
                sb_tmp.append("\t");
                sb_tmp.append(dataCell);
              }

            }

            // Only a template that matched writes its line; for the others sb_tmp is discarded.
            if (isFind) {
              sb.append(sb_tmp.toString());
              sb.append("\t\r\n");
            }
          }
        }
      }

      return sb;
    }
    catch (Exception ex) {
      throw ExceptionFactory.parse(ex);
    }
  }

}
