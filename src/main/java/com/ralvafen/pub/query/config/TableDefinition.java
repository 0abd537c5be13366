package com.ralvafen.pub.query.config;

/**
 * Định nghĩa bảng
 */
public class TableDefinition {

    /**
     * Configuration bean; every array getter returns null until its setter is called, and arrays
     * are stored and returned by reference.
     */
    private String tableName = null;

        /**
         * @return Returns the tableName.
         */
        public String getTableName() {
                return tableName;
        }

        /**
         * @param tableName The tableName to set.
         */
        public void setTableName(String tableName) {
                this.tableName = tableName;
        }
        private String tableDesc = null;

        /**
         * @return Returns the tableDesc.
         */
        public String getTableDesc() {
                return tableDesc;
        }

        /**
         * @param tableDesc The tableDesc to set.
         */
        public void setTableDesc(String tableDesc) {
                this.tableDesc = tableDesc;
        }
        private boolean logTable = false;
        /**
         * @return Returns the logTable.
         */
        public boolean isLogTable() {
                return logTable;
        }
        /**
         * @param isLogTable The logTable to set.
         */
        public void setLogTable(boolean isLogTable) {
                this.logTable = isLogTable;
        }

        /** Các cột hiển thị trong danh sách */

	private ColumnDefinition[] listColumns = null;

	/**
	 * @return Returns the listColumns.
	 */
	public ColumnDefinition[] getListColumns() {
		return listColumns;
	}

	/**
	 * Các cột hiển thị chi tiết
	 */
	private ColumnDefinition[] displayColumns = null;

	/**
	 * @return Returns the displayColumns.
	 */
	public ColumnDefinition[] getDisplayColumns() {
		return displayColumns;
	}

	/**
	 * Các cột khóa
	 */
	private ColumnDefinition[] keyColumns = null;
	/**
	 * @return Returns the keyColumns.
	 */
	public ColumnDefinition[] getKeyColumns() {
		return keyColumns;
	}

	/**
	 * Unlike the other fields this defaults to an empty string rather than null, so callers can
	 * concatenate or split it without a null check.
	 */
	private String functionColumns = "";

	public String getFunctionColumns() {
	  return functionColumns;
	}

        /**
         * @param keyColumns The keyColumns to set.
         */
        public void setKeyColumns(ColumnDefinition[] keyColumns) {
                this.keyColumns = keyColumns;
        }
        /**
         * @param listColumns The listColumns to set.
         */
        public void setListColumns(ColumnDefinition[] listColumns) {
                this.listColumns = listColumns;
        }
        /**
         * @param displayColumns The displayColumns to set.
         */
        public void setDisplayColumns(ColumnDefinition[] displayColumns) {
                this.displayColumns = displayColumns;
        }
        /**
         * @param functionColumns The functionColumns to set.
         */
        public void setFunctionColumns(String functionColumns) {
                this.functionColumns = functionColumns;
        }

        /**
         * tableView is initialised to false explicitly; the other booleans get the same false
         * default implicitly.
         */
        private boolean tableView = false;
        private boolean areaView;
        private boolean hasArea;
        private boolean directAccess;
        private AreaDefinition[] defAreas;
        private AreaDefinition[] rightAreas;
        /**
         * dotX, dotY, width and height are set together only through setAreasArea; there are no
         * individual setters.
         */
        private int dotX;
        private int dotY;
        private int width;
        private int height;

        /**
         * @return Returns the tableView.
         */
        public boolean isTableView() {
                return tableView;
        }
        /**
         * @param tableView The tableView to set.
         */
        public void setTableView(boolean tableView) {
                this.tableView = tableView;
        }
        /**
         * @return Returns the areaView.
         */
        public boolean isAreaView() {
                return areaView;
        }
        /**
         * @param areaView The areaView to set.
         */
        public void setAreaView(boolean areaView) {
                this.areaView = areaView;
        }
        /**
         * @return Returns the hasArea.
         */
        public boolean isHasArea() {
                return hasArea;
        }
        /**
         * @param hasArea The hasArea to set.
         */
        public void setHasArea(boolean hasArea) {
                this.hasArea = hasArea;
        }
        /**
         * @return Returns the directAccess.
         */
        public boolean isDirectAccess() {
                return directAccess;
        }

        /**
         * @param directAccess The directAccess to set.
         */
        public void setDirectAccess(boolean directAccess) {
                this.directAccess = directAccess;
        }
        /**
         * @return Returns the defAreas.
         */
        public AreaDefinition[] getDefAreas() {
                return defAreas;
        }
        /**
         * @param defAreas The defAreas to set.
         */
        public void setDefAreas(AreaDefinition[] defAreas) {
                this.defAreas = defAreas;
        }
        /**
         * @return Returns the rightAreas.
         */
        public AreaDefinition[] getRightAreas() {
                return rightAreas;
        }
        /**
         * @param rightAreas The rightAreas to set.
         */
        public void setRightAreas(AreaDefinition[] rightAreas) {
                this.rightAreas = rightAreas;
        }
        /**
         * @return Returns the dotX.
         */
        public int getDotX() {
                return dotX;
        }
        /**
         * @param areasArea The areasArea to set.
         */
        public void setAreasArea(int[] areasArea) {
                // Only a non-null array of exactly four ints is taken, read as {x, y, width,
                // height}; e.g. {10, 20, 300, 200} gives dotX 10, dotY 20, width 300, height 200.
                // Any other input is ignored silently and earlier values, default 0, stay
                // unchanged.
                if ((areasArea != null) && (areasArea.length == 4 )) {
                        dotX = areasArea[0];
                        dotY = areasArea[1];
                        width = areasArea[2];
                        height = areasArea[3];
                }
        }
        /**
         * @return Returns the dotY.
         */
        public int getDotY() {
                return dotY;
        }
        /**
         * @return Returns the width.
         */
        public int getWidth() {
                return width;
        }
        /**
         * @return Returns the height.
         */
        public int getHeight() {
                return height;
        }
}
