package com.ralvafen.pub.util.fileupload;

import com.ralvafen.pub.util.Log;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;

/**
 * <p>
 * Description: wrapper of the foundation file upload util.
 * Class Architecture:#FileUpload->#FileItem.
 * </p>
 */

public class FileUpload {

  /**
   * One foundation uploader per instance, so a size limit set here applies only to uploads through
   * this instance.
   */
  private com.ralvafen.foundation.module.util.fileupload.FileUpload core = new com.ralvafen.foundation.module.util.fileupload.FileUpload();

  /**
   * Customize the max size of a single item that uploaded, passed in parameter is in bytes.
   * @param sizeMax long
   */
  public void setSizeMax(long sizeMax) {
    // Call before uploading; the limit is in bytes.
    core.setSizeMax(sizeMax);
  }

  /**
   * Upload the items of the request and return the first one.
   * @return #FileItem, or null if there is none
   */
  public FileItem uploadFirstFile(HttpServletRequest req) throws Exception {

    // uploadAllFiles never returns null, because it always builds a new list. files.size() is
    // therefore safe before the null check.
    Collection files = this.uploadAllFiles(req);
    Log.info(FileUpload.class, "file list size is : " + files.size());

    Iterator fileIter = null;

    if (files != null) {

      // do attachments upload.
      fileIter = files.iterator();
      // Form fields count as items too, so the first item may be a form field rather than file
      // data; callers should check isFormField.
      if (fileIter.hasNext()) {
        return (FileItem) fileIter.next();
      }
    }
    return null;
  }

  /**
   * Upload a collection of files.
   * @return Collection : items are #FileItem
   */
  public Collection uploadAllFiles(HttpServletRequest req) throws Exception {
    // The log line below calls size() directly, so this assumes the foundation never returns null
    // here.
    Collection tempList = core.uploadAllFiles(req);
    Log.info(FileUpload.class, "form fields list size is : " + tempList.size());
    Collection fileList = new ArrayList();
    Iterator iter = tempList.iterator();
    while (iter.hasNext()) {
      com.ralvafen.foundation.module.util.fileupload.FileItem tempFileItem = (com.ralvafen.foundation.module.util.fileupload.FileItem) iter.next();
      // Each foundation item is wrapped in this package's FileItem. Order follows the foundation
      // collection, and form fields are kept.
      fileList.add(new FileItem(tempFileItem));
    }
    return fileList;
  }
}
