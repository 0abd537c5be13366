/*
 * Holds one organisation as a serializable bean of text, number, flag and date fields. Two copies
 * count as the same organisation when their organId matches, so sets and map keys hold one entry
 * per organisation id whatever the other fields say. The flag and status fields start with
 * non-null defaults, and all others start null.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.ds;

import java.util.Date;

/**
 * Organisation value object handed out by OrganDS; one T_ORG row.
 */
public class CompanyOrganVO implements java.io.Serializable {

	/**
	 * Serialized copies carry this number and must match it to be read back, so review it when
	 * fields change.
	 */
	private static final long serialVersionUID = 1L;

	private String abbrName;
	private Long addressId;
	private String areaCode;
	private Float bosRate;
	private Long chiefClaim;
	private Long chiefClaimGrp;
	private Long chiefClaimHealth;
	private Long chiefGroupUw;
	private Long chiefIndiviUw;
	private Integer classId;
	private String companyName;
	private String countryCode;
	private String cutOffTime;
	private Integer defaultMoney;
	private String delegate;
	private String email;
	private String fax;
	/**
	 * Starts FALSE rather than null, so an organisation built here reads as not having the right
	 * until a setter changes it; the setter still accepts null.
	 */
	private Boolean financialRight = Boolean.FALSE;
	/**
	 * Dates are mutable and the getters return the held object itself, so a caller that changes a
	 * returned date changes this organisation as well.
	 */
	private Date foundDate;
	private String fullCode;
	private Long gradeId;
	private Date insertTime;
	private Float interestTaxRate;
	/**
	 * Defaults to FALSE like financialRight, so an unset value is never null on a new object.
	 */
	private Boolean isBasic = Boolean.FALSE;
	private Long leaderId;
	/**
	 * Starts TRUE, so a new organisation counts as a leaf until setLeaf says otherwise.
	 */
	private Boolean leaf = Boolean.TRUE;
	private String organCode;
	/**
	 * The only field equals and hashCode read; changing it while the object sits in a HashSet or
	 * as a HashMap key leaves it in the wrong bucket, and lookups then miss it.
	 */
	private String organId;
	private String parentId;
	private Date recallDate;
	/**
	 * Starts as the string "1" rather than null, so it is compared as text with equals, not as a
	 * number.
	 */
	private String status = "1";
	private Date syncTime;
	private String taxCode;
	private String telephone;
	private Integer typeId;
	private String unitCode;
	private Date updateTime;
	private String type;
	/**
	 * Holds the parent as an organ code next to parentId; setting one does not change the other.
	 */
	private String parentOrgCode;

	public String getAbbrName() {
		return abbrName;
	}

	public void setAbbrName(String abbrName) {
		this.abbrName = abbrName;
	}

	public Long getAddressId() {
		return addressId;
	}

	public void setAddressId(Long addressId) {
		this.addressId = addressId;
	}

	public String getAreaCode() {
		return areaCode;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}

	public Float getBosRate() {
		return bosRate;
	}

	public void setBosRate(Float bosRate) {
		this.bosRate = bosRate;
	}

	public Long getChiefClaim() {
		return chiefClaim;
	}

	public void setChiefClaim(Long chiefClaim) {
		this.chiefClaim = chiefClaim;
	}

	public Long getChiefClaimGrp() {
		return chiefClaimGrp;
	}

	public void setChiefClaimGrp(Long chiefClaimGrp) {
		this.chiefClaimGrp = chiefClaimGrp;
	}

	public Long getChiefClaimHealth() {
		return chiefClaimHealth;
	}

	public void setChiefClaimHealth(Long chiefClaimHealth) {
		this.chiefClaimHealth = chiefClaimHealth;
	}

	public Long getChiefGroupUw() {
		return chiefGroupUw;
	}

	public void setChiefGroupUw(Long chiefGroupUw) {
		this.chiefGroupUw = chiefGroupUw;
	}

	public Long getChiefIndiviUw() {
		return chiefIndiviUw;
	}

	public void setChiefIndiviUw(Long chiefIndiviUw) {
		this.chiefIndiviUw = chiefIndiviUw;
	}

	public Integer getClassId() {
		return classId;
	}

	public void setClassId(Integer classId) {
		this.classId = classId;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public String getCutOffTime() {
		return cutOffTime;
	}

	public void setCutOffTime(String cutOffTime) {
		this.cutOffTime = cutOffTime;
	}

	public Integer getDefaultMoney() {
		return defaultMoney;
	}

	public void setDefaultMoney(Integer defaultMoney) {
		this.defaultMoney = defaultMoney;
	}

	public String getDelegate() {
		return delegate;
	}

	public void setDelegate(String delegate) {
		this.delegate = delegate;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getFax() {
		return fax;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}

	public Boolean getFinancialRight() {
		return financialRight;
	}

	public void setFinancialRight(Boolean financialRight) {
		this.financialRight = financialRight;
	}

	public Date getFoundDate() {
		return foundDate;
	}

	public void setFoundDate(Date foundDate) {
		this.foundDate = foundDate;
	}

	public String getFullCode() {
		return fullCode;
	}

	public void setFullCode(String fullCode) {
		this.fullCode = fullCode;
	}

	public Long getGradeId() {
		return gradeId;
	}

	public void setGradeId(Long gradeId) {
		this.gradeId = gradeId;
	}

	public Date getInsertTime() {
		return insertTime;
	}

	public void setInsertTime(Date insertTime) {
		this.insertTime = insertTime;
	}

	public Float getInterestTaxRate() {
		return interestTaxRate;
	}

	public void setInterestTaxRate(Float interestTaxRate) {
		this.interestTaxRate = interestTaxRate;
	}

	public Boolean getIsBasic() {
		return isBasic;
	}

	public void setIsBasic(Boolean isBasic) {
		this.isBasic = isBasic;
	}

	public Long getLeaderId() {
		return leaderId;
	}

	public void setLeaderId(Long leaderId) {
		this.leaderId = leaderId;
	}

	public Boolean getLeaf() {
		return leaf;
	}

	public void setLeaf(Boolean leaf) {
		this.leaf = leaf;
	}

	public String getOrganCode() {
		return organCode;
	}

	public void setOrganCode(String organCode) {
		this.organCode = organCode;
	}

	public String getOrganId() {
		return organId;
	}

	public void setOrganId(String organId) {
		this.organId = organId;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public Date getRecallDate() {
		return recallDate;
	}

	public void setRecallDate(Date recallDate) {
		this.recallDate = recallDate;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Date getSyncTime() {
		return syncTime;
	}

	public void setSyncTime(Date syncTime) {
		this.syncTime = syncTime;
	}

	public String getTaxCode() {
		return taxCode;
	}

	public void setTaxCode(String taxCode) {
		this.taxCode = taxCode;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public Integer getTypeId() {
		return typeId;
	}

	public void setTypeId(Integer typeId) {
		this.typeId = typeId;
	}

	public String getUnitCode() {
		return unitCode;
	}

	public void setUnitCode(String unitCode) {
		this.unitCode = unitCode;
	}

	public Date getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getParentOrgCode() {
		return parentOrgCode;
	}

	public void setParentOrgCode(String parentOrgCode) {
		this.parentOrgCode = parentOrgCode;
	}

	/**
	 * Two CompanyOrganVOs are equal when they have the same organId.
	 */
	public boolean equals(Object o) {
		// Same reference is equal at once, even with a null organId, which keeps equals reflexive
		// for objects not yet given an id.
		if (this == o) {
			return true;
		}
		// Other types are never equal, and an object without an organId equals only itself: two
		// new objects with null organId are not equal, while two with organId "10" are; a subclass
		// instance passes the instanceof test too.
		if (!(o instanceof CompanyOrganVO) || organId == null) {
			return false;
		}
		// Only ids are compared, so two copies with organId "10" but different names are equal.
		return organId.equals(((CompanyOrganVO) o).organId);
	}

	/**
	 * Equal objects share organId and so share this hash; a null organId gives 0, which is
	 * harmless since such objects equal only themselves.
	 */
	public int hashCode() {
		return organId == null ? 0 : organId.hashCode();
	}
}
