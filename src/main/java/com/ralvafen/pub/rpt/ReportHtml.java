/*
 * Renders a report as one HTML page from a data XML document and a style document, which getStyle
 * (inherited from Report) turns into head, body and foot layouts. Everything goes into a single
 * buffer in a fixed order: a header with the report name and optional subname; then, for each
 * "table" element in the data, the matching sub-body's title rows, head rows, data rows and note
 * rows; then the foot rows and a button row. The buffer is encoded as UTF-8 and written to the
 * stream given to the constructor. The stream is then flushed and closed, so each instance prints
 * once. Any exception is rethrown through ExceptionFactory.parse as a GenericException.
 */
package com.ralvafen.pub.rpt;

import com.ralvafen.foundation.common.resource.ThreadBindResourceManager;
import com.ralvafen.pub.framework.ExceptionFactory;
import com.ralvafen.pub.framework.GenericException;

import java.io.OutputStream;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;

/**
 * Generate HTML report file
 */

public class ReportHtml extends Report {

	/**
	 * Destination stream owned by the caller; print closes it after a successful write.
	 */
	private OutputStream out = null;
	/**
	 * Set once, when the instance is created, from the value bound to the current thread under
	 * "context_path", or "/ls" if none is bound. It is only used as the prefix of the stylesheet
	 * link, so a page built on another thread keeps the path seen at construction.
	 */
	private String contextPath = ((ThreadBindResourceManager.getBindResource("context_path") == null)
			? "/ls"
			: (String) ThreadBindResourceManager.getBindResource("context_path"));

	/**
	 * public constructor
	 */
	public ReportHtml(OutputStream out) {
		this.out = out;
	}

	/**
	 * print format report to out
	 */
	@Override
	public void print(Document reportData, Document rptStyle) throws GenericException {
		try {

			StringBuffer sb = new StringBuffer();

			// The head, body and foot layouts below all come from this parsed style; the data
			// document only supplies the table rows.
			ReportStyle style = getStyle(rptStyle);

			ReportHead rptHead = style.getRptHead();

			sb.append("<html><head><title>");
			sb.append(rptHead.getName());
			// The declared charset must agree with the encoding used when the buffer is turned
			// into bytes at the end.
			sb.append("</title><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\">\r\n");
			sb.append("<link rel=\"stylesheet\" href=\"" + contextPath
					+ "/pub/main_en.css\" type=\"text/css\"></head>" + "\r\n");
			sb.append("<body leftmargin=0 topmargin=10 marginwidth=0 marginheight=0>\r\n");

			sb.append("<table width=" + rptHead.getPagewide() + " align=center cellpadding=0  cellspacing=0 >" + "\r\n");
			sb.append("<tr><td height=\"20\" valign=\"top\" class=\"font6\">&nbsp;</td></tr>\r\n");
			sb.append("<tr><td height=\"20\" valign=\"bottom\" class=\"font6\">\r\n");
			sb.append(rptHead.getName());
			sb.append("</td></tr>\r\n");
			// The subtitle row is emitted only when a subname is set, so reports without one have
			// no blank line here.
			if (rptHead.getSubname() != null) {
				sb.append("<tr><td height=\"20\" valign=\"bottom\" class=\"font5\">\r\n");
				sb.append(rptHead.getSubname());
				sb.append("</td></tr>\r\n");
			}
			sb.append("<tr><td height=\"20\" valign=\"top\" class=\"font6\"><hr size=\"1\" noshade></td></tr>\r\n");
			sb.append("</table>\r\n");

			ReportBody rptBody = style.getRptBody();
			Element data = reportData.getRootElement();

			// Tables Tag, formatting all the data of this document...
			List crTable = data.getChildren("table");

			// Data tables are rendered in document order, each as its own page-wide table, and
			// each is paired with a layout through its name attribute.
			for (int i = 0; i < crTable.size(); i++) {
				Element table = (Element) crTable.get(i);
				String sbName, dataCell;
				String wide;

				sbName = table.getAttributeValue("name");
				System.out.print("---" + sbName + "--");

				ReportSubBody rptSubBody = rptBody.findSubBody(sbName);

				sb.append("<table width=" + rptHead.getPagewide()
						+ " align=center cellpadding=0  cellspacing=0 >" + "\r\n");
				sb.append("<tr><td height=\"25\" valign=\"top\" class=\"font3\">\r\n");
				// subBody title rows...
				List titlerows = rptSubBody.getTitleRows();

				sb.append("<tr><td><table width=99% align=center cellpadding=0  cellspacing=0 >\r\n");

				// get max total width of a row
				double sum = 0, maxsum = 0;
				// Finds the widest row's total cell width, so each cell's width can be written as
				// a percentage of it. Example: rows of widths 20+30 and 40+40+20 give maxsum 100.
				// The shorter row then fills only half the width, because 30 becomes "30.0%".
				for (int j = 0; j < titlerows.size(); j++) {
					ReportRow rptRow = (ReportRow) titlerows.get(j);
					List titlecells = rptRow.getCellList();
					sum = 0;
					for (int k = 0; k < titlecells.size(); k++) {
						ReportCell rptCell = (ReportCell) titlecells.get(k);
						sum += rptCell.getWidth();
					}
					maxsum = (sum > maxsum) ? sum : maxsum;
				}

				for (int j = 0; j < titlerows.size(); j++) {
					ReportRow rptRow = (ReportRow) titlerows.get(j);
					sb.append("<tr>");
					List titlecells = rptRow.getCellList();
					for (int k = 0; k < titlecells.size(); k++) {
						ReportCell rptCell = (ReportCell) titlecells.get(k);
						// The double division is concatenated directly, so 25/200*100 prints as
						// "12.5%". If every width is zero, maxsum stays 0 and the result is
						// "NaN%".
						wide = (rptCell.getWidth() / maxsum * 100) + "%";
						sb.append("<td width=" + wide
								+ ((rptCell.getBcolor() != null) ? (" bgcolor=" + rptCell.getBcolor()) : "")
								+ " align=" + rptCell.getAlign() + " rowspan=" + rptCell.getRowspan() + " colspan="
								+ rptCell.getColumnspan() + " class=\"font3\">");
						// Bold is applied only when the attribute is exactly "true"; any other
						// value, or null, gives plain text.
						if ("true".equals(rptCell.getFontbold())) {
							sb.append("<strong>");
							sb.append(rptCell.getContent() + "&nbsp;");
							sb.append("</strong>");
						} else
							sb.append(rptCell.getContent() + "&nbsp;");
						sb.append("</td>");
					}
					sb.append("</tr>");
				}
				sb.append("</table></td></tr>\r\n");

				// subBody tablehead rows...
				List tableheadrows = rptSubBody.getTableHeadRows();

				sb.append(
						"<tr><td><table width=99% cellpadding=3 cellspacing=1 border=0 align=center class=\"td6\">\r\n");

				// get max total width of a row
				sum = 0;
				// Head rows are scaled against their own widest row, not against the title rows,
				// so the sum is reset before this pass.
				maxsum = 0;
				for (int j = 0; j < tableheadrows.size(); j++) {
					ReportRow rptRow = (ReportRow) tableheadrows.get(j);
					List tableheadcells = rptRow.getCellList();
					sum = 0;
					for (int k = 0; k < tableheadcells.size(); k++) {
						ReportCell rptCell = (ReportCell) tableheadcells.get(k);
						sum += rptCell.getWidth();
					}
					maxsum = (sum > maxsum) ? sum : maxsum;
				}

				for (int j = 0; j < tableheadrows.size(); j++) {
					ReportRow rptRow = (ReportRow) tableheadrows.get(j);
					sb.append("<tr align=\"center\" class=\"td4\">");
					List tableheadcells = rptRow.getCellList();
					for (int k = 0; k < tableheadcells.size(); k++) {
						ReportCell rptCell = (ReportCell) tableheadcells.get(k);
						wide = (rptCell.getWidth() / maxsum * 100) + "%";
						sb.append("<td width=" + wide
								+ ((rptCell.getBcolor() != null) ? (" bgcolor=" + rptCell.getBcolor()) : "")
								+ " align=" + rptCell.getAlign() + " rowspan=" + rptCell.getRowspan() + " colspan="
								+ rptCell.getColumnspan() + ">");
						if ("true".equals(rptCell.getFontbold())) {
							sb.append("<strong>");
							sb.append(rptCell.getContent() + "&nbsp;");
							sb.append("</strong>");
						} else
							sb.append(rptCell.getContent() + "&nbsp;");
						sb.append("</td>");
					}
					sb.append("</tr>\r\n");
				}
				// subBody tablebody rows...
				List datarows = table.getChildren("row");

				// Each data row is tried against the body-row layouts in order. At most one layout
				// produces output for it, because the loop stops once a layout matched.
				for (int r = 0; r < datarows.size(); r++) {
					Element datarow = (Element) datarows.get(r);
					boolean isfind = false;
					List tablebodyrows = rptSubBody.getTableBodyRows();
					// use the first body row layout whose cells match the data row
					for (int j = 0; j < tablebodyrows.size() && !isfind; j++) {
						// Each candidate row is built in its own buffer and copied to the page
						// only if it matched, so a rejected layout leaves no partial markup
						// behind.
						StringBuffer sb_tmp = new StringBuffer();
						ReportRow rptRow = (ReportRow) tablebodyrows.get(j);
						sb_tmp.append("<tr align=\"center\" class=\"td5\">");

						List tablebodycells = rptRow.getCellList();
						for (int k = 0; k < tablebodycells.size(); k++) {
							ReportCell rptCell = (ReportCell) tablebodycells.get(k);
							// A layout cell's content names the child element of the data row that
							// fills the cell; getChildText returns null when there is no such
							// child.
							dataCell = datarow.getChildText(rptCell.getContent());
							// Stopping at the first missing child means the first cell alone
							// decides the match. If it is found, isfind is set and the row is kept
							// even when a later cell breaks the loop, so that row ends up with
							// fewer cells. A layout with no cells never matches.
							if (dataCell == null)
								break;
							isfind = true;
							// Integer cells treat the literal text "null" as 0 and format with
							// precision 0. Text that Double.parseDouble cannot read throws, and
							// the whole print fails through the catch below.
							if ("integer".equals(rptCell.getContentType())) {
								dataCell = "null".equals(dataCell) ? "0" : dataCell;
								sb_tmp.append("<td nowrap align=" + rptCell.getAlign()
										+ ((rptCell.getBcolor() != null) ? (" bgcolor=" + rptCell.getBcolor()) : "")
										+ " rowspan=" + rptCell.getRowspan() + " colspan=" + rptCell.getColumnspan()
										+ ">");
								if ("true".equals(rptCell.getFontbold())) {
									sb_tmp.append("<strong>");
									sb_tmp.append(getPrecision(Double.parseDouble(dataCell), 0));
									sb_tmp.append("</strong>");
								} else
									sb_tmp.append(getPrecision(Double.parseDouble(dataCell), 0));
								sb_tmp.append("</td>");
							} else if ("float".equals(rptCell.getContentType())) {
								// Float cells work the same way, but "null" becomes "0.00" and the
								// number is formatted with precision 2.
								dataCell = "null".equals(dataCell) ? "0.00" : dataCell;
								sb_tmp.append("<td nowrap align=" + rptCell.getAlign()
										+ ((rptCell.getBcolor() != null) ? (" bgcolor=" + rptCell.getBcolor()) : "")
										+ " rowspan=" + rptCell.getRowspan() + " colspan=" + rptCell.getColumnspan()
										+ ">");
								if ("true".equals(rptCell.getFontbold())) {
									sb_tmp.append("<strong>");
									sb_tmp.append(getPrecision(Double.parseDouble(dataCell), 2));
									sb_tmp.append("</strong>");
								} else
									sb_tmp.append(getPrecision(Double.parseDouble(dataCell), 2));
								sb_tmp.append("</td>");
							} else {
								// Escaping happens before the space handling, so the "&nbsp;"
								// entities added here are not escaped again.
								dataCell = "null".equals(dataCell) ? "&nbsp;" : escapeHtml(dataCell) + "&nbsp;";
								// Turns every space into "&nbsp;" so runs of spaces in the data
								// are not collapsed by the browser.
								dataCell = replaceStr(dataCell, " ", "&nbsp;");
								// Runs after the space replacement, so "{{}}" in the data survives
								// as a real, breakable space. Swapping these two lines would turn
								// it into "&nbsp;".
								dataCell = replaceStr(dataCell, "{{}}", " ");
								sb_tmp.append("<td nowrap align=" + rptCell.getAlign()
										+ ((rptCell.getBcolor() != null) ? (" bgcolor=" + rptCell.getBcolor()) : "")
										+ " rowspan=" + rptCell.getRowspan() + " colspan=" + rptCell.getColumnspan()
										+ ">");
								if ("true".equals(rptCell.getFontbold())) {
									sb_tmp.append("<strong>");
									sb_tmp.append(dataCell);
									sb_tmp.append("</strong>");
								} else
									sb_tmp.append(dataCell);
								sb_tmp.append("</td>");
							}
						}
						sb_tmp.append("</tr>");
						// Only a matched layout's row reaches the page; if no layout matches, the
						// data row is dropped without notice.
						if (isfind)
							sb.append(sb_tmp.toString());
					}
				}
				// Closes the inner table that holds both the head rows and the data rows.
				sb.append("</table></td></tr>\r\n");

				// subBody note rows...
				List noterows = rptSubBody.getNoteRows();
				sb.append("<tr><td><table width=99% align=center cellpadding=0 cellspacing=0 >\r\n");
				// get max total width of a row
				sum = 0;
				maxsum = 0;
				// Note rows get their own widest-row total, found the same way as for title rows.
				for (int j = 0; j < noterows.size(); j++) {
					ReportRow rptRow = (ReportRow) noterows.get(j);
					List notecells = rptRow.getCellList();
					sum = 0;
					for (int k = 0; k < notecells.size(); k++) {
						ReportCell rptCell = (ReportCell) notecells.get(k);
						sum += rptCell.getWidth();
					}
					maxsum = (sum > maxsum) ? sum : maxsum;
				}

				for (int j = 0; j < noterows.size(); j++) {
					ReportRow rptRow = (ReportRow) noterows.get(j);
					sb.append("<tr>");
					List notecells = rptRow.getCellList();
					for (int k = 0; k < notecells.size(); k++) {
						ReportCell rptCell = (ReportCell) notecells.get(k);
						wide = (rptCell.getWidth() / maxsum * 100) + "%";
						sb.append("<td width=" + wide
								+ ((rptCell.getBcolor() != null) ? (" bgcolor=" + rptCell.getBcolor()) : "")
								+ " align=" + rptCell.getAlign() + " rowspan=" + rptCell.getRowspan() + " colspan="
								+ rptCell.getColumnspan() + " class=\"font3\">");
						if ("true".equals(rptCell.getFontbold())) {
							sb.append("<strong>");
							sb.append(rptCell.getContent() + "&nbsp;");
							sb.append("</strong>");
						} else
							sb.append(rptCell.getContent() + "&nbsp;");
						sb.append("</td>");
					}
					sb.append("</tr>\r\n");
				}
				sb.append("</table></td></tr>\r\n");
				sb.append("<tr><td><br></td></tr>\r\n");
				// Closes the page-wide table for this data table; the blank row above leaves a gap
				// before the next one.
				sb.append("</table>\r\n");
			}

			// The foot is rendered once, after all data tables, at the page width from the header.
			ReportFoot rptFoot = style.getRptFoot();

			List footrows = rptFoot.getFootRows();
			String wide;
			sb.append("<table width=" + rptHead.getPagewide() + " align=center cellpadding=0 cellspacing=0 >" + "\r\n");
			// get max total width of a row
			double sum = 0, maxsum = 0;
			// The same widest-row scaling is applied to the foot rows.
			for (int j = 0; j < footrows.size(); j++) {
				ReportRow rptRow = (ReportRow) footrows.get(j);
				List footcells = rptRow.getCellList();
				sum = 0;
				for (int k = 0; k < footcells.size(); k++) {
					ReportCell rptCell = (ReportCell) footcells.get(k);
					sum += rptCell.getWidth();
				}
				maxsum = (sum > maxsum) ? sum : maxsum;
			}

			for (int m = 0; m < footrows.size(); m++) {
				ReportRow rptRow = (ReportRow) footrows.get(m);
				List footcells = rptRow.getCellList();
				sb.append("<tr>");
				for (int n = 0; n < footcells.size(); n++) {
					ReportCell rptCell = (ReportCell) footcells.get(n);
					wide = (rptCell.getWidth() / maxsum * 100) + "%";
					sb.append("<td width=" + wide
							+ ((rptCell.getBcolor() != null) ? (" bgcolor=" + rptCell.getBcolor()) : "") + " align="
							+ rptCell.getAlign() + " rowspan=" + rptCell.getRowspan() + " colspan="
							+ rptCell.getColumnspan() + " class=\"font3\">");
					if ("true".equals(rptCell.getFontbold())) {
						sb.append("<strong>");
						sb.append(rptCell.getContent() + "&nbsp;");
						sb.append("</strong>");
					} else
						sb.append(rptCell.getContent() + "&nbsp;");
					sb.append("</td>");
				}
				sb.append("</tr>\r\n");
			}
			sb.append("</table>\r\n");

			sb.append("<table width=" + rptHead.getPagewide()
					+ " align=center border=0 cellpadding=0 cellspacing=0>" + "\r\n");
			// When the head style is "open-new", the page gets a CLOSE button that closes the
			// window. Any other value, including null, gives an EXIT button that goes back one
			// entry in the browser history.
			if ("open-new".equals(rptHead.getStyle()))
				sb.append(
						"<tr align=center><td><input type=button value=CLOSE class=\"button\" onClick=\"javascript:window.close()\"></td></tr>\r\n");
			else
				sb.append(
						"<tr align=center><td><input type=button value=EXIT class=\"button\" onClick=\"javascript:history.go(-1)\"></td></tr>\r\n");
			sb.append("<tr><td height=\"20\" valign=\"button\" class=\"font6\">&nbsp;</td></tr>\r\n");
			sb.append("</table>");

			sb.append(String.valueOf("</body></html>"));
			// The page is written in one call, so nothing reaches the stream if an earlier step
			// throws.
			out.write(sb.toString().getBytes("utf-8"));

			out.flush();
			// The stream is closed only on success; if an exception is thrown first, it stays open
			// for the caller to handle.
			out.close();

		} catch (Exception ex) {
			// Runtime and checked failures alike, such as I/O errors or number parsing, reach the
			// caller in the single type that print declares.
			throw ExceptionFactory.parse(ex);
		}
	}

	/**
	 * Used only for text data cells. It replaces the five HTML-special characters with entities
	 * and copies every other character unchanged, so "a<b" becomes "a&lt;b". Existing entities are
	 * escaped again, so "&amp;" in the data shows up as the literal text "&amp;". Input must not
	 * be null; the caller guarantees this by checking getChildText first.
	 */
	private static String escapeHtml(String s) {
		// Sized to the input length; the builder grows whenever an entity makes the output longer
		// than the input.
		StringBuilder b = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '&': b.append("&amp;"); break;
			case '<': b.append("&lt;"); break;
			case '>': b.append("&gt;"); break;
			case '"': b.append("&quot;"); break;
			case '\'': b.append("&#39;"); break;
			default: b.append(c);
			}
		}
		return b.toString();
	}
}
