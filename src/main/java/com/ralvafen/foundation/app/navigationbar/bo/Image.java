/*
 * Navigation-bar image object mirrored by TNbiImage, with static helpers that copy properties
 * through BeanUtils and hand persistence to TNbiImageDelegateExt. Equality, hashCode and toString
 * use only imageId. findTNbiImageByMPC turns the delegate's list for a module, page and category
 * into Image objects. save, update and load convert single objects in one direction or the other.
 * Copy failures become GenericException through ExceptionFactory.parse.
 */
package com.ralvafen.foundation.app.navigationbar.bo;

import com.ralvafen.foundation.app.navigationbar.data.TNbiImage;
import com.ralvafen.foundation.app.navigationbar.data.ext.TNbiImageDelegateExt;
import com.ralvafen.pub.framework.ExceptionFactory;
import com.ralvafen.pub.framework.GenericException;
import com.ralvafen.pub.util.BeanUtils;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class Image implements Serializable{
	
	//图片ID
	public static String IMAGEID = "imageId";
	/**
	 * Identity of an Image; two instances whose imageId is null compare equal.
	 */
	private Long imageId;	

	//系统ID
	public static String MODULEID = "moduleId";
	/**
	 * Held as a String here, while Category keeps its moduleId as a Long.
	 */
	private String moduleId;

	//系统内项目类别ID
	public static String FLOWID = "flowId";
	/**
	 * Filled from the constructor's flowId argument and from setCategoryId.
	 */
	private Long categoryId;

	//系统内页面ID
	public static String PAGEID = "pageId";
	private Long pageId;

	//图片路径
	public static String IMAGEURL = "imageUrl";
	private String imageUrl;

	//显示顺序
	private Long location;
	
	public Image(){

	}
	public Long getLocation() {
		return location;
	}
	public void setLocation(Long location) {
		this.location = location;
	}
	
	/**
	 * imageUrl is not among the arguments and stays null until setImageUrl is called.
	 */
	public Image(Long imageId, String moduleId, Long flowId,
			Long pageId,Long location) {
		this.imageId = imageId;
		this.moduleId = moduleId;
		this.categoryId = flowId;
		this.pageId = pageId;
		this.location = location;
	}
	
	/**
	 * @return imageId
	 */
	public Long getImageId() {
		return imageId;
	}
	
	/**
	 * @param imageId
	 */
	public void setImageId(Long imageId) {
		this.imageId = imageId;
	}
	
	/**
	 * @return moduleId
	 */
	public String getModuleId() {
		return moduleId;
	}
	
	/**
	 * @param moduleId
	 */
	public void setModuleId(String moduleId) {
		this.moduleId = moduleId;
	}

	/**
	 * @return flowId
	 */
	public Long getCategoryId() {
		return categoryId;
	}
	
	/**
	 * @param flowId
	 */
	public void setCategoryId(Long flowId) {
		this.categoryId = flowId;
	}
	
	/**
	 * @return pageId
	 */
	public Long getPageId() {
		return pageId;
	}
	
	/**
	 * @param pageId
	 */
	public void setPageId(Long pageId) {
		this.pageId = pageId;
	}
	
	/**
	 * @return imageUrl
	 */
	public String getImageUrl() {
		return imageUrl;
	}
	
	/**
	 * @param pageUrl
	 */
	public void setImageUrl(String pageUrl) {
		// The pageUrl parameter is stored as imageUrl.
		this.imageUrl = pageUrl;
	}

	public String toString() {
		// Shows only imageId.
		return new ToStringBuilder(this).append("imageId", getImageId())
				.toString();
	}

	public boolean equals(Object other) {
		// instanceof is false for null, so equals(null) returns false.
		if (!(other instanceof Image))
			return false;
		Image castOther = (Image) other;
		return new EqualsBuilder().append(this.getImageId(),
				castOther.getImageId()).isEquals();
	}

	public int hashCode() {
		return new HashCodeBuilder().append(getImageId()).toHashCode();
	}

	public static List findTNbiImageByMPC(String moduleId, Long pageId, Long categoryId) throws GenericException {
		// The delegate receives the arguments in module, page, category order, which differs from
		// the order of this method's parameters.
		List imageList = TNbiImageDelegateExt.findTNbiImageByMPC(moduleId,pageId,categoryId);
		Image image = new Image();
        try{
            // copyCollection builds Image instances from the delegate's elements and replaces the
            // raw list; the result is a raw List that callers must cast.
            imageList = (List)BeanUtils.copyCollection(Image.class,imageList);
        }catch(Exception e) {
            throw ExceptionFactory.parse(e);
        }
        return imageList;
	}

	public static Long save(Image image) throws GenericException {
		TNbiImage tNbiImage = new TNbiImage();
		try{
			// The new TNbiImage is filled from the given Image, then passed to create, whose Long
			// result is returned.
			BeanUtils.copyProperties(tNbiImage,image);
		}catch(Exception e) {
			throw ExceptionFactory.parse(e);
		}
		return TNbiImageDelegateExt.create(tNbiImage);
	}

	public static void update(Image image) throws GenericException {
		TNbiImage tNbiImage = new TNbiImage();
		try{
			// The TNbiImage is built fresh, so update sends every copied property, including null
			// ones.
			BeanUtils.copyProperties(tNbiImage,image);
		}catch(Exception e) {
			throw ExceptionFactory.parse(e);
		}
		TNbiImageDelegateExt.update(tNbiImage);
	}

	public static void remove(Long imageId) throws GenericException {
		// Deletes only this image row; categories and pages are not touched.
		TNbiImageDelegateExt.remove(imageId);
	}

	public static Image load(Long imageId) throws GenericException {
		TNbiImage tNbiImage = null;
	    // Whatever load returns is copied into a new Image with no null check.
	    tNbiImage = TNbiImageDelegateExt.load(imageId);
	    Image image = new Image();
	    try{
        	BeanUtils.copyProperties(image,tNbiImage);
         }catch(Exception e) {
             throw ExceptionFactory.parse(e);
         }
        return image;
	}
}
