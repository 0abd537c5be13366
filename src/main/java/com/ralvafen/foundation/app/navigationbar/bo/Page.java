/*
 * Navigation-bar page object converted to and from TNbiPage with BeanUtils, with persistence
 * handled by TNbiPageDelegateExt. Equality, hashCode and toString depend only on pageId. Lookups
 * by name or id return a new Page filled from the loaded record, and save and update copy into a
 * fresh TNbiPage first. remove deletes the page's images before the page itself. Copy errors are
 * rethrown as GenericException through ExceptionFactory.parse.
 */
package com.ralvafen.foundation.app.navigationbar.bo;

import com.ralvafen.foundation.app.navigationbar.data.TNbiPage;
import com.ralvafen.foundation.app.navigationbar.data.ext.TNbiImageDelegateExt;
import com.ralvafen.foundation.app.navigationbar.data.ext.TNbiPageDelegateExt;
import com.ralvafen.pub.framework.ExceptionFactory;
import com.ralvafen.pub.framework.GenericException;
import com.ralvafen.pub.util.BeanUtils;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class Page implements Serializable{
	
	//页面ID
	public static String PAGEID = "pageId";
	/**
	 * Identity of a Page; two instances with null ids compare equal.
	 */
	private Long pageId;
	
	//系统内页面名称
	public static String PAGENAME = "pageName";
	private String pageName;

	public Page(){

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
	 * @return pageName
	 */
	public String getPageName() {
		return pageName;
	}
	
	/**
	 * @param pageName
	 */
	public void setPageName(String pageName) {
		this.pageName = pageName;
	}

	public String toString() {
		// Shows only pageId, not pageName.
		return new ToStringBuilder(this).append("pageId", getPageId())
				.toString();
	}

	public boolean equals(Object other) {
		// instanceof is false for null, so equals(null) returns false.
		if (!(other instanceof Page))
			return false;
		Page castOther = (Page) other;
		return new EqualsBuilder().append(this.getPageId(),
				castOther.getPageId()).isEquals();
	}

	public int hashCode() {
		return new HashCodeBuilder().append(getPageId()).toHashCode();
	}

	public static Page findTNbiPageByName(String pageName) throws GenericException {
		TNbiPage tNbiPage = null;
	    // Looks up by name; the result is copied into a new Page with no null check.
	    tNbiPage = TNbiPageDelegateExt.findTNbiPageByName(pageName);
	    Page page = new Page();
	    try{
        	BeanUtils.copyProperties(page,tNbiPage);
         }catch(Exception e) {
             throw ExceptionFactory.parse(e);
         }
        return page;
	}

	public static Long save(Page page) throws GenericException {
		TNbiPage tNbiPage = new TNbiPage();
		try{
			BeanUtils.copyProperties(tNbiPage,page);
		}catch(Exception e) {
			throw ExceptionFactory.parse(e);
		}
		// Returns the Long given back by the delegate's create.
		return TNbiPageDelegateExt.create(tNbiPage);
	}

	public static void update(Page page) throws GenericException {
		TNbiPage tNbiPage = new TNbiPage();
		try{
			// The TNbiPage is built fresh, so update sends every copied property, including null
			// ones.
			BeanUtils.copyProperties(tNbiPage,page);
		}catch(Exception e) {
			throw ExceptionFactory.parse(e);
		}
		TNbiPageDelegateExt.update(tNbiPage);
	}

	public static void remove(Long pageId) throws GenericException {
		// Images on the page are removed first, so if that step throws, the page row stays.
		TNbiImageDelegateExt.removeByPageId(pageId);
		TNbiPageDelegateExt.remove(pageId);
	}

	public static Page load(Long pageId) throws GenericException {
		TNbiPage tNbiPage = null;
	    // Whatever load returns is copied into a new Page with no null check.
	    tNbiPage = TNbiPageDelegateExt.load(pageId);
	    Page page = new Page();
	    try{
        	BeanUtils.copyProperties(page,tNbiPage);
         }catch(Exception e) {
             throw ExceptionFactory.parse(e);
         }
        return page;
	}
}
