/*
 * Holds a page's id and name together with a list of ImageVO entries; identity, hashing and the
 * string form rely on pageId alone.
 */
package com.ralvafen.foundation.app.navigationbar.ds;


import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Description: This is VO class.
 * <p>
 * </p>
 */

public class PageVO {
  public static String PAGEID = "pageId";
  private Long pageId;
  public static String PAGENAME = "pageName";
  private String pageName;
  /**
   * Starts as an empty list, so addImage works on a new instance without setting a list first.
   */
  private List images = new ArrayList();

  public List getImages() {
    return images;
  }

  /**
   * Replaces the list reference; after passing null, a later addImage throws NullPointerException.
   */
  public void setImages(List images) {
    this.images = images;
  }

  public void addImage(ImageVO vo) {
    images.add(vo);
  }

  /** default constructor */
  public PageVO() {
  }

  public Long getPageId() {
    return pageId;
  }

  public void setPageId(Long pageId) {
    this.pageId = pageId;
  }

  public String getPageName() {
    return pageName;
  }

  public void setPageName(String pageName) {
    this.pageName = pageName;
  }

  public String toString() {
    return new ToStringBuilder(this).append("pageId", getPageId()).toString();
  }

  /**
   * When both pageId values are null, the VOs compare equal under EqualsBuilder; pageName and
   * images play no part.
   */
  public boolean equals(Object other) {
    // Equality is tested against PageVO instances by pageId alone.
    if (!(other instanceof PageVO)) {
      return false;
    }
    PageVO castOther = (PageVO) other;
    return new EqualsBuilder().append(this.getPageId(), castOther.getPageId())
        .isEquals();
  }

  public int hashCode() {
    return new HashCodeBuilder().append(getPageId()).toHashCode();
  }
}
