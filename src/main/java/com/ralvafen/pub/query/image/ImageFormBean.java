/*
 * Mutable bean carrying one image record's fields between the query layer and a form: file code,
 * numeric image id, type name with its type key, scan time and a real name. Every property is a
 * plain getter/setter pair with no validation, so String fields stay null until assigned.
 */
package com.ralvafen.pub.query.image;

public class ImageFormBean {
  private String fileCode;
  /**
   * Primitive long, so an id that was never set reads as 0 rather than null.
   */
  private long imageId;
  private String imageType;
  private String scanTime;
  private String realName;
  //imageType在image_type表中的主键id
  private String imageTypeId;
  
  public ImageFormBean() {

  }
  public String getFileCode() {
    return fileCode;
  }
  public void setFileCode(String fileCode) {
    this.fileCode = fileCode;
  }
  public long getImageId() {
    return imageId;
  }
  public void setImageId(long imageId) {
    this.imageId = imageId;
  }
  public String getImageType() {
    return imageType;
  }
  public void setImageType(String imageType) {
    this.imageType = imageType;
  }
  public String getScanTime() {
    return scanTime;
  }
  public void setScanTime(String scanTime) {
    this.scanTime = scanTime;
  }
  public String getRealName() {
    return realName;
  }
  public void setRealName(String realName) {
    this.realName = realName;
  }
  public String getImageTypeId() {
    return imageTypeId;
  }
  public void setImageTypeId(String imageTypeId) {
    this.imageTypeId = imageTypeId;
  }

}
