package com.ralvafen.pub.wincony.ui;

public interface TableViewable {

    /**
     * Returns the view data for the given row index.
     */
    public String getViewData(int row);
}
