/*
 * Gathers cell models from nested tags into one row. doStartLayoutTag opens an empty list, addCell
 * numbers each cell in arrival order, and doEndLayoutTag wraps the list in a RowModel and passes
 * it to the nearest enclosing CollectRowable.
 */
package com.ralvafen.newface.taglib;

import com.ralvafen.newface.CollectCellable;
import com.ralvafen.newface.CollectRowable;
import com.ralvafen.newface.LayoutTagSupport;
import com.ralvafen.newface.model.CellModel;
import com.ralvafen.newface.model.RowModel;
import com.ralvafen.wincony.utils.JspUtils;

import java.util.ArrayList;
import java.util.Collection;

import javax.servlet.jsp.JspException;

public class RowTag extends LayoutTagSupport implements CollectCellable {

	private static final Class PARENT_CLASS = CollectRowable.class;

	private Collection cells;

	public void addCell(CellModel cellModel) {
		if (cells != null) {
			// Numbering starts at 1: the first cell gets 1 and the third gets 3; cells added
			// outside start/end are dropped.
			cellModel.setNum(cells.size() + 1);
			cells.add(cellModel);
		}
	}

	public void release() {

	}

	public int doStartLayoutTag() throws JspException {
		cells = new ArrayList();
		return super.doStartLayoutTag();
	}

	public int doEndLayoutTag() throws JspException {
		CollectRowable collectRowable = (CollectRowable) JspUtils
				.getStrictParent(this, PARENT_CLASS);

		RowModel rowModel = new RowModel();
		rowModel.setCells(cells);

		collectRowable.addRow(rowModel);

		return super.doEndLayoutTag();
	}

}
