package com.ralvafen.pub.util.fileupload;

import java.io.IOException;
import java.io.InputStream;

/**
 * <p>
 * Description: FileItem, a wrapper of a single file or an item in an HTML form field
 * </p>
 */

public class FileItem {

  /**
   * Foundation item that every accessor forwards to; it is set once in the constructor.
   */
  private com.ralvafen.foundation.module.util.fileupload.FileItem fileItem;

  /**
   * The wrapped item is not null-checked, so a null argument only fails on the first accessor
   * call.
   */
  public FileItem(com.ralvafen.foundation.module.util.fileupload.FileItem fileItem) {
    this.fileItem = fileItem;
  }

  /**
   * Return true if the item is in an HTML form field, and false if it is a file data that was
   * uploaded.
   * @return boolean
   */
  public boolean isFormField() {
    return fileItem.isFormField();
  }

  /**
   * Return size. parameter in bytes.
   * @return long
   */
  public long getSize() {
    return fileItem.getSize();
  }

  /**
   * The file field name or the html element name.
   * @return String
   */
  public String getFieldName() {
    return fileItem.getFieldName();
  }

  /**
   * The original file name in the user's filesystem.
   * @return String
   */
  public String getFileName() {
    return fileItem.getFileName();
  }

  /**
   * The content type passed by the browser or null if not defined.
   * @return String
   */
  public String getContentType() {
    return fileItem.getContentType();
  }

  /**
   * Return the contents of the file as byte array.
   * @return byte[]
   */
  public byte[] get() throws IOException {
    // Returns the whole item in memory, so large uploads should use getInputStream instead.
    return fileItem.get();
  }

  /**
   * Return the contents of the file as a String.
   * @return String
   */
  public String getString() throws IOException {
    return fileItem.getString();
  }

  /**
   * Returns an input stream for reading the contents of the file.
   * @return InputStream
   */
  public InputStream getInputStream() throws IOException {
    return fileItem.getInputStream();
  }

}
