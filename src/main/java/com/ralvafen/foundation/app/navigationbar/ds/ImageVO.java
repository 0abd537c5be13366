/*
 * Carries one image's ids, URL, location and module name, plus nested PageVO and CategoryVO slots
 * for related data. Equality, hashing and the string form use imageId only.
 */
package com.ralvafen.foundation.app.navigationbar.ds;


import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Description: This is VO class.
 * <p>
 * </p>
 */
public class ImageVO {

  public static String IMAGEID = "imageId";
  private Long imageId;

  public static String MODULEID = "moduleId";
  /**
   * Stored as a String here, while CategoryVO keeps its module id as a Long.
   */
  private String moduleId;

  /**
   * The key string differs from the field name categoryId.
   */
  public static String CATEGORYID = "flowId";
  private Long categoryId;

  public static String PAGEID = "pageId";
  private Long pageId;

  public static String IMAGEURL = "imageUrl";
  private String imageUrl;
  /**
   * Starts at 0, so a VO built by either constructor reports location 0 until it is set.
   */
  private Long location = new Long(0);

  /**
   * ImageDSImpl's load and findImageVOByMC fill this from the image's page.
   */
  private PageVO pageVO;

  private CategoryVO categoryVO;

  private String moduleName;

  public CategoryVO getCategoryVO() {
    return categoryVO;
  }

  public void setCategoryVO(CategoryVO categoryVO) {
    this.categoryVO = categoryVO;
  }

  public PageVO getPageVO() {
    return pageVO;
  }

  public void setPageVO(PageVO pageVO) {
    this.pageVO = pageVO;
  }

  public ImageVO() {
  }

  /**
   * Leaves imageUrl, moduleName and both nested VOs null. The flowId argument is stored as
   * categoryId.
   */
  public ImageVO(Long imageId, String moduleId, Long flowId, Long pageId) {
    this.imageId = imageId;
    this.moduleId = moduleId;
    this.categoryId = flowId;
    this.pageId = pageId;
  }

  public Long getImageId() {
    return imageId;
  }

  public void setImageId(Long imageId) {
    this.imageId = imageId;
  }

  public String getModuleId() {
    return moduleId;
  }

  public void setModuleId(String moduleId) {
    this.moduleId = moduleId;
  }

  public Long getCategoryId() {
    return categoryId;
  }

  public void setCategoryId(Long flowId) {
    this.categoryId = flowId;
  }

  public Long getPageId() {
    return pageId;
  }

  public void setPageId(Long pageId) {
    this.pageId = pageId;
  }

  public String getImageUrl() {
    return imageUrl;
  }

  public void setImageUrl(String pageUrl) {
    this.imageUrl = pageUrl;
  }

  public String toString() {
    return new ToStringBuilder(this).append("imageId", getImageId()).toString();
  }

  /**
   * When both imageId values are null, the VOs compare equal, because EqualsBuilder treats two
   * nulls as equal. A null or non-ImageVO argument gives false.
   */
  public boolean equals(Object other) {
    // Equality is tested against ImageVO instances by imageId alone.
    if (!(other instanceof ImageVO)) {
      return false;
    }
    ImageVO castOther = (ImageVO) other;
    return new EqualsBuilder().append(this.getImageId(),
        castOther.getImageId()).isEquals();
  }

  /**
   * Uses the same single field as equals, so the equals/hashCode contract holds.
   */
  public int hashCode() {
    return new HashCodeBuilder().append(getImageId()).toHashCode();
  }

  public String getModuleName() {
    return moduleName;
  }

  public void setModuleName(String moduleName) {
    this.moduleName = moduleName;
  }

  public Long getLocation() {
    return location;
  }

  public void setLocation(Long location) {
    this.location = location;
  }
}
