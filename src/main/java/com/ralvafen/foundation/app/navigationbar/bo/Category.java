/*
 * Navigation-bar category object that is converted to and from TNbiCategory with
 * BeanUtils.copyProperties, with persistence handled by TNbiCategoryDelegateExt. Equality,
 * hashCode and toString all depend only on categoryId. The lookups fill a new Category from the
 * loaded record, and save and update fill a new TNbiCategory before calling the delegate. remove
 * deletes the category's images before the category itself. Copy failures are rethrown as
 * GenericException through ExceptionFactory.parse.
 */
package com.ralvafen.foundation.app.navigationbar.bo;

import com.ralvafen.foundation.app.navigationbar.data.TNbiCategory;
import com.ralvafen.foundation.app.navigationbar.data.ext.TNbiCategoryDelegateExt;
import com.ralvafen.foundation.app.navigationbar.data.ext.TNbiImageDelegateExt;
import com.ralvafen.pub.framework.ExceptionFactory;
import com.ralvafen.pub.framework.GenericException;
import com.ralvafen.pub.util.BeanUtils;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class Category implements Serializable{

	//项目类别ID
	public static String CATEGORYID = "flowId";
	/**
	 * Identity of a Category; because EqualsBuilder treats two nulls as equal, two unsaved
	 * instances with null ids compare equal.
	 */
	private Long categoryId;

	//项目类别名称
	public static String CATEGORYNAME = "flowName";
	private String categoryName;
	
	//系统ID
	public static String MODULEID = "moduleId";
	private Long moduleId;

	/**
	 * @return Returns the flowId.
	 */
	public Long getCategoryId() {
		return categoryId;
	}
	/**
	 * @param flowId The flowId to set.
	 */
	public void setCategoryId(Long flowId) {
		this.categoryId = flowId;
	}
	/**
	 * @return Returns the flowName.
	 */
	public String getCategoryName() {
		return categoryName;
	}
	/**
	 * @param flowName The flowName to set.
	 */
	public void setCategoryName(String flowName) {
		this.categoryName = flowName;
	}
	
	/**
	 * @return the moduleId
	 */
	public Long getModuleId() {
		return moduleId;
	}
	
	/**
	 * @param moduleId the moduleId to set
	 */
	public void setModuleId(Long moduleId) {
		this.moduleId = moduleId;
	}
	
	public String toString() {
		// Shows only categoryId; the name and module are left out.
		return new ToStringBuilder(this).append("categoryId", getCategoryId())
				.toString();
	}

	public boolean equals(Object other) {
		// instanceof is false for null, so equals(null) returns false.
		if (!(other instanceof Category))
			return false;
		Category castOther = (Category) other;
		return new EqualsBuilder().append(this.getCategoryId(),
				castOther.getCategoryId()).isEquals();
	}

	public int hashCode() {
		return new HashCodeBuilder().append(getCategoryId()).toHashCode();
	}
	
	public static Category findTNbiCategoryByName(String categoryName) throws GenericException {
		TNbiCategory tNbiCategory = null;
	    tNbiCategory = TNbiCategoryDelegateExt.findTNbiCategoryByName(categoryName);
	    Category category = new Category();
	    try{
        	// The new Category is passed first and the looked-up TNbiCategory second.
        	BeanUtils.copyProperties(category,tNbiCategory);
         }catch(Exception e) {
             throw ExceptionFactory.parse(e);
         }
        return category;
	}
	
    public static Long save(Category category) throws GenericException {
        TNbiCategory tNbiCategory = new TNbiCategory();
         try{
            BeanUtils.copyProperties(tNbiCategory,category);
        }catch(Exception e) {
            throw ExceptionFactory.parse(e);
        }
        // Returns the Long given back by the delegate's create.
        return TNbiCategoryDelegateExt.create(tNbiCategory);
    }
    
    /**
     * 更新项目类别信息
     * @param category
     * @throws GenericException
     */
    public static void update(Category category) throws GenericException {
        TNbiCategory tNbiCategory = new TNbiCategory();
         try{
            // The TNbiCategory is built from scratch, so update sends every copied property,
            // including null ones.
            BeanUtils.copyProperties(tNbiCategory,category);
        }catch(Exception e) {
            throw ExceptionFactory.parse(e);
        }
        TNbiCategoryDelegateExt.update(tNbiCategory);
    }
    
    
    /**
     * 删除项目类别和相关联图片
     * @param categoryId
     * @throws GenericException
     */
    public static void remove(Long categoryId) throws GenericException {
        // Images that belong to the category are removed first, so if that step throws, the
        // category row is left in place.
        TNbiImageDelegateExt.removeByCategoryId(categoryId);
        TNbiCategoryDelegateExt.remove(categoryId);
    }
    
    public static Category load(Long categoryId) throws GenericException {
        TNbiCategory tNbiCategory = null;
	    // Whatever load returns is passed straight to the copy with no null check.
	    tNbiCategory = TNbiCategoryDelegateExt.load(categoryId);
	    Category category = new Category();
	    try{
        	BeanUtils.copyProperties(category,tNbiCategory);
         }catch(Exception e) {
             throw ExceptionFactory.parse(e);
         }
        return category;
	}

}
