package com.ralvafen.foundation.app.tool.moduleadmin.ctrl;

import com.ralvafen.foundation.module.web.base.GenericForm;

/**
 * Module Form 
 */
public class ModuleForm extends GenericForm {
	/**
	 * Form bean for ModuleSaveAction. Apart from langId and strData, every field is a String as
	 * submitted and is converted there.
	 */
	private String saction = null;
	private String module_id = null;
	private String parent_id = null;
	private String module_name = null;
	private String financial = null;
	private String leaf = null;
	private String list_order = null;
	private String module_no = null;
	private String module_type = null;
	private String moduleCode;
	/**
	 * strData is the list of localized module names, matched by index to langId.
	 */
	private String[] strData;
	/**
	 * Each language id pairs with the strData entry at the same index, so both arrays must have
	 * the same order.
	 */
	private String[] langId;
	private String batchSentive= null;
	
	
	
	/**
	 * @return Returns the batchSentive.
	 */
	public String getBatchSentive() {
	    return batchSentive;
	}
	/**
	 * @param batchSentive The batchSentive to set.
	 */
	public void setBatchSentive(String batchSentive) {
	    this.batchSentive = batchSentive;
	}
	public String getSaction(){
		return saction;
	}

	public String getParent_id(){
		return parent_id;
	}
	
	public String getLeaf(){
		return leaf;	
	}  
	
	public String getList_order(){
		return list_order;
	}
	
	public String getModule_name(){
		return module_name;
	}
	
	public String getFinancial(){
		return financial;
	}

	public void setModule_id(String module_id){
		this.module_id = module_id;
	}


	public void setSaction(String saction){
		this.saction = saction;
	}
	
	public void setParent_id(String parent_id){
		this.parent_id = parent_id;
	}
	
	public void setLeaf(String leaf){
		this.leaf = leaf;
	}
	
	public void setList_order(String list_order){
		this.list_order = list_order;
	}
	
	public void setModule_name(String module_name){
		this.module_name = module_name;
	}

	public void setFinancial(String financial){
		this.financial = financial;
	}
	
	public String getModule_id(){
		return module_id;	
	}
	/**
	 * @return Returns the module_no.
	 */
	public String getModule_no() {
		return module_no;
	}
	/**
	 * @param module_no The module_no to set.
	 */
	public void setModule_no(String module_no) {
		this.module_no = module_no;
	}
	/**
	 * @return Returns the module_type.
	 */
	public String getModule_type() {
		return module_type;
	}
	/**
	 * @param module_type The module_type to set.
	 */
	public void setModule_type(String module_type) {
		this.module_type = module_type;
	}
	/**
	 * @return the moduleCode
	 */
	public String getModuleCode() {
		return moduleCode;
	}
	/**
	 * @param moduleCode the moduleCode to set
	 */
	public void setModuleCode(String moduleCode) {
		this.moduleCode = moduleCode;
	}
	/**
	 * @return the strData
	 */
	public String[] getStrData() {
		return strData;
	}
	/**
	 * @param strData the strData to set
	 */
	public void setStrData(String[] strData) {
		this.strData = strData;
	}
	/**
	 * @return the langId
	 */
	public String[] getLangId() {
		return langId;
	}
	/**
	 * @param langId the langId to set
	 */
	public void setLangId(String[] langId) {
		this.langId = langId;
	}
}
