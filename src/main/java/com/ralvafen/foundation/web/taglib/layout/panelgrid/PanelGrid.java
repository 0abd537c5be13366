package com.ralvafen.foundation.web.taglib.layout.panelgrid;

import javax.faces.component.html.HtmlPanelGrid;

/**
 * PanelGrid
 * <p/>
 * Represents a grid consisting of rows and columns.
 *
 * extend from
 * @see javax.faces.component.html.HtmlPanelGrid <p/>
 */

public class PanelGrid extends HtmlPanelGrid {
	// The standard component type for this component .
	public static final String COMPONENT_TYPE = "com.ralvafen.foundation.web.taglib.layout.panelgrid.PanelGrid";
}
