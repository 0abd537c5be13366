/*
 * Collects the cells that nested cell tags hand it and, at end, passes them as a RowModel to the
 * enclosing row collector; the tag itself renders nothing.
 */
package com.ralvafen.foundation.module.tag.layout;

import com.ralvafen.foundation.module.tag.layout.model.CellModel;
import com.ralvafen.foundation.module.tag.layout.model.RowModel;

import java.util.ArrayList;
import java.util.Collection;

import javax.servlet.jsp.JspException;

public class RowTag extends LayoutTag implements CollectCellable {

	private static final long serialVersionUID = -86001539853926946L;

	private static final Class<?> PARENT_CLASS = CollectRowable.class;

	private Collection<CellModel> cells;

	@Override
	protected String getTemplateName() {
		return null;// null means don't render this tag
	}

	// collect cell from the cell tag
	public void addCell(CellModel cellModel) {
		// Cells are numbered from 1 in arrival order, so the third cell added gets num 3; cells
		// arriving while the list is null are dropped.
		if (cells != null) {
			cellModel.setNum(cells.size()+1);
			cells.add(cellModel);
		}
	}

	public int doStartTag() throws JspException {
		cells = new ArrayList<CellModel>();

		return super.doStartTag();
	}

	@SuppressWarnings("unchecked")
	public int doEndTag() throws JspException {
		// The nearest non-conditional ancestor must implement CollectRowable, or getStrictParent
		// throws.
		CollectRowable collectRowable = (CollectRowable) LayoutTagUtils
				.getStrictParent(this, PARENT_CLASS);
		RowModel rowModel = new RowModel();
		rowModel.setCells(cells);

		// 将row添加到父tag中
		collectRowable.addRow(rowModel);

		return super.doEndTag();
	}

	public void release() {
	}
}
