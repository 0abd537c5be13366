/*
 * Holds the stored settings of an information form section: a creation script string, a linked
 * data source id and a set of form groups, added to the data-component fields. The formGroups set
 * is kept non-null, because the constructors keep the default empty set when given null and the
 * setter swaps null for a new empty set. Cloning takes two steps in a fixed order. entitySelfClone
 * saves a renamed copy and records its id. setNextCloneObjs then reloads that copy by the id and
 * queues a copy of each original form group, attached to the new form.
 */
package com.ralvafen.pub.wincony.ui.model;

import com.ralvafen.foundation.module.util.beanutils.BeanUtils;
import com.ralvafen.pub.wincony.utils.CommonUtils;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * 信息表单组件
 * 
 */
public class WcSmartForm extends WcDataComponent implements Serializable {

	private String onCreate;
	
	private Long dataSourceId;
	
	/**
	 * Starts as an empty set, so getFormGroups and the clone loop can iterate without a null
	 * check.
	 */
	private Set formGroups = new HashSet();

	public WcSmartForm(String name, Long sectionType, Boolean isCommon,
			Integer width, Integer height, String title, Boolean readonly,
			String customSectionUrl, String visibleCondition,
			WcDataModel dataModel, Set displayItems, Set operStatus,
			String onCreate, Set formGroups) {
		super(name, sectionType, isCommon, width, height, title, readonly,
				customSectionUrl, visibleCondition, dataModel, displayItems,
				operStatus);
		this.onCreate = onCreate;
		// A null argument keeps the default empty set rather than overwriting it.
		if(formGroups != null) this.formGroups= formGroups;
	}

	/**
	 * default constructor
	 */
	public WcSmartForm() {
	
	}

	public WcSmartForm(Set displayItems, Set operStatus, Set formGroups) {
		super(displayItems, operStatus);
		if(formGroups != null) this.formGroups= formGroups;
	}

	
	public String getOnCreate() {
		return onCreate;
	}

	public void setOnCreate(String onCreate) {
		this.onCreate = onCreate;
	}



	/**
	 * @return the formGroups
	 */
	public Set getFormGroups() {
		return formGroups;
	}

	/**
	 * @param formGroups the formGroups to set
	 */
	public void setFormGroups(Set formGroups) {
		// Turning null into a fresh empty set keeps formGroups non-null; entitySelfClone relies on
		// this when it clears the copy's groups.
		if(formGroups == null)this.formGroups = new HashSet();
		else this.formGroups = formGroups;
	}

	public String toString() {
		return new ToStringBuilder(this).append("pageSectionId",
				this.getPageSectionId()).toString();
	}

	/**复制信息表单详细信息。
	 * @throws Exception
	 */
	protected void entitySelfClone(Collection c) throws Exception {
		// The copy starts with this form's bean properties, then its three child collections are
		// cleared before saving. The form groups are copied separately in setNextCloneObjs.
		WcSmartForm newObj = (WcSmartForm)BeanUtils.cloneBean(this);		
		//设置实体信息表单组件为空。
		newObj.setDisplayItems(null);
		newObj.setFormGroups(null);
		newObj.setOperStatus(null);
		
		//显示条件中的信息组件引用要修改。
		newObj.setVisibleCondition(CommonUtils.replaceSectionName(
				newObj.getVisibleCondition(),this.oldName,this.cloneName));
		newObj.setName(this.cloneName);
		// The id returned by save is kept in newCloneObjID, so this step must run before
		// setNextCloneObjs, which loads the new form by that id.
		this.newCloneObjID = session.save(newObj);
	}
	/**复制信息表单里边的表单组出来
	 * @throws Exception
	 */
	protected void setNextCloneObjs() throws Exception {
		super.setNextCloneObjs();
		//先通过ID重新加载新的组件对象。
		WcSmartForm smartForm=(WcSmartForm)session.load(WcSmartForm.class,
				 this.newCloneObjID);
		// Iterates this original form's groups, not the copy's, whose set was emptied before it
		// was saved.
		Iterator iter = this.getFormGroups().iterator();
		
		while (iter.hasNext()) {
			WcFormGroup group = (WcFormGroup) iter.next();
			WcFormGroup cloneGroup = (WcFormGroup)BeanUtils.cloneBean(group);
			// Each group copy is pointed at the reloaded new form, so it belongs to the clone and
			// not to the original.
			cloneGroup.setWebForm(smartForm);
			nextCloneObjs.add(cloneGroup);
		}

	}

	/**
	 * 关联的数据源编号
	 * @return the dataSourceId
	 */
	public Long getDataSourceId() {
		return dataSourceId;
	}

	/**
	 * 关联的数据源编号
	 * @param dataSourceId the dataSourceId to set
	 */
	public void setDataSourceId(Long dataSourceId) {
		this.dataSourceId = dataSourceId;
	}
	
}
