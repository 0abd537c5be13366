/*
 * Renders the body rows of a grid whose children are laid out left to right, wrapping to a new row
 * when the column count is reached. renderChildren tracks the current column and, in rowSpans, how
 * many more rows each column stays covered by an earlier grid cell's rowspan, skipping those
 * columns as it goes. Grid cells carry their own span and style attributes; other children get
 * widths and classes from the grid's comma separated allocations, with input fields taking a label
 * cell plus an input cell, checkboxes a merged cell and commands one cell. The two private helpers
 * return the column index after the cells they wrote, which the loop then uses.
 */
package com.ralvafen.foundation.web.taglib.layout.smartpanelgrid;

import com.ralvafen.foundation.web.taglib.base.EBaoUIInputBase;
import com.ralvafen.foundation.web.taglib.booleancheckbox.HtmlBooleanCheckboxComponent;
import com.ralvafen.foundation.web.taglib.button.HtmlButtonComponent;
import com.ralvafen.foundation.web.taglib.layout.cell.HtmlGridCell;
import com.ralvafen.foundation.web.taglib.layout.panelgrid.PanelGridRenderer;
import com.ralvafen.foundation.web.taglib.link.HtmlLinkComponent;
import com.ralvafen.foundation.web.taglib.outputlabel.OutputLabelHelper;
import com.ralvafen.foundation.web.taglib.textarea.TextArea;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.Iterator;

import javax.faces.component.UICommand;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.context.ResponseWriter;

import org.apache.commons.lang.StringUtils;
import org.apache.myfaces.shared_impl.renderkit.RendererUtils;

public class SmartPanelGridRenderer extends PanelGridRenderer {
	protected void renderChildren(FacesContext context,
			ResponseWriter writer, UIComponent component, int columns)
			throws IOException {

		int columnIndex = 0;
		// Per column, the number of further rows still covered by a rowspan; 0 or less means free,
		// and Integer.MAX_VALUE means covered to the end of the table.
		int rowSpans[] = new int[columns];
		// Whether a tr is open and must be closed before the next row or at the end.
		boolean open = false;
		SmartPanelGrid smartPanelGrid = (SmartPanelGrid) component;

		ResponseWriter out = context.getResponseWriter();
		out.startElement("tbody", component);
		out.write("\n");

		Iterator it = component.getChildren().iterator();

		while (it.hasNext()) {
			UIComponent uiComponent = (UIComponent) it.next();
			// Unrendered children are dropped from the layout only when their colspan is 0 or
			// columns - 1; children of other types count as 0. Otherwise they still take their
			// cells, which are written empty because the content steps below check isRendered.
			if (!uiComponent.isRendered()) {
				Integer colspan = 0;
				if (uiComponent instanceof EBaoUIInputBase) {
					EBaoUIInputBase input = (EBaoUIInputBase) uiComponent;
					colspan = input.getColspan();
				} else if (uiComponent instanceof HtmlLinkComponent) {
					HtmlLinkComponent input = (HtmlLinkComponent) uiComponent;
					colspan = input.getColspan();
				} else if (uiComponent instanceof HtmlButtonComponent) {
					HtmlButtonComponent input = (HtmlButtonComponent) uiComponent;
					colspan = input.getColspan();
				}
				if (colspan == 0 || colspan == columns - 1) {
					continue;
				}
			}
			
			// Column 0 means a new row: the previous tr is closed if one is open, then another is
			// opened.
			if (columnIndex == 0) {
				if (open) {
					out.endElement("tr");
					out.write("\n");
				}
				out.startElement("tr", component);
				open = true;
			}
			// skip columns still occupied by row spans of earlier rows
			for (int i = columnIndex; i < columns; i++) {
				// Occupied columns are consumed one per visit by decrementing their count. Example
				// with 3 columns, columnIndex 0 and rowSpans [1,0,0]: column 0 drops to 0 and the
				// child goes in column 1. If every column from columnIndex to the last is
				// occupied, a new row is started and the scan restarts at column 0, since i = -1
				// becomes 0 after the loop increment.
				if (rowSpans[i] <= 0) {
					columnIndex = i;
					break;
				}
				rowSpans[i]--;
				if (i == columns - 1) {
					i = -1;
					columnIndex = 0;
					if (open) {
						out.endElement("tr");
						out.write("\n");
					}
					out.startElement("tr", component);
					open = true;
				}
			}
			// Grid cells write only the attributes that are set; colspan and rowspan below 2 are
			// left off.
			if (uiComponent instanceof HtmlGridCell) {
				HtmlGridCell htmlGridCell = (HtmlGridCell) uiComponent;
				int colspan = htmlGridCell.getColspan();
				int rowspan = htmlGridCell.getRowspan();
				String align = htmlGridCell.getAlign();
				String valign = htmlGridCell.getValign();
				String width = htmlGridCell.getWidth();
				String style = htmlGridCell.getStyle();
				String styleClass = htmlGridCell.getStyleClass();

				out.startElement("td", uiComponent);

				if (colspan > 1) {
					writer.writeAttribute("colspan", colspan, null);
				}
				if (rowspan > 1) {
					writer.writeAttribute("rowspan", rowspan, null);
				}
				if (StringUtils.isNotBlank(align)) {
					writer.writeAttribute("align", align, null);
				}
				if (StringUtils.isNotBlank(valign)) {
					writer.writeAttribute("vAlign", valign, null);
				}
				if (StringUtils.isNotBlank(width)) {
					writer.writeAttribute("width", width, null);
				}
				if (StringUtils.isNotBlank(style)) {
					writer.writeAttribute("style", style, null);
				}
				if (StringUtils.isNotBlank(styleClass)) {
					writer.writeAttribute("class", styleClass, null);
				}else{
					// With no class of its own the cell takes the class from the inherited
					// constructDefaultCellStyleClass, written only when not blank.
					String cellStyleClass = constructDefaultCellStyleClass(smartPanelGrid);
					if(StringUtils.isNotBlank(cellStyleClass)){
						writer.writeAttribute("class", cellStyleClass, null);
					}
				}

				RendererUtils.renderChild(context, uiComponent);
				out.endElement("td");
				out.write("\n");

				// Converts rowspan to the number of following rows this cell still covers: 0
				// covers all following rows, 3 gives 2, and 1 or less gives 0.
				if (rowspan == 0) {
					rowspan = Integer.MAX_VALUE;
				} else if (rowspan > 1) {
					rowspan--;
				} else {
					rowspan = 0;
				}

				// Normalizes colspan to the columns actually taken: 0 fills the rest of the row
				// and larger spans are clipped. Example with 4 columns at columnIndex 1: colspan 5
				// becomes 3, so rowSpans[1..3] get the remaining count and columnIndex reaches 4.
				if (colspan == 0) {
					colspan = columns - columnIndex;
				} else if (colspan > 1) {
					if (columnIndex + colspan > columns) {
						colspan = columns - columnIndex;
					}
				} else {
					colspan = 1;
				}

				for (int i = columnIndex; i < columnIndex + colspan; i++) {
					rowSpans[i] = rowspan;
				}

				columnIndex += colspan;
			} else {
				String[] fullWidthArray = null;

				// The allocation is rebuilt for every child that is not a grid cell. With fewer
				// entries than columns it repeats cyclically: "20%,30%" over 5 columns gives
				// 20%,30%,20%,30%,20%. With at least as many entries the split array is used as
				// is, and entries past the column count are never read.
				String widthAllocation = smartPanelGrid.getWidthAllocation();
				if (StringUtils.isNotBlank(widthAllocation)) {
					fullWidthArray = new String[columns];
					String[] widthArray = widthAllocation.split(",");
					int len = widthArray.length;
					if (len < columns) {
						for (int i = 0; i < columns; i += len) {
							if (columns - i > len) {
								System
										.arraycopy(widthArray, 0, fullWidthArray, i,
												len);
							} else {
								System.arraycopy(widthArray, 0, fullWidthArray,
										i, columns - i);
							}
						}

					} else {
						fullWidthArray = widthArray;
					}
					 
				}
				
				String[] fullStyleClassArray = null;
				
				// Style classes are expanded the same way as widths.
				String styleClassAllocation = smartPanelGrid.getStyleClassAllocation();
				if (StringUtils.isNotBlank(styleClassAllocation)) {
					fullStyleClassArray = new String[columns];
					String[] styleClassArray = styleClassAllocation.split(",");
					int len = styleClassArray.length;
					if (len < columns) {
						for (int i = 0; i < columns; i += len) {
							if (columns - i > len) {
								System
										.arraycopy(styleClassArray, 0, fullStyleClassArray, i,
												len);
							} else {
								System.arraycopy(styleClassArray, 0, fullStyleClassArray,
										i, columns - i);
							}
						}

					} else {
						fullStyleClassArray = styleClassArray;
					}

				}

				if (uiComponent instanceof EBaoUIInputBase) {
					EBaoUIInputBase input = (EBaoUIInputBase) uiComponent;
					if (input instanceof HtmlBooleanCheckboxComponent) {
						// A checkbox cell spans two columns plus any extra requested span, so
						// colspan 3 gives 4. Its width is the sum of the two columns' widths,
						// written only if the cell is narrower than the grid and does not start in
						// the last column.
						int colspanOfCell = 2;
						int colspan = input.getColspan();
						if (colspan > 1) {
							colspanOfCell += (colspan - 1);
						}
						out.startElement("td", component);
						if (colspanOfCell < columns) {
							if (fullWidthArray != null
									&& fullWidthArray.length > 0
									&& columnIndex < columns - 1) {
								String width1 = fullWidthArray[columnIndex];
								String width2 = fullWidthArray[columnIndex + 1];
								if (StringUtils.isNotBlank(width1)
										&& StringUtils.isNotBlank(width2)) {
									// The two column widths are combined only when both are
									// percentages; for example 20% and 30% give width 50%. A value
									// with other text besides "%" and surrounding spaces makes the
									// number parsing throw.
									if (width1.contains("%")
											&& width2.contains("%")) {
										width1 = StringUtils.remove(width1, "%").trim();
										width2 = StringUtils.remove(width2, "%").trim();
										String totalWidth = new BigDecimal(width1)
												.add(new BigDecimal(width2))
												.toPlainString()
												+ "%";
										writer.writeAttribute("width",
												totalWidth, null);
									}
								}
							}
						}
						writer.writeAttribute("colspan", colspanOfCell, null);
						// When the checkbox is not rendered the cell is still written, empty, with
						// its colspan, so the row keeps its column count.
						if (input.isRendered()) {
							writer.writeAttribute("align", "left", null);
							if (fullStyleClassArray != null
									&& fullStyleClassArray.length > 0
									&& columnIndex < columns - 1) {
								String styleClass = fullStyleClassArray[columnIndex];
								writer.writeAttribute("class", styleClass, null);
							}
							// A nested table with no padding or spacing puts the checkbox and its
							// label side by side in one grid cell.
							out.startElement("table", component);
							writer.writeAttribute("cellpadding", "0", null);
							writer.writeAttribute("cellspacing", "0", null);
							out.startElement("tr", component);

							out.startElement("td", component);

							RendererUtils.renderChild(context, uiComponent);

							out.endElement("td");
							out.startElement("td", component);

							OutputLabelHelper.outputLabel(context, writer,
									input);

							out.endElement("td");
							out.endElement("tr");
							out.endElement("table");
						}
						out.endElement("td");
						out.write("\n");
						columnIndex += colspanOfCell;
					} else {
						// Ordinary inputs take a label cell and an input cell; the helper returns
						// the column after both.
						columnIndex = renderCommonInputComponent(context,
								writer, component, columns, columnIndex,
								fullWidthArray, fullStyleClassArray, input, input.getColspan());

					}
				} else if (uiComponent instanceof HtmlLinkComponent) {

					HtmlLinkComponent command = (HtmlLinkComponent) uiComponent;
					columnIndex = renderCommonCommandComponent(context, writer,
							component, columns, columnIndex, fullWidthArray, fullStyleClassArray, command, command
									.getColspan());
				} else if (uiComponent instanceof HtmlButtonComponent) {

					HtmlButtonComponent command = (HtmlButtonComponent) uiComponent;
					columnIndex = renderCommonCommandComponent(context, writer,
							component, columns, columnIndex, fullWidthArray, fullStyleClassArray, command, command
									.getColspan());
				} else {
					// Any other child takes one cell; its width is written except in the last
					// column, and its class in any column.
					out.startElement("td", component);

					if (fullWidthArray != null && fullWidthArray.length > 0
							&& columnIndex < columns - 1) {

						String width = fullWidthArray[columnIndex];
						writer.writeAttribute("width", width, null);
					}
					if (fullStyleClassArray != null
							&& fullStyleClassArray.length > 0
							&& columnIndex < columns) {
						String styleClass = fullStyleClassArray[columnIndex];
						writer
								.writeAttribute("class", styleClass, null);
					}
					RendererUtils.renderChild(context, uiComponent);
					out.endElement("td");
					out.write("\n");

					columnIndex++;
				}
			}
			// Once a row is full, the next child starts a new row at column 0.
			if (columnIndex >= columns) {
				columnIndex = 0;
			}
		}

		// Pads an unfinished last row with one empty cell spanning the remaining columns.
		if (columnIndex != 0 && columnIndex < columns) {
			int colspan = columns - columnIndex;
			out.startElement("td", component);
			writer.writeAttribute("colspan", colspan, null);
			out.endElement("td");
			out.write("\n");
		}

		if (open) {
			out.endElement("tr");
			out.writeText("\n", null);
		}

		out.endElement("tbody");
		out.writeText("\n", null);
	}

	/**
	 * Writes one cell for a link or button at columnIndex. A width from the allocation is written
	 * only for single-column commands, and content and class only when the command is rendered.
	 * The index advances by the colspan as given, without clipping; the caller resets it to 0 once
	 * it reaches columns.
	 */
	private int renderCommonCommandComponent(FacesContext context,
			ResponseWriter writer, UIComponent component, int columns,
			int columnIndex, String[] fullWidthArray, String[] fullStyleClassArray, UICommand command, int colspan)
			throws IOException {
		writer.startElement("td", component);
		if (colspan == 1 && fullWidthArray != null
				&& fullWidthArray.length > 0
				&& columnIndex < fullWidthArray.length && columnIndex < columns) {
			String width = fullWidthArray[columnIndex];
			writer.writeAttribute("width", width, null);
		}
		if (colspan > 1) {
			writer.writeAttribute("colspan", colspan, null);
		}
		if (command.isRendered()) {
			writer.writeAttribute("align", "left", null);
			if (fullStyleClassArray != null
					&& fullStyleClassArray.length > 0
					&& columnIndex < columns) {
				String styleClass = fullStyleClassArray[columnIndex];
				writer.writeAttribute("class", styleClass, null);
			}
			RendererUtils.renderChild(context, command);
		}
		writer.endElement("td");
		writer.write("\n");
		columnIndex += colspan;
		return columnIndex;

	}

	// renders the label cell followed by the input cell
	private int renderCommonInputComponent(FacesContext context,
			ResponseWriter writer, UIComponent component, int columns,
			int columnIndex, String[] fullWidthArray, String[] fullStyleClassArray,
			UIComponent input, Integer colspan) throws IOException {
		// The label cell sits at columnIndex; width and class are written only when that is not
		// the last column, and a text area label is aligned to the top.
		writer.startElement("td", component);

		if (fullWidthArray != null && fullWidthArray.length > 0
				&& columnIndex < columns - 1) {
			String width = fullWidthArray[columnIndex];
			writer.writeAttribute("width", width, null);
		}

		if (input.isRendered()) {
			if (fullStyleClassArray != null
					&& fullStyleClassArray.length > 0
					&& columnIndex < columns - 1) {
				String styleClass = fullStyleClassArray[columnIndex];
				writer.writeAttribute("class", styleClass, null);
			}
			if (input instanceof TextArea) {
				writer.writeAttribute("valign", "top", null);
			}

			OutputLabelHelper.outputLabel(context, writer,
					(EBaoUIInputBase) input);
		}
		writer.endElement("td");
		writer.write("\n");

		columnIndex++;

		writer.startElement("td", component);

		// The input cell is at the next column and gets a width only when it spans one column.
		if (colspan == 1 && fullWidthArray != null
				&& fullWidthArray.length > 0
				&& columnIndex < fullWidthArray.length && columnIndex < columns) {
			String width = fullWidthArray[columnIndex];
			writer.writeAttribute("width", width, null);
		}
		if (colspan > 1) {
			writer.writeAttribute("colspan", colspan, null);
		}
		if (input.isRendered()) {
			if (fullStyleClassArray != null
					&& fullStyleClassArray.length > 0
					&& columnIndex < fullStyleClassArray.length) {
				String styleClass = fullStyleClassArray[columnIndex];
				writer.writeAttribute("class", styleClass, null);
			}
			RendererUtils.renderChild(context, input);
		}
		writer.endElement("td");
		writer.write("\n");
		// Uses the same normalization as for grid cells. Example with 4 columns starting at 0 and
		// colspan 0: the label is at 0, the input spans 3 columns and the method returns 4, which
		// the caller resets to 0.
		if (colspan == 0) {
			colspan = columns - columnIndex;
		} else if (colspan > 1) {
			if (columnIndex + colspan > columns) {
				colspan = columns - columnIndex;
			}
		} else {
			colspan = 1;
		}
		columnIndex += colspan;
		return columnIndex;
	}

	public static final String RENDERER_TYPE = "com.ralvafen.foundation.web.taglib.layout.smartpanelgrid.SmartPanelGridRenderer";

}
