/*
 * Declares a file upload input component with a type identifier constant; it reports no client
 * component class and no client library source.
 */
package com.ralvafen.foundation.web.taglib.upload;

import com.ralvafen.foundation.web.taglib.base.EBaoUIInputBase;

/**  FileUpload component
 */
public class HtmlFileUploadComponent extends EBaoUIInputBase{

	
	public static final String FILEUPLOAD_COMPONENT = "com.ralvafen.foundation.taglibs.FileUploadComponent";
	
    public String getClientComponentClassName() {
        return null;
    }

    public String getClientLibrarySource() {
        return null;
    }
    
}
