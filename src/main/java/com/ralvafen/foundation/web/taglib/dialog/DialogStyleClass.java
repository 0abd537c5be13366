package com.ralvafen.foundation.web.taglib.dialog;

/**
 * Dialog style classes.
 *
 */
public interface DialogStyleClass {

	/**
	 * Default dialog style class
	 */
	public static final String	DEFAULT_DIALOG_STYLE_CLASS			= "ef-dialog"; 				// .ef-dialog {}

	/**
	 * header class
	 */
	public static final String	DIALOG_HEADER						= "hd";									// .ef-dialog
	// div.hd{}

	/**
	 * body class
	 */
	public static final String	DIALOG_BODY							= "bd";									// .ef-dialog
	// div.bd{}

	/**
	 * footer class
	 */
	public static final String	DIALOG_FOOTER						= "ft";									// .ef-dialog
																		// div.ft{}

}
