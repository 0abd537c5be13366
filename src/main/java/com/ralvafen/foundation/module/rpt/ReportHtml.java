/*
 * Renders a report as one HTML page, with a style document for the layout and a data document for
 * the values. print resolves the style and writes a banner table from the report head. Then, for
 * each table element in the data, it looks up the style sub-body of the same name and emits that
 * table's title rows, column header rows, data rows bound by field name, and note rows. A foot
 * table and a CLOSE or EXIT button follow. The page is built in memory and written as UTF-8 to the
 * constructor's stream only once it is complete, and every failure is rethrown through
 * ExceptionFactory.parse.
 */
package com.ralvafen.foundation.module.rpt;

import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.foundation.module.web.action.ExceptionFactory;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;

public class ReportHtml extends Report {
	/**
	 * Destination for the finished page. print writes to it, flushes it and closes it, so the
	 * caller must not use it for output afterwards.
	 */
	private OutputStream out = null;

	public ReportHtml(OutputStream out) {
		this.out = out;
	}

	/**
	 * reportData's root must hold table children. Each needs a name attribute that selects the
	 * layout sub-body, and row children whose child elements carry the field values.
	 */
	public void print(Document reportData, Document rptStyle)
			throws GenericException {
		try {
			StringBuffer sb = new StringBuffer();
			// The head and foot of the returned style may be null, because ReportStyle leaves them
			// unset when their elements are absent.
			ReportStyle style = getStyle(rptStyle);

			// Print Head
			ReportHead rptHead = style.getRptHead();
			// A style without the optional report-header gets the head's defaults.
			if (rptHead == null) {
				rptHead = new ReportHead();
				rptHead.setHead(new Element("report-header"));
			}
			// The head name appears twice, as the window title and as the banner text, and like
			// the subname it is inserted unescaped.
			sb.append("<html><head><title>");
			sb.append(rptHead.getName());
			sb.append("</title><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\">\r\n");
			sb.append("<link rel=\"stylesheet\" href=\"/life/main.css\" type=\"text/css\"></head>\r\n");
			sb.append("<body bgcolor=#808080 leftmargin=0 topmargin=10 marginwidth=0 marginheight=0>\r\n");
			sb
					.append("<table width="
							+ rptHead.getPagewide()
							+ " align=center class=table1 cellpadding=4 border=0 cellspacing=0 bgcolor=#444488>"
							+ "\r\n");
			sb
					.append("<tr align=center><td><font color=#FFFFFF class=title01>\r\n");
			sb.append(rptHead.getName());
			sb.append("</font></td></tr>\r\n");
			// The subname row is emitted only when the head defines one.
			if (rptHead.getSubname() != null) {
				sb
						.append("<tr align=center><td><font color=#FFFFFF class=title01>\r\n");
				sb.append(rptHead.getSubname());
				sb.append("</font></td></tr>\r\n");
			}
			sb.append("</table>\r\n");

			// Print Body
			ReportBody rptBody = style.getRptBody();
			// Tables print in the order of the data document, not the style. A style sub-body with
			// no matching data table prints nothing, and a data table repeated under the same name
			// prints its layout each time.
			Element data = reportData.getRootElement();
			List crTable = data.getChildren("table");

			for (int i = 0; i < crTable.size(); i++) {
				Element table = (Element) crTable.get(i);
				String sbName = table.getAttributeValue("name");
				// The sub-body found here drives all four sections of this one table.
				ReportSubBody rptSubBody = rptBody.findSubBody(sbName);

				// Print Table Begin
				sb
						.append("<table width="
								+ rptHead.getPagewide()
								+ " align=center border=0 cellpadding=4 bgcolor=#CCCCCC bordercolorlight=#000000 bordercolordark=#FFFFFF cellspacing=0>"
								+ "\r\n");

				// Print Title
				List titlerows = rptSubBody.getTitleRows();
				sb
						.append("<tr><td><table width=99% cellpadding=4 cellspacing=0 border=0 bordercolorlight=#000000 bordercolordark=#FFFFFF align=center>\r\n");
				// Widths are relative. Each row's cell widths are summed, the largest sum counts
				// as 100%, and each cell gets its share of it.
				double sum = 0, maxsum = 0;
				for (int j = 0; j < titlerows.size(); j++) {
					ReportRow rptRow = (ReportRow) titlerows.get(j);
					List titlecells = rptRow.getCellList();
					sum = 0;
					for (int k = 0; k < titlecells.size(); k++) {
						ReportCell rptCell = (ReportCell) titlecells.get(k);
						sum = sum + rptCell.getWidth();
					}
					maxsum = sum > maxsum ? sum : maxsum;
				}

				for (int j = 0; j < titlerows.size(); j++) {
					ReportRow rptRow = (ReportRow) titlerows.get(j);
					sb.append("<tr>");
					List titlecells = rptRow.getCellList();
					for (int k = 0; k < titlecells.size(); k++) {
						ReportCell rptCell = (ReportCell) titlecells.get(k);

						// For example, rows with widths 30+70 and 50 give maxsum 100, so the cells
						// print as 30.0%, 70.0% and 50.0%. Concatenating the double keeps the
						// ".0".
						String wide = (rptCell.getWidth() / maxsum * 100) + "%";
						sb
								.append("<td width="
										+ wide
										+ " bgcolor="
										+ (rptCell.getBcolor() != null ? rptCell
												.getBcolor()
												: "#CCCCCC")
										+ " align="
										+ rptCell.getAlign()
										+ " rowspan="
										+ rptCell.getRowspan()
										+ " colspan="
										+ rptCell.getColumnspan()
										+ ">");
						// Bold applies only to the exact string "true". ReportRow fills in the
						// row's value, "false" by default, when the cell sets none.
						if ("true".equals(rptCell.getFontbold())) {
							sb.append("<strong>");
							// Layout text from title, head, note and foot cells is written without
							// escaping, so markup in the style document passes through to the
							// page. The trailing &nbsp; keeps empty cells from collapsing.
							sb.append(rptCell.getContent() + "&nbsp;");
							sb.append("</strong>");
						} else {
							sb.append(rptCell.getContent() + "&nbsp;");
						}
						sb.append("</td>");
					}
					sb.append("</tr>");
				}
				sb.append("</table></td></tr>\r\n");

				// Print Column
				List tableheadrows = rptSubBody.getTableHeadRows();
				// The column header table has border=1, unlike the borderless title and note
				// tables.
				sb
						.append("<tr><td><table width=99% cellpadding=4 cellspacing=0 border=1 bordercolorlight=#000000 bordercolordark=#FFFFFF align=center>\r\n");

				// The header, note and foot sections repeat the same width scaling, each against
				// its own maxsum, so widths in one section never affect another.
				sum = 0;
				maxsum = 0;
				for (int j = 0; j < tableheadrows.size(); j++) {
					ReportRow rptRow = (ReportRow) tableheadrows.get(j);
					List tableheadcells = rptRow.getCellList();
					sum = 0;
					for (int k = 0; k < tableheadcells.size(); k++) {
						ReportCell rptCell = (ReportCell) tableheadcells.get(k);
						sum = sum + rptCell.getWidth();
					}
					maxsum = sum > maxsum ? sum : maxsum;
				}

				for (int j = 0; j < tableheadrows.size(); j++) {
					ReportRow rptRow = (ReportRow) tableheadrows.get(j);
					sb.append("<tr>");
					List tableheadcells = rptRow.getCellList();
					for (int k = 0; k < tableheadcells.size(); k++) {
						ReportCell rptCell = (ReportCell) tableheadcells.get(k);
						String wide = (rptCell.getWidth() / maxsum * 100) + "%";
						sb
								.append("<td width="
										+ wide
										+ " bgcolor="
										+ (rptCell.getBcolor() != null ? rptCell
												.getBcolor()
												: "#CCCCCC")
										+ " align="
										+ rptCell.getAlign()
										+ " rowspan="
										+ rptCell.getRowspan()
										+ " colspan="
										+ rptCell.getColumnspan()
										+ ">");
						if ("true".equals(rptCell.getFontbold())) {
							sb.append("<strong>");
							sb.append(rptCell.getContent() + "&nbsp;");
							sb.append("</strong>");
						} else {
							sb.append(rptCell.getContent() + "&nbsp;");
						}
						sb.append("</td>");
					}
					// The header rows stay open in this inner table, which the data rows below
					// then fill. The table closes only after the last data row.
					sb.append("</tr>\r\n");
				}

				// Bind Data to Table
				List datarows = table.getChildren("row");
				// Each data row is tried against the body template rows in order. A template is
				// used when its first cell's field exists in the data row. Its cells are then
				// emitted up to the first missing field, and no later template is tried. A data
				// row that matches no template's first cell prints nothing.
				for (int r = 0; r < datarows.size(); r++) {
					Element datarow = (Element) datarows.get(r);

					boolean isfind = false;
					List tablebodyrows = rptSubBody.getTableBodyRows();

					for (int j = 0; j < tablebodyrows.size() && !isfind; j++) {
						// Each attempt builds into its own buffer, so a template that fails on its
						// first cell leaves nothing behind in the page.
						StringBuffer sb_tmp = new StringBuffer();
						ReportRow rptRow = (ReportRow) tablebodyrows.get(j);
						sb_tmp.append("<tr>");
						List tablebodycells = rptRow.getCellList();
						for (int k = 0; k < tablebodycells.size(); k++) {
							ReportCell rptCell = (ReportCell) tablebodycells
									.get(k);
							// The template cell's content names a child element of the data row.
							// getChildText returns null only when that child is absent, and an
							// empty string when the child is empty.
							String dataCell = datarow.getChildText(rptCell
									.getContent());
							if (dataCell == null) {
								break;
							}
							isfind = true;

							// The literal text "null" stands for a missing value: integer cells
							// print 0, float cells 0.00 and text cells a bare &nbsp;. Any other
							// non-numeric text makes parseDouble throw, which aborts the whole
							// page.
							if ("integer".equals(rptCell.getContentType())) {
								dataCell = "null".equals(dataCell) ? "0"
										: dataCell;
								// Data cells carry no width and follow the header's columns;
								// nowrap keeps each value on one line. Their default background is
								// white, where layout cells default to grey.
								sb_tmp
										.append("<td nowrap align="
												+ rptCell.getAlign()
												+ " bgcolor="
												+ (rptCell.getBcolor() != null ? rptCell
														.getBcolor()
														: "#FFFFFF")
												+ " rowspan="
												+ rptCell.getRowspan()
												+ " colspan="
												+ rptCell.getColumnspan() + ">");
								if ("true".equals(rptCell.getFontbold())) {
									sb_tmp.append("<strong>");
									// getPrecision receives 0 places here and 2 in the float
									// branch.
									sb_tmp
											.append(getPrecision(Double
													.parseDouble(dataCell), 0));
									sb_tmp.append("</strong>");
								} else {
									sb_tmp.append(getPrecision(Double
											.parseDouble(dataCell), 0));
								}
								sb_tmp.append("</td>");
							} else if ("float".equals(rptCell.getContentType())) {
								dataCell = "null".equals(dataCell) ? "0.00"
										: dataCell;

								sb_tmp
										.append("<td nowrap align="
												+ rptCell.getAlign()
												+ " bgcolor="
												+ (rptCell.getBcolor() != null ? rptCell
														.getBcolor()
														: "#FFFFFF")
												+ " rowspan="
												+ rptCell.getRowspan()
												+ " colspan="
												+ rptCell.getColumnspan() + ">");
								if ("true".equals(rptCell.getFontbold())) {
									sb_tmp.append("<strong>");
									sb_tmp
											.append(getPrecision(Double
													.parseDouble(dataCell), 2));
									sb_tmp.append("</strong>");
								} else {
									sb_tmp.append(getPrecision(Double
											.parseDouble(dataCell), 2));
								}
								sb_tmp.append("</td>");
							} else {
								// Only free text is escaped. Spaces then become &nbsp;, so "a b"
								// prints as "a&nbsp;b&nbsp;" and keeps its spacing without
								// wrapping.
								dataCell = "null".equals(dataCell) ? "&nbsp;"
										: escapeHtml(dataCell) + "&nbsp;";
								// This must run after escapeHtml. In the other order the & of each
								// inserted &nbsp; would itself be escaped.
								dataCell = replaceStr(dataCell, " ", "&nbsp;");

								sb_tmp
										.append("<td nowrap align="
												+ rptCell.getAlign()
												+ " bgcolor="
												+ (rptCell.getBcolor() != null ? rptCell
														.getBcolor()
														: "#FFFFFF")
												+ " rowspan="
												+ rptCell.getRowspan()
												+ " colspan="
												+ rptCell.getColumnspan() + ">");
								if ("true".equals(rptCell.getFontbold())) {
									sb_tmp.append("<strong>");
									sb_tmp.append(dataCell);
									sb_tmp.append("</strong>");
								} else {
									sb_tmp.append(dataCell);
								}
								sb_tmp.append("</td>");
							}
						}
						sb_tmp.append("</tr>");
						// The row's markup is kept only when at least one of its cells found a
						// field.
						if (isfind) {
							sb.append(sb_tmp.toString());
						}
					}
				}
				sb.append("</table></td></tr>\r\n");

				// Print Note
				List noterows = rptSubBody.getNoteRows();
				sb
						.append("<tr><td><table width=99% cellpadding=4 cellspacing=0 border=0 bordercolorlight=#000000 bordercolordark=#FFFFFF align=center>\r\n");

				sum = 0;
				maxsum = 0;
				for (int j = 0; j < noterows.size(); j++) {
					ReportRow rptRow = (ReportRow) noterows.get(j);
					List notecells = rptRow.getCellList();
					sum = 0;
					for (int k = 0; k < notecells.size(); k++) {
						ReportCell rptCell = (ReportCell) notecells.get(k);
						sum = sum + rptCell.getWidth();
					}
					maxsum = sum > maxsum ? sum : maxsum;
				}

				for (int j = 0; j < noterows.size(); j++) {
					ReportRow rptRow = (ReportRow) noterows.get(j);
					sb.append("<tr>");
					List notecells = rptRow.getCellList();
					for (int k = 0; k < notecells.size(); k++) {
						ReportCell rptCell = (ReportCell) notecells.get(k);
						String wide = (rptCell.getWidth() / maxsum * 100) + "%";
						sb
								.append("<td width="
										+ wide
										+ " bgcolor="
										+ (rptCell.getBcolor() != null ? rptCell
												.getBcolor()
												: "#CCCCCC")
										+ " align="
										+ rptCell.getAlign()
										+ " rowspan="
										+ rptCell.getRowspan()
										+ " colspan="
										+ rptCell.getColumnspan()
										+ ">");
						if ("true".equals(rptCell.getFontbold())) {
							sb.append("<strong>");
							sb.append(rptCell.getContent() + "&nbsp;");
							sb.append("</strong>");
						} else {
							sb.append(rptCell.getContent() + "&nbsp;");
						}
						sb.append("</td>");
					}
					sb.append("</tr>\r\n");
				}
				sb.append("</table></td></tr>\r\n");

				// A blank row separates this data table from the next.
				sb.append("<tr><td><br></td></tr>\r\n");
				// Print Table End
				sb.append("</table>\r\n");
			}

			// Print Foot
			ReportFoot rptFoot = style.getRptFoot();
			// A style without a report-foot element leaves rptFoot null: the foot has no rows then.
			List footrows = rptFoot != null ? rptFoot.getFootRows() : new ArrayList();
			sb
					.append("<table width="
							+ rptHead.getPagewide()
							+ " align=center border=0 cellpadding=4 bgcolor=#CCCCCC bordercolorlight=#000000 bordercolordark=#FFFFFF cellspacing=0>"
							+ "\r\n");
			// Declared again because the earlier pair is local to the per-table loop.
			double sum = 0, maxsum = 0;
			for (int j = 0; j < footrows.size(); j++) {
				ReportRow rptRow = (ReportRow) footrows.get(j);
				List footcells = rptRow.getCellList();
				sum = 0;
				for (int k = 0; k < footcells.size(); k++) {
					ReportCell rptCell = (ReportCell) footcells.get(k);
					sum = sum + rptCell.getWidth();
				}
				maxsum = sum > maxsum ? sum : maxsum;
			}

			for (int m = 0; m < footrows.size(); m++) {
				ReportRow rptRow = (ReportRow) footrows.get(m);
				List footcells = rptRow.getCellList();
				sb.append("<tr>");
				for (int n = 0; n < footcells.size(); n++) {
					ReportCell rptCell = (ReportCell) footcells.get(n);
					String wide = (rptCell.getWidth() / maxsum * 100) + "%";
					sb
							.append("<td width="
									+ wide
									+ " bgcolor="
									+ (rptCell.getBcolor() != null ? rptCell
											.getBcolor() : "#CCCCCC")
									+ " align="
									+ rptCell.getAlign()
									+ " rowspan="
									+ rptCell.getRowspan()
									+ " colspan="
									+ rptCell.getColumnspan()
									+ ">");
					if ("true".equals(rptCell.getFontbold())) {
						sb.append("<strong>");
						sb.append(rptCell.getContent() + "&nbsp;");
						sb.append("</strong>");
					} else {
						sb.append(rptCell.getContent() + "&nbsp;");
					}
					sb.append("</td>");
				}
				sb.append("</tr>\r\n");
			}
			sb.append("</table>\r\n");

			sb
					.append("<table width="
							+ rptHead.getPagewide()
							+ " align=center border=0 cellpadding=4 bgcolor=#CCCCCC bordercolorlight=#000000 bordercolordark=#FFFFFF cellspacing=0>"
							+ "\r\n");
			// A head style of exactly "open-new" gets a CLOSE button that closes the window. Any
			// other value, including null, gets an EXIT button that goes back one page in history.
			if ("open-new".equals(rptHead.getStyle())) {
				sb
						.append("<tr align=center><td><input type=button value=CLOSE onClick=\"javascript:window.close()\"></td></tr>\r\n");
			} else {
				sb
						.append("<tr align=center><td><input type=button value=EXIT onClick=\"javascript:history.go(-1)\"></td></tr>\r\n");
			}
			sb.append("</table></body></html>");

			// The page is encoded as UTF-8 to match the charset in the meta tag. Nothing reaches
			// the stream before this point, so a failure while building leaves it untouched.
			out.write(sb.toString().getBytes("utf-8"));
			out.flush();
			out.close();
		} catch (Exception ex) {
			// Every exception, including I/O errors and number parsing errors, is converted here
			// into a GenericException.
			throw ExceptionFactory.parse(ex);
		}

	}

	/**
	 * Escapes the five HTML-special characters, so it is usable in both text and quoted
	 * attributes. For example, "a<b" becomes "a&lt;b". A null text throws.
	 */
	private static String escapeHtml(String text) {
		// The buffer starts at the input's length and grows as entities are added. An empty string
		// returns an empty string.
		StringBuffer buf = new StringBuffer(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
			case '&':
				buf.append("&amp;");
				break;
			case '<':
				buf.append("&lt;");
				break;
			case '>':
				buf.append("&gt;");
				break;
			case '"':
				buf.append("&quot;");
				break;
			case '\'':
				buf.append("&#39;");
				break;
			default:
				buf.append(c);
			}
		}
		return buf.toString();
	}
}
