package com.ralvafen.pub.ccp.meta.update.form;

import org.apache.struts.upload.FormFile;

/**
 * The uploaded metadata file, and the name of the temporary file it is saved to; the BOs it
 * selects are checked like an export selection.
 */
public class ImportForm extends ExportForm {

	private static final long serialVersionUID = 1L;

	private FormFile file;
	/**
	 * Absolute path of the temporary copy. It is set by saveImportFile only after the upload has
	 * been copied.
	 */
	private String tmpFileName;

	public FormFile getFile() {
		return file;
	}

	public void setFile(FormFile file) {
		this.file = file;
	}

	public String getTmpFileName() {
		return tmpFileName;
	}

	public void setTmpFileName(String tmpFileName) {
		this.tmpFileName = tmpFileName;
	}
}
