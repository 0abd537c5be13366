/*
 * Parses a multipart HTTP request with commons-fileupload's DiskFileUpload, keeps only the file
 * parts as wrapped FileItem objects, and can return just the first one. Each instance owns its
 * parser, whose repository is Env.TEMP_PATH, so setSizeMax only affects requests parsed later by
 * that same instance.
 */
package com.ralvafen.foundation.module.util.fileupload;

import com.ralvafen.foundation.common.config.Env;
import com.ralvafen.foundation.core.logging.Log;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.fileupload.DiskFileUpload;

public class FileUpload {

	public FileUpload() {
		diskFileUpload = new DiskFileUpload();
		diskFileUpload.setRepositoryPath(Env.TEMP_PATH);
	}

	public void setSizeMax(long sizeMax) {
		diskFileUpload.setSizeMax(sizeMax);
	}

	/**
	 * Returns null when the request has no file part; otherwise it returns the first file part in
	 * request order.
	 */
	public FileItem uploadFirstFile(HttpServletRequest req) throws Exception {
		Collection files = uploadAllFiles(req);
		Iterator fileIter = null;
		if (files != null) {
			logger.info("file list size is : " + files.size());
			fileIter = files.iterator();
			if (fileIter.hasNext())
				return (FileItem) fileIter.next();
		}
		return null;
	}

	public Collection uploadAllFiles(HttpServletRequest req) throws Exception {
		// Each call parses the request body, so the parts are read once per call.
		List tempList = diskFileUpload.parseRequest(req);
		logger.info("form fields list size is : " + tempList.size());
		ArrayList fileList = new ArrayList();
		org.apache.commons.fileupload.FileItem tempFileItem = null;
		for (int i = 0; i < tempList.size(); i++) {
			tempFileItem = (org.apache.commons.fileupload.FileItem) tempList
					.get(i);
			logger.info("form field name is : " + tempFileItem.getFieldName());
			// Plain form fields are only logged and dropped; file parts are wrapped in the order
			// the parser returned them.
			if (!tempFileItem.isFormField()) {
				fileList.add(new FileItem(tempFileItem));
			}
		}
		return fileList;
	}

	private static Log logger = Log.getLogger(FileUpload.class);

	private DiskFileUpload diskFileUpload = null;

}
