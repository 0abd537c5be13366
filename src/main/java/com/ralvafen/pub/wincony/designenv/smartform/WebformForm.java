/*
 * Extends the page section form with onCreate, visibleCondition and dataSourceId strings.
 * dataSourceId is kept as a String so that any posted text, including the literal null, can be
 * held. WebformAction clears empty or null-text values and parses the rest with Long.valueOf when
 * it looks up data model nodes.
 */
package com.ralvafen.pub.wincony.designenv.smartform;

import com.ralvafen.pub.wincony.designenv.pagesection.PageSectionForm;

public class WebformForm extends PageSectionForm {

	private String onCreate;
	private String visibleCondition;
	private String dataSourceId;


	public String getOnCreate() {
		return onCreate;
	}
	
	public void setOnCreate(String onCreate) {
		this.onCreate = onCreate;
	}
	
	/**
	 * getVisibleCondition
	 * 
	 * @return Returns the visibleCondition.
	 */
	public String getVisibleCondition() {
		return visibleCondition;
	}

	/**
	 * setVisibleCondition
	 * 
	 * @param visibleCondition
	 *            The visibleCondition to set.
	 */
	public void setVisibleCondition(String visibleCondition) {
		this.visibleCondition = visibleCondition;
	}
	
	public String  getDataSourceId(){
		return dataSourceId;
	}
	
	public void setDataSourceId(String dataSourceId){
		this.dataSourceId= dataSourceId;
	}
}
