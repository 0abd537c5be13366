package com.ralvafen.foundation.web.taglib.layout.panelgrid;

import javax.faces.component.html.HtmlPanelGrid;

import org.apache.commons.lang.StringUtils;
import org.apache.myfaces.renderkit.html.HtmlGridRenderer;

/**
 * Renderer of the panel grid: the standard grid rendering, plus the default class of a cell that
 * sets none of its own (the grid's first column class).
 */
public class PanelGridRenderer extends HtmlGridRenderer {

	protected String constructDefaultCellStyleClass(HtmlPanelGrid panelGrid) {
		String columnClasses = panelGrid.getColumnClasses();
		if (StringUtils.isBlank(columnClasses)) {
			return null;
		}
		// Example: " left , right" gives "left". A leading comma gives an empty class, which
		// callers must treat as none.
		return columnClasses.split(",")[0].trim();
	}
}
