package com.ralvafen.foundation.web.faces.filter;

import javax.servlet.http.HttpServletRequest;

/**
 * A multipart (file upload) request: the form fields are read as parameters and each uploaded file
 * is kept as a FileItem under its field name (getFileItem), which the file upload field decodes.
 * The parsing is Tomahawk's.
 */
public class MultipartRequestWrapper extends org.apache.myfaces.webapp.filter.MultipartRequestWrapper {

	public MultipartRequestWrapper(HttpServletRequest request, long maxSize, int thresholdSize, String repositoryPath) {
		super(request, maxSize, thresholdSize, repositoryPath);
	}
}
