package com.ralvafen.newface;

import com.ralvafen.newface.model.RowModel;

/**
 * Contract for collecting RowModel instances, each passed through one addRow call.
 */
public interface CollectRowable {
	public void addRow(RowModel model);
}
