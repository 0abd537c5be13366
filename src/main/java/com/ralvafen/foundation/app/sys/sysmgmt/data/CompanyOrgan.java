/*
 * Holds one organisation record as mutable JavaBean properties, where each private field has a
 * plain getter and setter with no validation. Most fields are paired with a public constant naming
 * a column, and TABLE_NAME names the table. No method reads another property, so callers may set
 * fields in any order. Fields start as null except the four with initial values (financialRight,
 * isBasic, leaf, status). type and parentOrgCode are the only fields without a column-name
 * constant.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.data;

import java.util.Date;

public class CompanyOrgan {
	
	/**
	 * 支公司/管理机构
	 */
	public static final String ORG_TYPE_VALUE = "1";
	/**
	 * 科室
	 */
	public static final String DEPT_TYPE_VALUE = "2";

	
	/**
	 * Parent reference by code, kept apart from parentId; setting one leaves the other unchanged,
	 * so a caller that relies on both must update both.
	 */
	public String getParentOrgCode() {
		return parentOrgCode;
	}

	public void setParentOrgCode(String value) {
		this.parentOrgCode = value;
	}
	
	/**
	 * Returns the raw type string as set; nothing ties it to ORG_TYPE_VALUE or DEPT_TYPE_VALUE,
	 * and it is null on a new object.
	 */
	public String getType() {
		return type;
	}

	public void setType(String value) {
		this.type = value;
	}
	
	
	public String getAbbrName() {
		return this.abbrName;
	}

	public void setAbbrName(String value) {
		this.abbrName = value;
	}

	public Long getAddressId() {
		return this.addressId;
	}

	public void setAddressId(Long value) {
		this.addressId = value;
	}

	public String getAreaCode() {
		return this.areaCode;
	}

	public void setAreaCode(String value) {
		this.areaCode = value;
	}

	/**
	 * Returns null until set, because the field is a boxed Float with no initial value; unboxing
	 * that result, as in float r = org.getBosRate(), throws NullPointerException. Every other
	 * Long, Integer and Float property here also starts null.
	 */
	public Float getBosRate() {
		return this.bosRate;
	}

	public void setBosRate(Float value) {
		this.bosRate = value;
	}

	public Long getChiefClaim() {
		return this.chiefClaim;
	}

	public void setChiefClaim(Long value) {
		this.chiefClaim = value;
	}

	public Long getChiefClaimGrp() {
		return this.chiefClaimGrp;
	}

	public void setChiefClaimGrp(Long value) {
		this.chiefClaimGrp = value;
	}

	public Long getChiefClaimHealth() {
		return this.chiefClaimHealth;
	}

	public void setChiefClaimHealth(Long value) {
		this.chiefClaimHealth = value;
	}

	public Long getChiefGroupUw() {
		return this.chiefGroupUw;
	}

	public void setChiefGroupUw(Long value) {
		this.chiefGroupUw = value;
	}

	public Long getChiefIndiviUw() {
		return this.chiefIndiviUw;
	}

	public void setChiefIndiviUw(Long value) {
		this.chiefIndiviUw = value;
	}

	public Integer getClassId() {
		return this.classId;
	}

	public void setClassId(Integer value) {
		this.classId = value;
	}

	public String getCompanyName() {
		return this.companyName;
	}

	public void setCompanyName(String value) {
		this.companyName = value;
	}

	public String getCountryCode() {
		return this.countryCode;
	}

	public void setCountryCode(String value) {
		this.countryCode = value;
	}

	public String getCutOffTime() {
		return this.cutOffTime;
	}

	public void setCutOffTime(String value) {
		this.cutOffTime = value;
	}

	public Integer getDefaultMoney() {
		return this.defaultMoney;
	}

	public void setDefaultMoney(Integer value) {
		this.defaultMoney = value;
	}

	public String getDelegate() {
		return this.delegate;
	}

	public void setDelegate(String value) {
		this.delegate = value;
	}

	public String getEmail() {
		return this.email;
	}

	public void setEmail(String value) {
		this.email = value;
	}

	public String getFax() {
		return this.fax;
	}

	public void setFax(String value) {
		this.fax = value;
	}

	/**
	 * Starts as Boolean.FALSE, so this getter returns false rather than null on a new object;
	 * passing null to the setter makes it return null.
	 */
	public Boolean getFinancialRight() {
		return this.financialRight;
	}

	public void setFinancialRight(Boolean value) {
		this.financialRight = value;
	}

	/**
	 * Returns the stored Date itself, not a copy, so mutating the result changes this record; the
	 * setter likewise keeps the caller's object. The same holds for every Date property here.
	 */
	public Date getFoundDate() {
		return this.foundDate;
	}

	public void setFoundDate(Date value) {
		this.foundDate = value;
	}

	public String getFullCode() {
		return this.fullCode;
	}

	public void setFullCode(String value) {
		this.fullCode = value;
	}

	public Long getGradeId() {
		return this.gradeId;
	}

	public void setGradeId(Long value) {
		this.gradeId = value;
	}

	public Date getInsertTime() {
		return this.insertTime;
	}

	public void setInsertTime(Date value) {
		this.insertTime = value;
	}

	public Float getInterestTaxRate() {
		return this.interestTaxRate;
	}

	public void setInterestTaxRate(Float value) {
		this.interestTaxRate = value;
	}

	public Boolean getIsBasic() {
		return this.isBasic;
	}

	public void setIsBasic(Boolean value) {
		this.isBasic = value;
	}

	public Long getLeaderId() {
		return this.leaderId;
	}

	public void setLeaderId(Long value) {
		this.leaderId = value;
	}

	/**
	 * Starts as TRUE, so a freshly built record reports itself a leaf until setLeaf(false) is
	 * called.
	 */
	public Boolean getLeaf() {
		return this.leaf;
	}

	public void setLeaf(Boolean value) {
		this.leaf = value;
	}

	public String getOrganCode() {
		return this.organCode;
	}

	public void setOrganCode(String value) {
		this.organCode = value;
	}

	public String getOrganId() {
		return this.organId;
	}

	public void setOrganId(String value) {
		this.organId = value;
	}

	public String getParentId() {
		return this.parentId;
	}

	public void setParentId(String value) {
		this.parentId = value;
	}

	public Date getRecallDate() {
		return this.recallDate;
	}

	public void setRecallDate(Date value) {
		this.recallDate = value;
	}

	/**
	 * Defaults to the String "1", so callers comparing status must use equals("1"), not a number.
	 */
	public String getStatus() {
		return this.status;
	}

	public void setStatus(String value) {
		this.status = value;
	}

	public Date getSyncTime() {
		return this.syncTime;
	}

	public void setSyncTime(Date value) {
		this.syncTime = value;
	}

	public String getTaxCode() {
		return this.taxCode;
	}

	public void setTaxCode(String value) {
		this.taxCode = value;
	}

	public String getTelephone() {
		return this.telephone;
	}

	public void setTelephone(String value) {
		this.telephone = value;
	}

	public Integer getTypeId() {
		return this.typeId;
	}

	public void setTypeId(Integer value) {
		this.typeId = value;
	}

	public String getUnitCode() {
		return this.unitCode;
	}

	public void setUnitCode(String value) {
		this.unitCode = value;
	}

	public Date getUpdateTime() {
		return this.updateTime;
	}

	public void setUpdateTime(Date value) {
		this.updateTime = value;
	}

	public static final String COLUMN_NAME__ABBR_NAME = "ABBR_NAME";

	private String  abbrName;	
	
	public static final String COLUMN_NAME__ADDRESS_ID = "ADDRESS_ID";

	private Long  addressId;	
	
	public static final String COLUMN_NAME__AREA_CODE = "AREA_CODE";

	private String  areaCode;	
	
	public static final String COLUMN_NAME__BOS_RATE = "BOS_RATE";

	private Float  bosRate;	
	
	public static final String COLUMN_NAME__CHIEF_CLAIM = "CHIEF_CLAIM";

	private Long  chiefClaim;	
	
	public static final String COLUMN_NAME__CHIEF_CLAIM_GRP = "CHIEF_CLAIM_GRP";

	private Long  chiefClaimGrp;	
	
	public static final String COLUMN_NAME__CHIEF_CLAIM_HEALTH = "CHIEF_CLAIM_HEALTH";

	private Long  chiefClaimHealth;	
	
	public static final String COLUMN_NAME__CHIEF_GROUP_UW = "CHIEF_GROUP_UW";

	private Long  chiefGroupUw;	
	
	public static final String COLUMN_NAME__CHIEF_INDIVI_UW = "CHIEF_INDIVI_UW";

	private Long  chiefIndiviUw;	
	
	public static final String COLUMN_NAME__CLASS_ID = "CLASS_ID";

	private Integer  classId;	
	
	public static final String COLUMN_NAME__COMPANY_NAME = "COMPANY_NAME";

	private String  companyName;	
	
	public static final String COLUMN_NAME__COUNTRY_CODE = "COUNTRY_CODE";

	private String  countryCode;	
	
	public static final String COLUMN_NAME__CUT_OFF_TIME = "CUT_OFF_TIME";

	private String  cutOffTime;	
	
	public static final String COLUMN_NAME__DEFAULT_MONEY = "DEFAULT_MONEY";

	private Integer  defaultMoney;	
	
	public static final String COLUMN_NAME__DELEGATE = "DELEGATE";

	private String  delegate;	
	
	public static final String COLUMN_NAME__EMAIL = "EMAIL";

	private String  email;	
	
	public static final String COLUMN_NAME__FAX = "FAX";

	private String  fax;	
	
	/**
	  * Default value: 0
	*/
	
	public static final String COLUMN_NAME__FINANCIAL_RIGHT = "FINANCIAL_RIGHT";

	/**
	 * The default of 0 noted above is held here as Boolean.FALSE.
	 */
	private Boolean  financialRight = Boolean.FALSE;	
	
	public static final String COLUMN_NAME__FOUND_DATE = "FOUND_DATE";

	private Date  foundDate;	
	
	public static final String COLUMN_NAME__FULL_CODE = "FULL_CODE";

	private String  fullCode;	
	
	public static final String COLUMN_NAME__GRADE_ID = "GRADE_ID";

	private Long  gradeId;	
	
	public static final String COLUMN_NAME__INSERT_TIME = "INSERT_TIME";

	private Date  insertTime;	
	
	public static final String COLUMN_NAME__INTEREST_TAX_RATE = "INTEREST_TAX_RATE";

	private Float  interestTaxRate;	
	
	/**
	  * Default value: 0
	*/
	
	public static final String COLUMN_NAME__IS_BASIC = "IS_BASIC";

	/**
	 * As with financialRight, the noted 0 default becomes Boolean.FALSE.
	 */
	private Boolean  isBasic = Boolean.FALSE;	
	
	public static final String COLUMN_NAME__LEADER_ID = "LEADER_ID";

	private Long  leaderId;	
	
	/**
	  * Default value: 1
	*/
	
	public static final String COLUMN_NAME__LEAF = "LEAF";

	/**
	 * The noted default of 1 becomes Boolean.TRUE here.
	 */
	private Boolean  leaf = Boolean.TRUE;	
	
	public static final String COLUMN_NAME__ORGAN_CODE = "ORGAN_CODE";

	private String  organCode;	
	
	public static final String COLUMN_NAME__ORGAN_ID = "ORGAN_ID";

	private String  organId;	
	
	public static final String COLUMN_NAME__PARENT_ID = "PARENT_ID";

	private String  parentId;	
	
	public static final String COLUMN_NAME__RECALL_DATE = "RECALL_DATE";

	private Date  recallDate;	
	
	/**
	  * Default value: 1
	*/
	
	public static final String COLUMN_NAME__STATUS = "STATUS";

	/**
	 * Unlike the Boolean fields, the noted default of 1 stays a String.
	 */
	private String  status = "1";	
	
	public static final String COLUMN_NAME__SYNC_TIME = "SYNC_TIME";

	private Date  syncTime;	
	
	public static final String COLUMN_NAME__TAX_CODE = "TAX_CODE";

	private String  taxCode;	
	
	public static final String COLUMN_NAME__TELEPHONE = "TELEPHONE";

	private String  telephone;	
	
	public static final String COLUMN_NAME__TYPE_ID = "TYPE_ID";

	private Integer  typeId;	
	
	public static final String COLUMN_NAME__UNIT_CODE = "UNIT_CODE";

	private String  unitCode;	
	
	public static final String COLUMN_NAME__UPDATE_TIME = "UPDATE_TIME";

	private Date  updateTime;	
	
	public static final String TABLE_NAME = "T_ORG";
	
	/**
	 * Holds "ORGAN_TYPE"; it is not a COLUMN_NAME__ constant, no field carries that name, and
	 * nothing in this class uses it.
	 */
	public static final String TYPE = "ORGAN_TYPE";
	
	private String type;
	
	private String parentOrgCode;
}
