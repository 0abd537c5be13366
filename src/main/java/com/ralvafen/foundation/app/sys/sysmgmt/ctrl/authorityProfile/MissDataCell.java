package com.ralvafen.foundation.app.sys.sysmgmt.ctrl.authorityProfile;

/**
 * A cell of an uploaded authority-profile sheet that failed a check: sheet, column x, row y and the reason.
 */
public class MissDataCell {

	private String sheetName;
	/**
	 * x is the column index and y the row index, both zero-based, as setComments passes them to
	 * getCell and getRow.
	 */
	private int x;
	private int y;
	private String errorMessage;

	public String getSheetName() {
		return sheetName;
	}

	public void setSheetName(String sheetName) {
		this.sheetName = sheetName;
	}

	public int getX() {
		return x;
	}

	public void setX(int x) {
		this.x = x;
	}

	public int getY() {
		return y;
	}

	public void setY(int y) {
		this.y = y;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}
}
