/*
 * Carries a category's id, name and module id to the data-service layer; equals, hashCode and
 * toString all rely on categoryId only.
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
public class CategoryVO {
  /**
   * The key string held here differs from the field name categoryId.
   */
  public static String CATEGORYID = "flowId";
  private Long categoryId;

  public static String CATEGORYNAME = "flowName";
  private String categoryName;
  public static String MODULEID = "moduleId";
  private Long moduleId;

  /** default constructor */
  public CategoryVO() {
  }

  public Long getCategoryId() {
    return categoryId;
  }

  public void setCategoryId(Long flowId) {
    this.categoryId = flowId;
  }

  public String getCategoryName() {
    return categoryName;
  }

  public void setCategoryName(String flowName) {
    this.categoryName = flowName;
  }

  public Long getModuleId() {
    return moduleId;
  }

  public void setModuleId(Long moduleId) {
    this.moduleId = moduleId;
  }

  public String toString() {
    return new ToStringBuilder(this).append("categoryId", getCategoryId())
        .toString();
  }

  /**
   * When both categoryId values are null, the objects compare equal, because EqualsBuilder treats
   * two nulls as equal. A null argument fails the instanceof test and returns false.
   */
  public boolean equals(Object other) {
    // Equality is tested against CategoryVO instances by categoryId alone.
    if (!(other instanceof CategoryVO)) {
      return false;
    }
    CategoryVO castOther = (CategoryVO) other;
    return new EqualsBuilder().append(this.getCategoryId(),
        castOther.getCategoryId()).isEquals();
  }

  /**
   * Hashes the same single field that equals compares, so VOs equal by id share a hash code.
   */
  public int hashCode() {
    return new HashCodeBuilder().append(getCategoryId()).toHashCode();
  }
}
