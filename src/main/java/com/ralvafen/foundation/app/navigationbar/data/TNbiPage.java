/*
 * Serializable bean holding a page id and name. equals and hashCode look only at pageId, so beans
 * with equal ids, or with both ids null, are equal even when their names differ.
 */
package com.ralvafen.foundation.app.navigationbar.data;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class TNbiPage implements Serializable {
	/**
	 * Public strings naming the two properties.
	 */
	public static String PAGEID = "pageId";
	private Long pageId;
	public static String PAGENAME = "pageName";
	private String pageName;
	

	public TNbiPage() {
		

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
 

	/**
	 * Only pageId goes into the string; the name is left out.
	 */
	public String toString() {
		return new ToStringBuilder(this).append("pageId", getPageId())
				.toString();
	}

	public boolean equals(Object other) {
		if (!(other instanceof TNbiPage))
			return false;
		TNbiPage castOther = (TNbiPage) other;
		return new EqualsBuilder().append(this.getPageId(),
				castOther.getPageId()).isEquals();
	}

	public int hashCode() {
		return new HashCodeBuilder().append(getPageId()).toHashCode();
	}

}
