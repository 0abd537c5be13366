package com.ralvafen.foundation.app.sys.locale.workday.ctrl;

/**
 * The days counted from a month (hiddenYear, hiddenMonth), of a region (category "1") or of an
 * organisation.
 */
public class DiffWorkdaysForm extends ModifyWorkdaysForm {
	/**
	 * Stored as given, so the caller's array is kept rather than a copy.
	 */
	private int[] days;

	public int[] getDays() {
		return days;
	}

	public void setDays(int[] days) {
		this.days = days;
	}
}
