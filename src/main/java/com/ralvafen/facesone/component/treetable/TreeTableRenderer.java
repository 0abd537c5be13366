/*
 * Turns a tree table into HTML and reads its toggle buttons back. decode finds the row whose
 * button was posted and flips that node's expanded flag. renderColumnBody gives the first column
 * its indentation and button, and leaves every other column to the table renderer it extends.
 */
package com.ralvafen.facesone.component.treetable;

import com.ralvafen.facesone.component.tree.TreeNode;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

import javax.faces.component.UIColumn;
import javax.faces.component.UIComponent;
import javax.faces.component.UIData;
import javax.faces.context.FacesContext;
import javax.faces.context.ResponseWriter;

import org.apache.myfaces.renderkit.html.ext.HtmlTableRenderer;
import org.apache.myfaces.shared_tomahawk.renderkit.RendererUtils;

/**
 * Renders a TreeTable as a table, a row a shown node: the first cell of a row is indented by the
 * node's depth and, unless the table is read-only or expanded, holds a button that opens or closes
 * a node with children (posted as "<row's client id>_toggle").
 */
public class TreeTableRenderer extends HtmlTableRenderer {

	private static final String TOGGLE_SUFFIX = "_toggle";

	@Override
	public void decode(FacesContext facesContext, UIComponent component) {
		super.decode(facesContext, component);
		TreeTable table = (TreeTable) component;
		if (table.isReadOnly()) {
			return;
		}
		// Row client ids carry the row index, so the name looked up changes as setRowIndex moves
		// through the rows.
		Map params = facesContext.getExternalContext().getRequestParameterMap();
		for (int row = 0; row < table.getRowCount(); row++) {
			table.setRowIndex(row);
			if (params.containsKey(table.getClientId(facesContext) + TOGGLE_SUFFIX)) {
				TreeNode node = (TreeNode) table.getRowData();
				node.setExpanded(!node.isExpanded());
				// The model's rows were collected under the old expanded flags, so dropping it
				// lets them be gathered again; the break stops at one toggle and leaves the stale
				// row count behind.
				table.setDataModel(null);
				break;
			}
		}
		// Leaves the table on no row after the search.
		table.setRowIndex(-1);
	}

	@Override
	protected void renderColumnBody(FacesContext facesContext, ResponseWriter writer, UIData uiData,
			UIComponent component, Styles styles, int columnStyleIndex) throws IOException {
		if (component != firstColumn(uiData)) {
			super.renderColumnBody(facesContext, writer, uiData, component, styles, columnStyleIndex);
			return;
		}
		TreeTable table = (TreeTable) uiData;
		TreeNode node = (TreeNode) table.getRowData();
		writer.startElement("td", table);
		// Writes one indent for each ancestor below the root: Term life (under Individual,
		// Policies, Root) gets two, Policies gets none.
		for (TreeNode parent = node.getParent(); parent != null && parent.getParent() != null; parent = parent.getParent()) {
			writer.write("&#160;&#160;&#160;&#160;");
		}
		if (!table.isReadOnly() && !table.isExpanded() && !node.isLeaf()) {
			writer.startElement("button", table);
			writer.writeAttribute("type", "submit", null);
			writer.writeAttribute("name", table.getClientId(facesContext) + TOGGLE_SUFFIX, null);
			writer.writeText(node.isExpanded() ? "-" : "+", null);
			writer.endElement("button");
		}
		RendererUtils.renderChild(facesContext, component);
		writer.endElement("td");
	}

	/**
	 * Returns the first rendered UIColumn child, or null when there is none, in which case every
	 * column takes the plain path.
	 */
	private static UIComponent firstColumn(UIData table) {
		for (Iterator it = table.getChildren().iterator(); it.hasNext();) {
			UIComponent child = (UIComponent) it.next();
			if (child instanceof UIColumn && child.isRendered()) {
				return child;
			}
		}
		return null;
	}
}
