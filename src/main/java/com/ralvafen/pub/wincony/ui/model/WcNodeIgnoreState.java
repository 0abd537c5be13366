/*
 * Records, for one data model node and one page id, whether that node is ignored, with stateId as
 * its identifier. Cloning copies the object with the BeanUtils from com.ralvafen.pub.util, not the
 * beanutils class the sibling entities import. The copy is saved through session and its
 * identifier is kept in newCloneObjID.
 */
package com.ralvafen.pub.wincony.ui.model;

import com.ralvafen.pub.util.BeanUtils;

import java.io.Serializable;
import java.util.Collection;

import org.apache.commons.lang.builder.ToStringBuilder;

public class WcNodeIgnoreState extends BaseCloneEntity implements Serializable {

	/** identifier field */
	private Long stateId;

	/** persistent field */
	private Boolean ignore;

	/** persistent field */
	private Long pageId;

	/** persistent field */
	private WcDataModelNode node;

	/** full constructor */
	public WcNodeIgnoreState(Boolean ignore, Long pageId, WcDataModelNode node) {
		// stateId is not an argument and stays null until setStateId is called.
		this.ignore = ignore;
		this.pageId = pageId;
		this.node = node;
	}

	/** default constructor */
	public WcNodeIgnoreState() {
	}

	public Long getStateId() {
		return this.stateId;
	}

	public void setStateId(Long stateId) {
		this.stateId = stateId;
	}

	public Boolean getIgnore() {
		return this.ignore;
	}

	public void setIgnore(Boolean ignore) {
		this.ignore = ignore;
	}

	public Long getPageId() {
		return this.pageId;
	}

	public void setPageId(Long pageId) {
		this.pageId = pageId;
	}

	public WcDataModelNode getNode() {
		return this.node;
	}

	public void setNode(WcDataModelNode node) {
		this.node = node;
	}

	public String toString() {
		return new ToStringBuilder(this).append("stateId", getStateId())
				.toString();
	}

	protected void entitySelfClone(Collection c) throws Exception {
		WcNodeIgnoreState ignoreState = (WcNodeIgnoreState) BeanUtils
				.cloneBean(this);
		newCloneObjID = session.save(ignoreState);
	}

}
