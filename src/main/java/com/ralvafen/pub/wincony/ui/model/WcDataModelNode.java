/*
 * Represents one node of a data model tree: a field with its display name, class, scale,
 * precision, table and column, linked to its model, a parent node and sets of child nodes, data
 * items and operation statuses. Cloning runs in two steps through BaseCloneEntity. entitySelfClone
 * saves a copy of this node with empty sets and records its id. setNextCloneObjs then loads that
 * copy and queues unsaved copies of each child node, data item and status, each pointed at the new
 * node. The second step depends on the id set by the first.
 */
package com.ralvafen.pub.wincony.ui.model;

import com.ralvafen.pub.dictionary.model.DtBizFieldType;
import com.ralvafen.pub.util.BeanUtils;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.apache.commons.lang.builder.ToStringBuilder;

public class WcDataModelNode
		extends BaseCloneEntity
		implements
			Serializable
{

	// Fields

	private Long nodeId;
	private Long nodeType;

	private String fieldName;
	private String fieldDisplayName;
	private String className;
	private Integer dataScale;
	private Integer dataPrecision;
	private String tableName;
	private String tableColumnName;

	private WcDataModel dataModel;
	private DtBizFieldType bizFieldType;
	private WcDataModelNode parentNode;

	private String declareInClassName;

	/**
	 * The three sets are non-null after either constructor and after their setters, which swap
	 * null for a new empty HashSet; the clone loops in setNextCloneObjs iterate them without a
	 * null check.
	 */
	private Set childNodes = new HashSet();
	private Set operStatus = new HashSet();
	private Set dataItems = new HashSet();

	/**
	 * Defaults to an empty string rather than null; neither constructor sets it.
	 */
	private String useInForm = "";

	// Constructors

	/** default constructor */
	public WcDataModelNode()
	{
	}

	/** minimal constructor */
	public WcDataModelNode(Set childNodes, Set operStatus)
	{
		// Null arguments keep the empty sets from the field initialisers.
		if (null != childNodes)
			this.childNodes = childNodes;
		if (null != operStatus)
			this.operStatus = operStatus;
	}

	/** full constructor */
	public WcDataModelNode(Long nodeType, String fieldName,
			String fieldDisplayName, String className, Integer dataScale,
			Integer dataPrecision, String tableName, String tableColumnName,
			WcDataModel dataModel, DtBizFieldType bizFieldType,
			String declareInClassName, WcDataModelNode parentNode,
			Set childNodes, Set operStatus, Set dataItems)
	{
		this.nodeType = nodeType;
		this.fieldName = fieldName;
		this.fieldDisplayName = fieldDisplayName;
		this.className = className;
		this.dataScale = dataScale;
		this.dataPrecision = dataPrecision;
		this.tableName = tableName;
		this.tableColumnName = tableColumnName;
		this.dataModel = dataModel;
		this.bizFieldType = bizFieldType;
		this.parentNode = parentNode;
		if (null != childNodes)
			this.childNodes = childNodes;
		if (null != operStatus)
			this.operStatus = operStatus;
		this.declareInClassName = declareInClassName;
		if (null != dataItems)
			this.dataItems = dataItems;
	}

	// Property accessors

	public Long getNodeId()
	{
		return this.nodeId;
	}

	public void setNodeId(Long nodeId)
	{
		this.nodeId = nodeId;
	}

	public Long getNodeType()
	{
		return this.nodeType;
	}

	public void setNodeType(Long nodeType)
	{
		this.nodeType = nodeType;
	}

	public String getFieldName()
	{
		return this.fieldName;
	}

	public void setFieldName(String fieldName)
	{
		this.fieldName = fieldName;
	}

	public String getFieldDisplayName()
	{
		return this.fieldDisplayName;
	}

	public void setFieldDisplayName(String fieldDisplayName)
	{
		this.fieldDisplayName = fieldDisplayName;
	}

	public String getClassName()
	{
		return this.className;
	}

	public void setClassName(String className)
	{
		this.className = className;
	}

	public Integer getDataScale()
	{
		return this.dataScale;
	}

	public void setDataScale(Integer dataScale)
	{
		this.dataScale = dataScale;
	}

	public Integer getDataPrecision()
	{
		return this.dataPrecision;
	}

	public void setDataPrecision(Integer dataPrecision)
	{
		this.dataPrecision = dataPrecision;
	}

	public String getTableName()
	{
		return this.tableName;
	}

	public void setTableName(String tableName)
	{
		this.tableName = tableName;
	}

	public String getTableColumnName()
	{
		return this.tableColumnName;
	}

	public void setTableColumnName(String tableColumnName)
	{
		this.tableColumnName = tableColumnName;
	}

	public WcDataModel getDataModel()
	{
		return this.dataModel;
	}

	public void setDataModel(WcDataModel dataModel)
	{
		this.dataModel = dataModel;
	}

	public DtBizFieldType getBizFieldType()
	{
		return this.bizFieldType;
	}

	public void setBizFieldType(DtBizFieldType bizFieldType)
	{
		this.bizFieldType = bizFieldType;
	}

	public WcDataModelNode getParentNode()
	{
		return this.parentNode;
	}

	public void setParentNode(WcDataModelNode parentNode)
	{
		this.parentNode = parentNode;
	}

	public Set getChildNodes()
	{
		return this.childNodes;
	}

	public void setChildNodes(Set childNodes)
	{
		if (null == childNodes)
		{
			this.childNodes = new HashSet();
		}
		else
			this.childNodes = childNodes;
	}

	public Set getOperStatus()
	{
		return this.operStatus;
	}

	public void setOperStatus(Set operStatus)
	{
		if (null == operStatus)
			this.operStatus = new HashSet();
		else
			this.operStatus = operStatus;
	}

	public String toString()
	{
		return new ToStringBuilder(this).append("nodeId", getNodeId())
				.toString();
	}

	public String getDeclareInClassName()
	{
		return declareInClassName;
	}

	public void setDeclareInClassName(String declareInClassName)
	{
		this.declareInClassName = declareInClassName;
	}

	public Set getDataItems()
	{
		return dataItems;
	}

	public void setDataItems(Set dataItems)
	{
		if (null == dataItems)
			this.dataItems = new HashSet();
		else
			this.dataItems = dataItems;
	}

	public String getUseInForm()
	{
		return useInForm;
	}

	public void setUseInForm(String useInForm)
	{
		this.useInForm = useInForm;
	}
	@Override
	protected void entitySelfClone(Collection c) throws Exception
	{
		// The setters below turn null into a fresh empty HashSet, so the saved copy starts with no
		// children, data items or statuses of its own; those are copied one by one in
		// setNextCloneObjs.
		WcDataModelNode newObj = (WcDataModelNode) BeanUtils.cloneBean(this);

		newObj.setChildNodes(null);
		newObj.setDataItems(null);
		newObj.setOperStatus(null);

		// The id returned by the save is what setNextCloneObjs later uses to load this copy.
		newCloneObjID = session.save(newObj);
	}
	@Override
	protected void setNextCloneObjs() throws Exception
	{

		super.setNextCloneObjs();
		// Needs the newCloneObjID that entitySelfClone stored, so the two methods must run in that
		// order.
		WcDataModelNode newModelNode = (WcDataModelNode) session.load(
				WcDataModelNode.class, newCloneObjID);

		// Walks the original node's own children, not the copy's, which were emptied; each child
		// is cloned, re-parented to the new node and queued in nextCloneObjs rather than saved
		// here.
		for (Iterator it = childNodes.iterator(); it.hasNext();)
		{
			WcDataModelNode tmpOldNode = (WcDataModelNode) it.next();
			WcDataModelNode tmpNewNode = (WcDataModelNode) BeanUtils
					.cloneBean(tmpOldNode);
			tmpNewNode.setParentNode(newModelNode);
			nextCloneObjs.add(tmpNewNode);
		}

		// Data items are cloned the same way, each pointed at the new node through
		// setDataModelNode.
		for (Iterator it = dataItems.iterator(); it.hasNext();)
		{
			WcDataItem tmpOldObj = (WcDataItem) it.next();
			WcDataItem tmpNewObj = (WcDataItem) BeanUtils.cloneBean(tmpOldObj);
			tmpNewObj.setDataModelNode(newModelNode);
			nextCloneObjs.add(tmpNewObj);
		}

		for (Iterator it = operStatus.iterator(); it.hasNext();)
		{
			WcNodeOperStatus tmpOldObj = (WcNodeOperStatus) it.next();
			WcNodeOperStatus tmpNewObj = (WcNodeOperStatus) BeanUtils
					.cloneBean(tmpOldObj);

			// A status copy gets a new composite id instead of the old one: the component id is
			// kept and the node id is switched to the copy's. For example, an old id of component
			// 7 and node 3 becomes component 7 and node 12 when the new node's id is 12.
			WcNodeOperStatusId newId = new WcNodeOperStatusId();
			newId.setDataComponentId(tmpOldObj.getNodeOperStatusId()
					.getDataComponentId());
			newId.setNodeId(newModelNode.getNodeId());

			tmpNewObj.setNodeOperStatusId(newId);

			nextCloneObjs.add(tmpNewObj);
		}
	}

}
