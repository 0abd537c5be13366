/*
 * Plain holder linking a named unique index, by id, to one editable item and one data table;
 * unlike the other model classes here, it is not Serializable and has no clone hooks.
 */
package com.ralvafen.pub.wincony.ui.model;

public class WcEditTableUniqueIndexItem
{
	private Long uniIndexID;
	private String uniIndexName;
	private WcEditableItem editableItem;
	private WcDataTable dataTable;

	public Long getUniIndexID()
	{
		return this.uniIndexID;
	}

	public void setUniIndexID(
			Long uniIndexID)
	{
		this.uniIndexID = uniIndexID;
	}

	public String getUniIndexName()
	{
		return uniIndexName;
	}

	public void setUniIndexName(
			String uniIndexName)
	{
		this.uniIndexName = uniIndexName;
	}

	public WcEditableItem getEditableItem()
	{
		return this.editableItem;
	}

	public void setEditableItem(
			WcEditableItem editableItem)
	{
		this.editableItem = editableItem;
	}

	public WcDataTable getDataTable()
	{
		return this.dataTable;
	}

	public void setDataTable(
			WcDataTable dataTable)
	{
		this.dataTable = dataTable;
	}

}
