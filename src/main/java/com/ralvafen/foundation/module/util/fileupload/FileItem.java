/*
 * Wraps one parsed commons-fileupload item and forwards each getter to it, so callers use this
 * package's type rather than the library's. getFileName maps to the library's getName.
 */
package com.ralvafen.foundation.module.util.fileupload;

import java.io.IOException;
import java.io.InputStream;

public class FileItem {

	public FileItem(org.apache.commons.fileupload.FileItem fileItem) {
		this.fileItem = fileItem;
	}

	public boolean isFormField() {
		return fileItem.isFormField();
	}
	
	public long getSize(){
		return fileItem.getSize();
	}

	public String getFieldName() {
		return fileItem.getFieldName();
	}

	public String getFileName() {
		return fileItem.getName();
	}

	public String getContentType() {
		return fileItem.getContentType();
	}

	public byte[] get() throws IOException {
		return fileItem.get();
	}

	public String getString() throws IOException {
		return fileItem.getString();
	}

	public InputStream getInputStream() throws IOException {
		return fileItem.getInputStream();
	}

	/**
	 * Set only by the constructor and used by every getter without a null check.
	 */
	private org.apache.commons.fileupload.FileItem fileItem = null;
}
