/*
 * Holds one row of the unique-key list page: a key name and the comma-joined names of its items.
 */
package com.ralvafen.pub.wincony.designenv.datatable;

public class UniqueIndexNameItemsVO {
	String indexName;
	String itemsName;
	public String getIndexName() {
		return indexName;
	}
	public void setIndexName(String indexName) {
		this.indexName = indexName;
	}
	public String getItemsName() {
		return itemsName;
	}
	public void setItemsName(String itemsName) {
		this.itemsName = itemsName;
	}
	

}
