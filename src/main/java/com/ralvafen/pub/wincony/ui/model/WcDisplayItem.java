/*
 * Holds one display item of a data component: its name, type, visibility flag and expression,
 * order, label, alignment, column span, x and y index and default value, plus a reference to a
 * WcDataComponent. Its clone hook saves a copy of the item and stores the new id; the item holds
 * no collections of its own to copy.
 */
package com.ralvafen.pub.wincony.ui.model;

import com.ralvafen.foundation.module.util.beanutils.BeanUtils;

import java.io.Serializable;
import java.util.Collection;

import org.apache.commons.lang.builder.ToStringBuilder;

public class WcDisplayItem
		extends BaseCloneEntity
		implements
			Serializable
{

	// Fields

	private Long displayItemId;
	private String name;
	/**
	 * Type and alignment are Long codes whose values are not interpreted in this class.
	 */
	private Long displayItemType;
	private Boolean visible;
	private String visibleExpression;
	private Integer sequence;
	private String label;
	private Long alignType;
	private Integer colspan;
	private Integer indexX;
	private Integer indexY;
	/**
	 * defaultValue is set only through its setter; the full constructor leaves it null.
	 */
	private String defaultValue;

	/**
	 * entitySelfClone does not reassign this reference on the copy.
	 */
	private WcDataComponent wcDataComponent;

	// Constructors

	/** default constructor */
	public WcDisplayItem()
	{
	}

	/** full constructor */
	public WcDisplayItem(String name, Long displayItemType, Boolean visible,
			String visibleExpression, Integer sequence, String label,
			Long alignType, Integer colspan, Integer indexX, Integer indexY,
			WcDataComponent wcDataComponent)
	{
		this.name = name;
		this.displayItemType = displayItemType;
		this.visible = visible;
		this.visibleExpression = visibleExpression;
		this.sequence = sequence;
		this.label = label;
		this.alignType = alignType;
		this.colspan = colspan;
		this.indexX = indexX;
		this.indexY = indexY;
		this.wcDataComponent = wcDataComponent;
	}

	// Property accessors

	public Long getDisplayItemId()
	{
		return this.displayItemId;
	}

	public void setDisplayItemId(Long displayItemId)
	{
		this.displayItemId = displayItemId;
	}

	public String getName()
	{
		return this.name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public Long getDisplayItemType()
	{
		return this.displayItemType;
	}

	public void setDisplayItemType(Long displayItemType)
	{
		this.displayItemType = displayItemType;
	}

	public Boolean getVisible()
	{
		return this.visible;
	}

	public void setVisible(Boolean visible)
	{
		this.visible = visible;
	}

	public String getVisibleExpression()
	{
		return this.visibleExpression;
	}

	public void setVisibleExpression(String visibleExpression)
	{
		this.visibleExpression = visibleExpression;
	}

	public Integer getSequence()
	{
		return this.sequence;
	}

	public void setSequence(Integer sequence)
	{
		this.sequence = sequence;
	}

	public String getLabel()
	{
		return this.label;
	}

	public void setLabel(String label)
	{
		this.label = label;
	}

	public Long getAlignType()
	{
		return this.alignType;
	}

	public void setAlignType(Long alignType)
	{
		this.alignType = alignType;
	}

	public Integer getColspan()
	{
		return this.colspan;
	}

	public void setColspan(Integer colspan)
	{
		this.colspan = colspan;
	}

	public Integer getIndexX()
	{
		return this.indexX;
	}

	public void setIndexX(Integer indexX)
	{
		this.indexX = indexX;
	}

	public Integer getIndexY()
	{
		return this.indexY;
	}

	public void setIndexY(Integer indexY)
	{
		this.indexY = indexY;
	}

	public String getDefaultValue()
	{
		return defaultValue;
	}

	public void setDefaultValue(String defaultValue)
	{
		this.defaultValue = defaultValue;
	}

	public WcDataComponent getWcDataComponent()
	{
		return this.wcDataComponent;
	}

	public void setWcDataComponent(WcDataComponent wcDataComponent)
	{
		this.wcDataComponent = wcDataComponent;
	}

	/**
	 * Prints only displayItemId, which stays null until set; neither constructor sets it.
	 */
	public String toString()
	{
		return new ToStringBuilder(this).append("displayItemId",
				getDisplayItemId()).toString();
	}
	@Override
	protected void entitySelfClone(Collection c) throws Exception
	{
		// The copy is saved as cloneBean returns it, with no renaming or reset fields, unlike the
		// table clone, which swaps in cloneName.
		WcDisplayItem newObj = (WcDisplayItem) BeanUtils.cloneBean(this);
		// Stores the saved copy's id for the inherited clone steps.
		newCloneObjID = session.save(newObj);
	}

}
