/*
 * Holds a data model record (an id, a name, a description, a category and a set of nodes) and
 * takes part in the clone process inherited from BaseCloneEntity. Its own clone hook copies
 * nothing, and its next-objects hook only defers to the superclass, so this class adds no copies
 * of its nodes when cloned.
 */
package com.ralvafen.pub.wincony.ui.model;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.builder.ToStringBuilder;

public class WcDataModel
		extends BaseCloneEntity
		implements
			Serializable
{

	// Fields

	private Long dataModelId;
	private String dataModelName;
	private String description;
	private WcCategory category;
	/**
	 * Starts as an empty HashSet. The full constructor and setNodes keep it non-null, while the
	 * minimal constructor stores its argument as given.
	 */
	private Set nodes = new HashSet();

	// Constructors

	/** default constructor */
	public WcDataModel()
	{
	}

	/** minimal constructor */
	public WcDataModel(Set nodes)
	{
		this.nodes = nodes;
	}

	/** full constructor */
	public WcDataModel(String dataModelName, String description,
			WcCategory category, Set nodes)
	{
		this.dataModelName = dataModelName;
		this.description = description;
		this.category = category;

		if (null != nodes)
			this.nodes = nodes;
	}

	// Property accessors

	public Long getDataModelId()
	{
		return this.dataModelId;
	}

	public void setDataModelId(Long dataModelId)
	{
		this.dataModelId = dataModelId;
	}

	public String getDataModelName()
	{
		return this.dataModelName;
	}

	public void setDataModelName(String dataModelName)
	{
		this.dataModelName = dataModelName;
	}

	public String getDescription()
	{
		return this.description;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public WcCategory getCategory()
	{
		return this.category;
	}

	public void setCategory(WcCategory category)
	{
		this.category = category;
	}

	public Set getNodes()
	{
		return this.nodes;
	}

	public void setNodes(Set nodes)
	{
		if (null == nodes)
			this.nodes = new HashSet();
		else
			this.nodes = nodes;
	}

	/**
	 * Prints only the id, so two models with the same id print alike whatever their names.
	 */
	public String toString()
	{
		return new ToStringBuilder(this).append("dataModelId", getDataModelId())
				.toString();
	}
	@Override
	protected void entitySelfClone(Collection c) throws Exception
	{
	}
	@Override
	protected void setNextCloneObjs() throws Exception
	{
		super.setNextCloneObjs();

	}

}
