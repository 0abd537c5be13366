/*
 * Serializable bean that carries employee fields between callers and EmployeeDSImpl, which copies
 * its properties by name to and from the Employee entity. It holds no logic beyond plain getters
 * and setters. Five fields start with default values, and a freshly built instance carries those
 * defaults into a create unless they are changed.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.ds;

import java.io.Serializable;
import java.util.Date;

/**
 * EmployeeDSImpl fills this class and the entity from each other by property copy, so each
 * property pairs with the entity property of the same name; renaming a getter and setter pair here
 * changes which entity property it is copied with.
 */
public class EmployeeVO implements Serializable {
    /**
     * Fixed serialization id; changing it stops instances serialized with the old value from
     * deserializing.
     */
    private static final long serialVersionUID = 2241072129510922748L;
    /**
     * createEmployee returns the key produced by the DAO insert but does not write it back into
     * this field.
     */
    private Long empId;
    private String realName;
    /**
     * Holds the name exactly as the caller gave it; the entity receives a converted form, so a VO
     * read back through getEmployeeByEmpID may not match the one written.
     */
    private String userName;
    private String gender;
    /**
     * Date fields are stored and returned by reference, with no copy, so changing a Date object
     * after passing it in also changes this VO.
     */
    private Date birthday;
    private Integer certiType;
    private String certiCode;
    /**
     * Copied to the entity unchanged; createEmployee does not call getNewEmpCode, so any generated
     * code must be placed here before the create.
     */
    private String empCode;
    private String deptId;
    private String organId;
    private String headId;
    private String branchId;
    /**
     * Defaults to "1", so a new VO creates a record with this status unless the setter changes it.
     */
    private String userStatus = "1";
    private Date joinTime;
    private Integer levelId;
    private Integer claimLevel;
    private String politicalId;
    private String educationId;
    private String foreignLangId;
    private String foreignLevelId;
    private String computeLevel;
    private String technicalPost;
    private String nativePlace;
    private String registerAddress;
    private String nationCode;
    private String specialFavor;
    private String specialSkill;
    private String bp;
    private String celler;
    private String familyAddress;
    private String familyZip;
    private String familyTel;
    private String email;
    private Date beginJobDate;
    private String oldJobUnit;
    private Date turnDate;
    private Date leaveDate;
    private Integer empPositionId;
    private Integer empGradeId;
    /**
     * Two parallel groups of Name, CertiType, CertiCode and Unit follow, one for each numbered
     * prefix; they are independent fields, and nothing here links or checks them against each
     * other.
     */
    private String cautioner1Name;
    private Integer cautioner1CertiType;
    private String cautioner1CertiCode;
    private String cautioner1Unit;

    private String cautioner2Name;
    private Integer cautioner2CertiType;
    private String cautioner2CertiCode;
    private String cautioner2Unit;
    private String recommendMan;

    private String recommendContent;
    private String uwType;
    private String underwriteRight;
    /**
     * Defaults to "0", as do csApprType and caseScope below.
     */
    private String caseType = "0";
    /**
     * Overwritten by createEmployee; on update it reaches the entity as held here, so it stays
     * null unless it is set or filled by a prior getEmployeeByEmpID copy.
     */
    private Date insertTime;
    /**
     * Not used as input: createEmployee and updateEmployee both replace it with the current
     * user-local time.
     */
    private Date updateTime;
    private String abbrName;
    private String csApprType = "0";
    private String csApprLevel;
    /**
     * Defaults to the letter "N", unlike the numeric-string defaults of the neighbouring fields.
     */
    private String claimPrivilege = "N";
    private String caseScope = "0";
    private Long uwManager;
    private String officeTelExt;

    public String getOfficeTelExt() {
        return officeTelExt;
    }

    public void setOfficeTelExt(String officeTelExt) {
        this.officeTelExt = officeTelExt;
    }

    public String getAbbrName() {
        return abbrName;
    }

    public Date getBeginJobDate() {
        return beginJobDate;
    }

    /**
     * @return the birthday
     */
    public Date getBirthday() {
        return birthday;
    }

    /**
     * @return the bp
     */
    public String getBp() {
        return bp;
    }

    public String getBranchId() {
        return branchId;
    }

    /**
     * @return the caseScope
     */
    public String getCaseScope() {
        // Returns "0" on a fresh instance; it returns null only after setCaseScope(null) is
        // called.
        return caseScope;
    }

    public String getCaseType() {
        return caseType;
    }

    public String getCautioner1CertiCode() {
        return cautioner1CertiCode;
    }

    public Integer getCautioner1CertiType() {
        return cautioner1CertiType;
    }

    public String getCautioner1Name() {
        return cautioner1Name;
    }

    public String getCautioner1Unit() {
        return cautioner1Unit;
    }

    public String getCautioner2CertiCode() {
        return cautioner2CertiCode;
    }

    public Integer getCautioner2CertiType() {
        return cautioner2CertiType;
    }

    public String getCautioner2Name() {
        return cautioner2Name;
    }

    public String getCautioner2Unit() {
        return cautioner2Unit;
    }

    /**
     * @return the celler
     */
    public String getCeller() {
        return celler;
    }

    public String getCertiCode() {
        return certiCode;
    }

    public Integer getCertiType() {
        return certiType;
    }

    public Integer getClaimLevel() {
        return claimLevel;
    }

    /**
     * @return the claimPrivilege
     */
    public String getClaimPrivilege() {
        return claimPrivilege;
    }

    public String getComputeLevel() {
        return computeLevel;
    }

    /**
     * @return the csApprLevel
     */
    public String getCsApprLevel() {
        return csApprLevel;
    }

    /**
     * @return the csApprType
     */
    public String getCsApprType() {
        // Returns "0" until the setter changes it.
        return csApprType;
    }

    public String getDeptId() {
        return deptId;
    }

    public String getEducationId() {
        return educationId;
    }

    /**
     * @return the email
     */
    public String getEmail() {
        return email;
    }

    /**
     * @return the empCode
     */
    public String getEmpCode() {
        return empCode;
    }

    public Integer getEmpGradeId() {
        return empGradeId;
    }

    public Long getEmpId() {
        return empId;
    }

    /**
     * @return the empPositionId
     */
    public Integer getEmpPositionId() {
        return empPositionId;
    }

    public String getFamilyAddress() {
        return familyAddress;
    }

    public String getFamilyTel() {
        return familyTel;
    }

    public String getFamilyZip() {
        return familyZip;
    }

    public String getForeignLangId() {
        return foreignLangId;
    }

    public String getForeignLevelId() {
        return foreignLevelId;
    }

    public String getGender() {
        return gender;
    }

    public String getHeadId() {
        return headId;
    }

    /**
     * @return the insertTime
     */
    public Date getInsertTime() {
        // For a VO filled by getEmployeeByEmpID this holds the entity's stored value, which
        // updateEmployee then passes back unchanged.
        return insertTime;
    }

    /**
     * @return the joinTime
     */
    public Date getJoinTime() {
        return joinTime;
    }

    public Date getLeaveDate() {
        return leaveDate;
    }

    /**
     * @return the levelId
     */
    public Integer getLevelId() {
        return levelId;
    }

    /**
     * @return the nationCode
     */
    public String getNationCode() {
        return nationCode;
    }

    public String getNativePlace() {
        return nativePlace;
    }

    public String getOldJobUnit() {
        return oldJobUnit;
    }

    public String getOrganId() {
        return organId;
    }

    public String getPoliticalId() {
        return politicalId;
    }

    /**
     * @return the realName
     */
    public String getRealName() {
        return realName;
    }

    public String getRecommendContent() {
        return recommendContent;
    }

    public String getRecommendMan() {
        return recommendMan;
    }

    /**
     * @return the registerAddress
     */
    public String getRegisterAddress() {
        return registerAddress;
    }

    public String getSpecialFavor() {
        return specialFavor;
    }

    public String getSpecialSkill() {
        return specialSkill;
    }

    public String getTechnicalPost() {
        return technicalPost;
    }

    public Date getTurnDate() {
        return turnDate;
    }

    public String getUnderwriteRight() {
        return underwriteRight;
    }

    /**
     * @return the updateTime
     */
    public Date getUpdateTime() {
        return updateTime;
    }

    /**
     * @return the userName
     */
    public String getUserName() {
        // createEmployee and updateEmployee call this directly after the bulk copy to build the
        // converted entity name; a null here is passed straight into
        // StringUtils.convertCharacterStyle.
        return userName;
    }

    public String getUserStatus() {
        // Returns "1" on a fresh instance, so status checks on an unsaved VO see that value rather
        // than null.
        return userStatus;
    }

    /**
     * @return the uwManager
     */
    public Long getUwManager() {
        return uwManager;
    }

    public String getUwType() {
        return uwType;
    }

    public void setAbbrName(String abbrName) {
		this.abbrName = abbrName;
	}

	/**
	 * Keeps the caller's Date object itself, not a copy.
	 */
	public void setBeginJobDate(Date beginJobDate) {
		this.beginJobDate = beginJobDate;
	}

	/**
     * @param birthday
     *            the birthday to set
     */
    public void setBirthday(Date birthday) {
		this.birthday = birthday;
	}

    /**
     * @param bp
     *            the bp to set
     */
    public void setBp(String bp) {
		this.bp = bp;
	}

    public void setBranchId(String branchId) {
		this.branchId = branchId;
	}

    /**
     * @param caseScope
     *            the caseScope to set
     */
    public void setCaseScope(String caseScope) {
		// Passing null removes the "0" default, and the null is then copied to the entity.
		this.caseScope = caseScope;
	}

    public void setCaseType(String caseType) {
		this.caseType = caseType;
	}

    public void setCautioner1CertiCode(String cautioner1CertiCode) {
		this.cautioner1CertiCode = cautioner1CertiCode;
	}

    public void setCautioner1CertiType(Integer cautioner1CertiType) {
		this.cautioner1CertiType = cautioner1CertiType;
	}

    public void setCautioner1Name(String cautioner1Name) {
		this.cautioner1Name = cautioner1Name;
	}

    public void setCautioner1Unit(String cautioner1Unit) {
		this.cautioner1Unit = cautioner1Unit;
	}

    public void setCautioner2CertiCode(String cautioner2CertiCode) {
		this.cautioner2CertiCode = cautioner2CertiCode;
	}

    public void setCautioner2CertiType(Integer cautioner2CertiType) {
		this.cautioner2CertiType = cautioner2CertiType;
	}

    public void setCautioner2Name(String cautioner2Name) {
		this.cautioner2Name = cautioner2Name;
	}

    public void setCautioner2Unit(String cautioner2Unit) {
		this.cautioner2Unit = cautioner2Unit;
	}

    /**
     * @param celler
     *            the celler to set
     */
    public void setCeller(String celler) {
		this.celler = celler;
	}

    public void setCertiCode(String certiCode) {
		this.certiCode = certiCode;
	}

    public void setCertiType(Integer certiType) {
		this.certiType = certiType;
	}

    public void setClaimLevel(Integer claimLevel) {
		this.claimLevel = claimLevel;
	}

    /**
     * @param claimPrivilege
     *            the claimPrivilege to set
     */
    public void setClaimPrivilege(String claimPrivilege) {
		this.claimPrivilege = claimPrivilege;
	}

    public void setComputeLevel(String computeLevel) {
		this.computeLevel = computeLevel;
	}

    /**
     * @param csApprLevel
     *            the csApprLevel to set
     */
    public void setCsApprLevel(String csApprLevel) {
		this.csApprLevel = csApprLevel;
	}

    /**
     * @param csApprType
     *            the csApprType to set
     */
    public void setCsApprType(String csApprType) {
		this.csApprType = csApprType;
	}

    public void setDeptId(String deptId) {
		this.deptId = deptId;
	}

    public void setEducationId(String educationId) {
		this.educationId = educationId;
	}

    /**
     * @param email
     *            the email to set
     */
    public void setEmail(String email) {
		this.email = email;
	}

    /**
     * @param empCode
     *            the empCode to set
     */
    public void setEmpCode(String empCode) {
		// Example: sequence 123 from getNewEmpCode gives "00000123911", which is stored here
		// without any validation.
		this.empCode = empCode;
	}

    public void setEmpGradeId(Integer empGradeId) {
		this.empGradeId = empGradeId;
	}

    /**
     * updateEmployee copies this onto the entity it passes to the DAO, together with every other
     * property.
     */
    public void setEmpId(Long empId) {
		this.empId = empId;
	}

    /**
     * @param empPositionId
     *            the empPositionId to set
     */
    public void setEmpPositionId(Integer empPositionId) {
		this.empPositionId = empPositionId;
	}

    public void setFamilyAddress(String familyAddress) {
		this.familyAddress = familyAddress;
	}

    public void setFamilyTel(String familyTel) {
		this.familyTel = familyTel;
	}

    public void setFamilyZip(String familyZip) {
		this.familyZip = familyZip;
	}

    public void setForeignLangId(String foreignLangId) {
		this.foreignLangId = foreignLangId;
	}

    public void setForeignLevelId(String foreignLevelId) {
		this.foreignLevelId = foreignLevelId;
	}

    public void setGender(String gender) {
		this.gender = gender;
	}

    public void setHeadId(String headId) {
		this.headId = headId;
	}

    /**
     * @param insertTime
     *            the insertTime to set
     */
    public void setInsertTime(Date insertTime) {
		// Has no effect on createEmployee, which replaces the value.
		this.insertTime = insertTime;
	}

    /**
     * @param joinTime
     *            the joinTime to set
     */
    public void setJoinTime(Date joinTime) {
		this.joinTime = joinTime;
	}

    public void setLeaveDate(Date leaveDate) {
		this.leaveDate = leaveDate;
	}

    /**
     * @param levelId
     *            the levelId to set
     */
    public void setLevelId(Integer levelId) {
		this.levelId = levelId;
	}

    /**
     * @param nationCode
     *            the nationCode to set
     */
    public void setNationCode(String nationCode) {
		this.nationCode = nationCode;
	}

    public void setNativePlace(String nativePlace) {
		this.nativePlace = nativePlace;
	}

    public void setOldJobUnit(String oldJobUnit) {
		this.oldJobUnit = oldJobUnit;
	}

    public void setOrganId(String organId) {
		this.organId = organId;
	}

    public void setPoliticalId(String politicalId) {
		this.politicalId = politicalId;
	}

    /**
     * @param realName
     *            the realName to set
     */
    public void setRealName(String realName) {
		this.realName = realName;
	}

    public void setRecommendContent(String recommendContent) {
		this.recommendContent = recommendContent;
	}

    public void setRecommendMan(String recommendMan) {
		this.recommendMan = recommendMan;
	}

    /**
     * @param registerAddress
     *            the registerAddress to set
     */
    public void setRegisterAddress(String registerAddress) {
		this.registerAddress = registerAddress;
	}

    public void setSpecialFavor(String specialFavor) {
		this.specialFavor = specialFavor;
	}

    public void setSpecialSkill(String specialSkill) {
		this.specialSkill = specialSkill;
	}

    public void setTechnicalPost(String technicalPost) {
		this.technicalPost = technicalPost;
	}

    public void setTurnDate(Date turnDate) {
		this.turnDate = turnDate;
	}

    public void setUnderwriteRight(String underwriteRight) {
		this.underwriteRight = underwriteRight;
	}

    /**
     * @param updateTime
     *            the updateTime to set
     */
    public void setUpdateTime(Date updateTime) {
		// Any value set here is replaced on both create and update.
		this.updateTime = updateTime;
	}

    /**
     * @param userName
     *            the userName to set
     */
    public void setUserName(String userName) {
		// Stores the raw name; the conversion happens only on the entity side.
		this.userName = userName;
	}

    public void setUserStatus(String userStatus) {
		// Passing null removes the "1" default.
		this.userStatus = userStatus;
	}

    /**
     * @param uwManager
     *            the uwManager to set
     */
    public void setUwManager(Long uwManager) {
		this.uwManager = uwManager;
	}

    public void setUwType(String uwType) {
		this.uwType = uwType;
	}
}
