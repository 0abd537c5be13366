package com.ralvafen.foundation.app.sys.sysmgmt.data;

import java.util.Date;

/**
 * Plain data holder for one row of T_EMPLOYEE. Each field is paired with a COLUMN_NAME__ constant
 * naming its column, so renaming a field or constant means keeping the two in step with the table
 * by hand. Setters store what they are given with no checks, so null, empty or out-of-range values
 * pass straight through to whoever persists the object.
 */
public class Employee {
	/**
	 * Table name shared by code that builds statements from these constants; changing it moves
	 * every read and write of employees to another table.
	 */
	public static final String TABLE_NAME = "T_EMPLOYEE";

	// 员工ID
	public static final String SEQUENCE_NAME = "S_EMPLOYEE__EMP_ID";

	/**
	 * Primary key column. The value is expected to come from the sequence named above; nothing in
	 * this class draws it, so a new Employee has a null empId until the caller sets one.
	 */
	public static final String COLUMN_NAME__EMP_ID = "EMP_ID";

	/**
	 * Boxed Long so that "not yet assigned" can be told apart from zero.
	 */
	private Long empId;

	// 姓名
	public static final String COLUMN_NAME__REAL_NAME = "REAL_NAME";

	/**
	 * Free text; no length or format rule is applied here.
	 */
	private String realName;

	// 用户名
	public static final String COLUMN_NAME__USER_NAME = "USER_NAME";

	/**
	 * Kept as given; uniqueness, case and trimming are not enforced by this class.
	 */
	private String userName;

	// 性别
	public static final String COLUMN_NAME__GENDER = "GENDER";

	private String gender;

	// 出生日期
	public static final String COLUMN_NAME__BIRTHDAY = "BIRTHDAY";

	private Date birthday;

	// 证件类型
	public static final String COLUMN_NAME__CERTI_TYPE = "CERTI_TYPE";

	/**
	 * Boxed Integer, so an unset certificate type stays null rather than becoming 0.
	 */
	private Integer certiType;

	// 证件号码
	public static final String COLUMN_NAME__CERTI_CODE = "CERTI_CODE";

	private String certiCode;

	// 员工号
	public static final String COLUMN_NAME__EMP_CODE = "EMP_CODE";

	private String empCode;

	// 部门
	public static final String COLUMN_NAME__DEPT_ID = "DEPT_ID";

	/**
	 * Department, organ, head and branch references are held as strings even though empId is a
	 * Long, so comparing them with numeric ids needs a conversion.
	 */
	private String deptId;

	// 所属机构
	public static final String COLUMN_NAME__ORGAN_ID = "ORGAN_ID";

	private String organId;

	// 直接上级
	public static final String COLUMN_NAME__HEAD_ID = "HEAD_ID";

	private String headId;

	// 所属会计机构
	public static final String COLUMN_NAME__BRANCH_ID = "BRANCH_ID";

	private String branchId;

	// 状态
	public static final String COLUMN_NAME__USER_STATUS = "USER_STATUS";

	/**
	 * Defaults to "1" for a newly built object; a caller that never sets the status will store
	 * "1", not null.
	 */
	private String userStatus = "1";

	// 加入公司日期
	public static final String COLUMN_NAME__JOIN_TIME = "JOIN_TIME";

	private Date joinTime;

	// 员工级别
	public static final String COLUMN_NAME__LEVEL_ID = "LEVEL_ID";

	/**
	 * Level, claim level, position and grade are boxed Integers, so each may be null when unset.
	 */
	private Integer levelId;

	// 理赔级别
	public static final String COLUMN_NAME__CLAIM_LEVEL = "CLAIM_LEVEL";

	private Integer claimLevel;

	// 政治面貌
	public static final String COLUMN_NAME__POLITICAL_ID = "POLITICAL_ID";

	private String politicalId;

	// 文化程度
	public static final String COLUMN_NAME__EDUCATION_ID = "EDUCATION_ID";

	private String educationId;

	// 外语语种
	public static final String COLUMN_NAME__FOREIGN_LANG_ID = "FOREIGN_LANG_ID";

	private String foreignLangId;

	// 外语语种等级
	public static final String COLUMN_NAME__FOREIGN_LEVEL_ID = "FOREIGN_LEVEL_ID";

	private String foreignLevelId;

	// 计算机等级
	public static final String COLUMN_NAME__COMPUTE_LEVEL = "COMPUTE_LEVEL";

	private String computeLevel;

	// 专业及取技术职称
	public static final String COLUMN_NAME__TECHNICAL_POST = "TECHNICAL_POST";

	private String technicalPost;

	// 籍贯
	public static final String COLUMN_NAME__NATIVE_PLACE = "NATIVE_PLACE";

	private String nativePlace;

	// 户口所在地
	public static final String COLUMN_NAME__REGISTER_ADDRESS = "REGISTER_ADDRESS";

	private String registerAddress;

	// 国籍
	public static final String COLUMN_NAME__NATION_CODE = "NATION_CODE";

	private String nationCode;

	// 特殊嗜好
	public static final String COLUMN_NAME__SPECIAL_FAVOR = "SPECIAL_FAVOR";

	private String specialFavor;

	// 特殊长处
	public static final String COLUMN_NAME__SPECIAL_SKILL = "SPECIAL_SKILL";

	private String specialSkill;

	// 俱乐部会员
	public static final String COLUMN_NAME__BP = "BP";

	private String bp;

	// 贺卡寄至住宅
	public static final String COLUMN_NAME__CELLER = "CELLER";

	/**
	 * Column and field keep the spelling "celler"; the getter and setter use the same spelling, so
	 * it must not be corrected in one place only.
	 */
	private String celler;

	// 家庭住址
	public static final String COLUMN_NAME__FAMILY_ADDRESS = "FAMILY_ADDRESS";

	private String familyAddress;

	// 邮政编码
	public static final String COLUMN_NAME__FAMILY_ZIP = "FAMILY_ZIP";

	private String familyZip;

	// 家庭电话
	public static final String COLUMN_NAME__FAMILY_TEL = "FAMILY_TEL";

	private String familyTel;

	// email
	public static final String COLUMN_NAME__EMAIL = "EMAIL";

	private String email;

	// 开始参加工作日期
	public static final String COLUMN_NAME__BEGIN_JOB_DATE = "BEGIN_JOB_DATE";

	/**
	 * Date fields hold java.util.Date references passed in directly; a caller that later mutates
	 * its Date also changes the value held here.
	 */
	private Date beginJobDate;

	// 原属单位
	public static final String COLUMN_NAME__OLD_JOB_UNIT = "OLD_JOB_UNIT";

	private String oldJobUnit;

	// 转正日期
	public static final String COLUMN_NAME__TURN_DATE = "TURN_DATE";

	private Date turnDate;

	// 离职日期
	public static final String COLUMN_NAME__LEAVE_DATE = "LEAVE_DATE";

	private Date leaveDate;

	// 职务
	public static final String COLUMN_NAME__EMP_POSITION_ID = "EMP_POSITION_ID";

	private Integer empPositionId;

	// 岗位级别
	public static final String COLUMN_NAME__EMP_GRADE_ID = "EMP_GRADE_ID";

	private Integer empGradeId;

	// 第一保证人姓名
	public static final String COLUMN_NAME__CAUTIONER1_NAME = "CAUTIONER1_NAME";

	private String cautioner1Name;

	// 第一保证人证件类别
	public static final String COLUMN_NAME__CAUTIONER1_CERTI_TYPE = "CAUTIONER1_CERTI_TYPE";

	private Integer cautioner1CertiType;

	// 第一保证人证件号码
	public static final String COLUMN_NAME__CAUTIONER1_CERTI_CODE = "CAUTIONER1_CERTI_CODE";

	private String cautioner1CertiCode;

	// 第一保证人工作单位
	public static final String COLUMN_NAME__CAUTIONER1_UNIT = "CAUTIONER1_UNIT";

	private String cautioner1Unit;

	// 第二保证人姓名
	public static final String COLUMN_NAME__CAUTIONER2_NAME = "CAUTIONER2_NAME";

	private String cautioner2Name;

	// 第二保证人证件类别
	public static final String COLUMN_NAME__CAUTIONER2_CERTI_TYPE = "CAUTIONER2_CERTI_TYPE";

	private Integer cautioner2CertiType;

	// 第二保证人证件号码
	public static final String COLUMN_NAME__CAUTIONER2_CERTI_CODE = "CAUTIONER2_CERTI_CODE";

	private String cautioner2CertiCode;

	// 第二保证人工作单位
	public static final String COLUMN_NAME__CAUTIONER2_UNIT = "CAUTIONER2_UNIT";

	private String cautioner2Unit;

	// 推荐人
	public static final String COLUMN_NAME__RECOMMEND_MAN = "RECOMMEND_MAN";

	private String recommendMan;

	// 推荐内容
	public static final String COLUMN_NAME__RECOMMEND_CONTENT = "RECOMMEND_CONTENT";

	private String recommendContent;

	// 核保类别
	public static final String COLUMN_NAME__UW_TYPE = "UW_TYPE";

	private String uwType;

	// 核保权限
	public static final String COLUMN_NAME__UNDERWRITE_RIGHT = "UNDERWRITE_RIGHT";

	private String underwriteRight;
	
	// 案件类型
	public static final String COLUMN_NAME__CASE_TYPE = "CASE_TYPE";

	/**
	 * Defaults to "0" for a new object, so an unset case type is stored as "0" rather than null.
	 */
	private String caseType = "0";

	// 创建时间
	public static final String COLUMN_NAME__INSERT_TIME = "INSERT_TIME";

	/**
	 * Insert and update times are plain fields; nothing in this class fills them in, so the caller
	 * must set them before saving if the column needs a value.
	 */
	private Date insertTime;

	// 更新时间
	public static final String COLUMN_NAME__UPDATE_TIME = "UPDATE_TIME";

	private Date updateTime;

	// 员工名称缩写
	public static final String COLUMN_NAME__ABBR_NAME = "ABBR_NAME";

	private String abbrName;

	// 批单审核最低分类
	public static final String COLUMN_NAME__CS_APPR_TYPE = "CS_APPR_TYPE";

	/**
	 * Defaults to "0" for a new object.
	 */
	private String csApprType = "0";

	// 保全审批级别
	public static final String COLUMN_NAME__CS_APPR_LEVEL = "CS_APPR_LEVEL";

	private String csApprLevel;

	// 是否拥有理赔审批级别
	public static final String COLUMN_NAME__CLAIM_PRIVILEGE = "CLAIM_PRIVILEGE";

	/**
	 * Defaults to "N" for a new object; the value is a flag string, not a Boolean, so comparisons
	 * must use the same letter and case.
	 */
	private String claimPrivilege = "N";

	// 核保权限
	public static final String COLUMN_NAME__CASE_SCOPE = "CASE_SCOPE";

	/**
	 * Defaults to "0" for a new object.
	 */
	private String caseScope = "0";

	// 核保管理者
	public static final String COLUMN_NAME__UW_MANAGER = "UW_MANAGER";

	/**
	 * Held as a boxed Long, unlike the other person references, which are strings.
	 */
	private Long uwManager;
	
	// 办公电话分机
	public static final String COLUMN_NAME__OFFICE_TEL_EXT = "OFFICE_TEL_EXT";

	private String officeTelExt;

	/**
	 * @return Returns the officeTelExt.
	 */
	public String getOfficeTelExt() {
		return officeTelExt;
	}

	/**
	 * @param officeTelExt
	 *            The officeTelExt to set.
	 */
	public void setOfficeTelExt(String officeTelExt) {
		this.officeTelExt = officeTelExt;
	}

	/**
	 * @return Returns the abbrName.
	 */
	public String getAbbrName() {
		return abbrName;
	}

	/**
	 * @return Returns the beginJobDate.
	 */
	public Date getBeginJobDate() {
		return beginJobDate;
	}

	/**
	 * @return Returns the birthday.
	 */
	public Date getBirthday() {
		return birthday;
	}

	/**
	 * @return Returns the bp.
	 */
	public String getBp() {
		return bp;
	}

	/**
	 * @return Returns the branchId.
	 */
	public String getBranchId() {
		return branchId;
	}

	/**
	 * @return Returns the caseScope.
	 */
	public String getCaseScope() {
		return caseScope;
	}

	/**
	 * @return Returns the caseType.
	 */
	public String getCaseType() {
		return caseType;
	}

	/**
	 * @return Returns the cautioner1CertiCode.
	 */
	public String getCautioner1CertiCode() {
		return cautioner1CertiCode;
	}

	/**
	 * @return Returns the cautioner1CertiType.
	 */
	public Integer getCautioner1CertiType() {
		return cautioner1CertiType;
	}

	/**
	 * @return Returns the cautioner1Name.
	 */
	public String getCautioner1Name() {
		return cautioner1Name;
	}

	/**
	 * @return Returns the cautioner1Unit.
	 */
	public String getCautioner1Unit() {
		return cautioner1Unit;
	}

	/**
	 * @return Returns the cautioner2CertiCode.
	 */
	public String getCautioner2CertiCode() {
		return cautioner2CertiCode;
	}

	/**
	 * @return Returns the cautioner2CertiType.
	 */
	public Integer getCautioner2CertiType() {
		return cautioner2CertiType;
	}

	/**
	 * @return Returns the cautioner2Name.
	 */
	public String getCautioner2Name() {
		return cautioner2Name;
	}

	/**
	 * @return Returns the cautioner2Unit.
	 */
	public String getCautioner2Unit() {
		return cautioner2Unit;
	}

	/**
	 * @return Returns the celler.
	 */
	public String getCeller() {
		return celler;
	}

	/**
	 * @return Returns the certiCode.
	 */
	public String getCertiCode() {
		return certiCode;
	}

	/**
	 * @return Returns the certiType.
	 */
	public Integer getCertiType() {
		return certiType;
	}

	/**
	 * @return Returns the claimLevel.
	 */
	public Integer getClaimLevel() {
		return claimLevel;
	}

	/**
	 * @return Returns the claimPrivilege.
	 */
	public String getClaimPrivilege() {
		return claimPrivilege;
	}

	/**
	 * @return Returns the computeLevel.
	 */
	public String getComputeLevel() {
		return computeLevel;
	}

	/**
	 * @return Returns the csApprLevel.
	 */
	public String getCsApprLevel() {
		return csApprLevel;
	}

	/**
	 * @return Returns the csApprType.
	 */
	public String getCsApprType() {
		return csApprType;
	}

	/**
	 * @return Returns the deptId.
	 */
	public String getDeptId() {
		return deptId;
	}

	/**
	 * @return Returns the educationId.
	 */
	public String getEducationId() {
		return educationId;
	}

	/**
	 * @return Returns the email.
	 */
	public String getEmail() {
		return email;
	}

	/**
	 * @return Returns the empCode.
	 */
	public String getEmpCode() {
		return empCode;
	}

	/**
	 * @return Returns the empGradeId.
	 */
	public Integer getEmpGradeId() {
		return empGradeId;
	}

	/**
	 * @return Returns the empId.
	 */
	public Long getEmpId() {
		return empId;
	}

	/**
	 * @return Returns the empPositionId.
	 */
	public Integer getEmpPositionId() {
		return empPositionId;
	}

	/**
	 * @return Returns the familyAddress.
	 */
	public String getFamilyAddress() {
		return familyAddress;
	}

	/**
	 * @return Returns the familyTel.
	 */
	public String getFamilyTel() {
		return familyTel;
	}

	/**
	 * @return Returns the familyZip.
	 */
	public String getFamilyZip() {
		return familyZip;
	}

	/**
	 * @return Returns the foreignLangId.
	 */
	public String getForeignLangId() {
		return foreignLangId;
	}

	/**
	 * @return Returns the foreignLevelId.
	 */
	public String getForeignLevelId() {
		return foreignLevelId;
	}

	/**
	 * @return Returns the gender.
	 */
	public String getGender() {
		return gender;
	}

	/**
	 * @return Returns the headId.
	 */
	public String getHeadId() {
		return headId;
	}

	/**
	 * @return Returns the insertTime.
	 */
	public Date getInsertTime() {
		return insertTime;
	}

	/**
	 * @return Returns the joinTime.
	 */
	public Date getJoinTime() {
		return joinTime;
	}

	/**
	 * @return Returns the leaveDate.
	 */
	public Date getLeaveDate() {
		return leaveDate;
	}

	/**
	 * @return Returns the levelId.
	 */
	public Integer getLevelId() {
		return levelId;
	}

	/**
	 * @return Returns the nationCode.
	 */
	public String getNationCode() {
		return nationCode;
	}

	/**
	 * @return Returns the nativePlace.
	 */
	public String getNativePlace() {
		return nativePlace;
	}

	/**
	 * @return Returns the oldJobUnit.
	 */
	public String getOldJobUnit() {
		return oldJobUnit;
	}

	/**
	 * @return Returns the organId.
	 */
	public String getOrganId() {
		return organId;
	}

	/**
	 * @return Returns the politicalId.
	 */
	public String getPoliticalId() {
		return politicalId;
	}

	/**
	 * @return Returns the realName.
	 */
	public String getRealName() {
		return realName;
	}

	/**
	 * @return Returns the recommendContent.
	 */
	public String getRecommendContent() {
		return recommendContent;
	}

	/**
	 * @return Returns the recommendMan.
	 */
	public String getRecommendMan() {
		return recommendMan;
	}

	/**
	 * @return Returns the registerAddress.
	 */
	public String getRegisterAddress() {
		return registerAddress;
	}

	/**
	 * @return Returns the specialFavor.
	 */
	public String getSpecialFavor() {
		return specialFavor;
	}

	/**
	 * @return Returns the specialSkill.
	 */
	public String getSpecialSkill() {
		return specialSkill;
	}

	/**
	 * @return Returns the technicalPost.
	 */
	public String getTechnicalPost() {
		return technicalPost;
	}

	/**
	 * @return Returns the turnDate.
	 */
	public Date getTurnDate() {
		return turnDate;
	}

	/**
	 * @return Returns the underwriteRight.
	 */
	public String getUnderwriteRight() {
		return underwriteRight;
	}

	/**
	 * @return Returns the updateTime.
	 */
	public Date getUpdateTime() {
		return updateTime;
	}

	/**
	 * @return Returns the userName.
	 */
	public String getUserName() {
		return userName;
	}

	/**
	 * @return Returns the userStatus.
	 */
	public String getUserStatus() {
		return userStatus;
	}

	/**
	 * @return Returns the uwManager.
	 */
	public Long getUwManager() {
		return uwManager;
	}

	/**
	 * @return Returns the uwType.
	 */
	public String getUwType() {
		return uwType;
	}

	/**
	 * @param abbrName
	 *            The abbrName to set.
	 */
	public void setAbbrName(String abbrName) {
		this.abbrName = abbrName;
	}

	/**
	 * @param beginJobDate
	 *            The beginJobDate to set.
	 */
	public void setBeginJobDate(Date beginJobDate) {
		this.beginJobDate = beginJobDate;
	}

	/**
	 * @param birthday
	 *            The birthday to set.
	 */
	public void setBirthday(Date birthday) {
		this.birthday = birthday;
	}

	/**
	 * @param bp
	 *            The bp to set.
	 */
	public void setBp(String bp) {
		this.bp = bp;
	}

	/**
	 * @param branchId
	 *            The branchId to set.
	 */
	public void setBranchId(String branchId) {
		this.branchId = branchId;
	}

	/**
	 * @param caseScope
	 *            The caseScope to set.
	 */
	public void setCaseScope(String caseScope) {
		this.caseScope = caseScope;
	}

	/**
	 * @param caseType
	 *            The caseType to set.
	 */
	public void setCaseType(String caseType) {
		this.caseType = caseType;
	}

	/**
	 * @param cautioner1CertiCode
	 *            The cautioner1CertiCode to set.
	 */
	public void setCautioner1CertiCode(String cautioner1CertiCode) {
		this.cautioner1CertiCode = cautioner1CertiCode;
	}

	/**
	 * @param cautioner1CertiType
	 *            The cautioner1CertiType to set.
	 */
	public void setCautioner1CertiType(Integer cautioner1CertiType) {
		this.cautioner1CertiType = cautioner1CertiType;
	}

	/**
	 * @param cautioner1Name
	 *            The cautioner1Name to set.
	 */
	public void setCautioner1Name(String cautioner1Name) {
		this.cautioner1Name = cautioner1Name;
	}

	/**
	 * @param cautioner1Unit
	 *            The cautioner1Unit to set.
	 */
	public void setCautioner1Unit(String cautioner1Unit) {
		this.cautioner1Unit = cautioner1Unit;
	}

	/**
	 * @param cautioner2CertiCode
	 *            The cautioner2CertiCode to set.
	 */
	public void setCautioner2CertiCode(String cautioner2CertiCode) {
		this.cautioner2CertiCode = cautioner2CertiCode;
	}

	/**
	 * @param cautioner2CertiType
	 *            The cautioner2CertiType to set.
	 */
	public void setCautioner2CertiType(Integer cautioner2CertiType) {
		this.cautioner2CertiType = cautioner2CertiType;
	}

	/**
	 * @param cautioner2Name
	 *            The cautioner2Name to set.
	 */
	public void setCautioner2Name(String cautioner2Name) {
		this.cautioner2Name = cautioner2Name;
	}

	/**
	 * @param cautioner2Unit
	 *            The cautioner2Unit to set.
	 */
	public void setCautioner2Unit(String cautioner2Unit) {
		this.cautioner2Unit = cautioner2Unit;
	}

	/**
	 * @param celler
	 *            The celler to set.
	 */
	public void setCeller(String celler) {
		this.celler = celler;
	}

	/**
	 * @param certiCode
	 *            The certiCode to set.
	 */
	public void setCertiCode(String certiCode) {
		this.certiCode = certiCode;
	}

	/**
	 * @param certiType
	 *            The certiType to set.
	 */
	public void setCertiType(Integer certiType) {
		this.certiType = certiType;
	}

	/**
	 * @param claimLevel
	 *            The claimLevel to set.
	 */
	public void setClaimLevel(Integer claimLevel) {
		this.claimLevel = claimLevel;
	}

	/**
	 * @param claimPrivilege
	 *            The claimPrivilege to set.
	 */
	public void setClaimPrivilege(String claimPrivilege) {
		this.claimPrivilege = claimPrivilege;
	}

	/**
	 * @param computeLevel
	 *            The computeLevel to set.
	 */
	public void setComputeLevel(String computeLevel) {
		this.computeLevel = computeLevel;
	}

	/**
	 * @param csApprLevel
	 *            The csApprLevel to set.
	 */
	public void setCsApprLevel(String csApprLevel) {
		this.csApprLevel = csApprLevel;
	}

	/**
	 * @param csApprType
	 *            The csApprType to set.
	 */
	public void setCsApprType(String csApprType) {
		this.csApprType = csApprType;
	}

	/**
	 * @param deptId
	 *            The deptId to set.
	 */
	public void setDeptId(String deptId) {
		this.deptId = deptId;
	}

	/**
	 * @param educationId
	 *            The educationId to set.
	 */
	public void setEducationId(String educationId) {
		this.educationId = educationId;
	}

	/**
	 * @param email
	 *            The email to set.
	 */
	public void setEmail(String email) {
		this.email = email;
	}

	/**
	 * @param empCode
	 *            The empCode to set.
	 */
	public void setEmpCode(String empCode) {
		this.empCode = empCode;
	}

	/**
	 * @param empGradeId
	 *            The empGradeId to set.
	 */
	public void setEmpGradeId(Integer empGradeId) {
		this.empGradeId = empGradeId;
	}

	/**
	 * @param empId
	 *            The empId to set.
	 */
	public void setEmpId(Long empId) {
		this.empId = empId;
	}

	/**
	 * @param empPositionId
	 *            The empPositionId to set.
	 */
	public void setEmpPositionId(Integer empPositionId) {
		this.empPositionId = empPositionId;
	}

	/**
	 * @param familyAddress
	 *            The familyAddress to set.
	 */
	public void setFamilyAddress(String familyAddress) {
		this.familyAddress = familyAddress;
	}

	/**
	 * @param familyTel
	 *            The familyTel to set.
	 */
	public void setFamilyTel(String familyTel) {
		this.familyTel = familyTel;
	}

	/**
	 * @param familyZip
	 *            The familyZip to set.
	 */
	public void setFamilyZip(String familyZip) {
		this.familyZip = familyZip;
	}

	/**
	 * @param foreignLangId
	 *            The foreignLangId to set.
	 */
	public void setForeignLangId(String foreignLangId) {
		this.foreignLangId = foreignLangId;
	}

	/**
	 * @param foreignLevelId
	 *            The foreignLevelId to set.
	 */
	public void setForeignLevelId(String foreignLevelId) {
		this.foreignLevelId = foreignLevelId;
	}

	/**
	 * @param gender
	 *            The gender to set.
	 */
	public void setGender(String gender) {
		this.gender = gender;
	}

	/**
	 * @param headId
	 *            The headId to set.
	 */
	public void setHeadId(String headId) {
		this.headId = headId;
	}

	/**
	 * @param insertTime
	 *            The insertTime to set.
	 */
	public void setInsertTime(Date insertTime) {
		this.insertTime = insertTime;
	}

	/**
	 * @param joinTime
	 *            The joinTime to set.
	 */
	public void setJoinTime(Date joinTime) {
		this.joinTime = joinTime;
	}

	/**
	 * @param leaveDate
	 *            The leaveDate to set.
	 */
	public void setLeaveDate(Date leaveDate) {
		this.leaveDate = leaveDate;
	}

	/**
	 * @param levelId
	 *            The levelId to set.
	 */
	public void setLevelId(Integer levelId) {
		this.levelId = levelId;
	}

	/**
	 * @param nationCode
	 *            The nationCode to set.
	 */
	public void setNationCode(String nationCode) {
		this.nationCode = nationCode;
	}

	/**
	 * @param nativePlace
	 *            The nativePlace to set.
	 */
	public void setNativePlace(String nativePlace) {
		this.nativePlace = nativePlace;
	}

	/**
	 * @param oldJobUnit
	 *            The oldJobUnit to set.
	 */
	public void setOldJobUnit(String oldJobUnit) {
		this.oldJobUnit = oldJobUnit;
	}

	/**
	 * @param organId
	 *            The organId to set.
	 */
	public void setOrganId(String organId) {
		this.organId = organId;
	}

	/**
	 * @param politicalId
	 *            The politicalId to set.
	 */
	public void setPoliticalId(String politicalId) {
		this.politicalId = politicalId;
	}

	/**
	 * @param realName
	 *            The realName to set.
	 */
	public void setRealName(String realName) {
		this.realName = realName;
	}

	/**
	 * @param recommendContent
	 *            The recommendContent to set.
	 */
	public void setRecommendContent(String recommendContent) {
		this.recommendContent = recommendContent;
	}

	/**
	 * @param recommendMan
	 *            The recommendMan to set.
	 */
	public void setRecommendMan(String recommendMan) {
		this.recommendMan = recommendMan;
	}

	/**
	 * @param registerAddress
	 *            The registerAddress to set.
	 */
	public void setRegisterAddress(String registerAddress) {
		this.registerAddress = registerAddress;
	}

	/**
	 * @param specialFavor
	 *            The specialFavor to set.
	 */
	public void setSpecialFavor(String specialFavor) {
		this.specialFavor = specialFavor;
	}

	/**
	 * @param specialSkill
	 *            The specialSkill to set.
	 */
	public void setSpecialSkill(String specialSkill) {
		this.specialSkill = specialSkill;
	}

	/**
	 * @param technicalPost
	 *            The technicalPost to set.
	 */
	public void setTechnicalPost(String technicalPost) {
		this.technicalPost = technicalPost;
	}

	/**
	 * @param turnDate
	 *            The turnDate to set.
	 */
	public void setTurnDate(Date turnDate) {
		this.turnDate = turnDate;
	}

	/**
	 * @param underwriteRight
	 *            The underwriteRight to set.
	 */
	public void setUnderwriteRight(String underwriteRight) {
		this.underwriteRight = underwriteRight;
	}

	/**
	 * @param updateTime
	 *            The updateTime to set.
	 */
	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}

	/**
	 * @param userName
	 *            The userName to set.
	 */
	public void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * @param userStatus
	 *            The userStatus to set.
	 */
	public void setUserStatus(String userStatus) {
		this.userStatus = userStatus;
	}

	/**
	 * @param uwManager
	 *            The uwManager to set.
	 */
	public void setUwManager(Long uwManager) {
		this.uwManager = uwManager;
	}

	/**
	 * @param uwType
	 *            The uwType to set.
	 */
	public void setUwType(String uwType) {
		this.uwType = uwType;
	}
}
