package com.ralvafen.foundation.app.sys.sysmgmt.ctrl;

import com.ralvafen.foundation.module.web.base.GenericForm;

/**
 * Form to handle user management.
 * 
 */
public class OUserForm extends GenericForm {

  private static final long serialVersionUID = 1965185320837355275L;

  /**
   * Set to -1 by reset(), so a non-negative value means an operation was chosen after the last
   * reset.
   */
  private int operType;

  private String userId;

  private String partyId;

  private String partyRole;

  private String userType;

  private String userTypeDesc;

  private String partyName;

  private String realName;

  private String organId;

  private String deptId;

  private String userName;

  private String email;

  private String abbrName;

  private String gender;

  private String birthday;

  private String certiType;

  private String certiCode;

  private String userStatus;

  private String claimLevel;

  private String caseType;

  private String claimPrivilege;

  private String caseScope;

  private String defaultLang;

  private String joinTime;

  private String orgUserName;

  private String pwd;

  private String ftcp;

  private String plut;

  private String userStat;

  private String inactCause;

  private String inactDate;

  private String partyRoleDesc;

  private String userIdDesc;

  private String deptIdDesc;

  private String headId;

  private String branchId;

  private String empCode;

  /**
   * A primitive int, so an absent or unparsable value leaves 0; reset() does not clear it.
   */
  private int empPositionId;

  private String recommendContent;

  private String officeTelExt;

  private String resetUser;

  private String entryLink;

  /**
   * Initialized to null explicitly, and reset() does not clear it, so a value survives reset on a
   * reused form.
   */
  private String roleType = null;

  private String needHiddenBtn;

  public String getBranchId() {
    return branchId;
  }

  public String getHeadId() {
    return headId;
  }

  public void setBranchId(String branchId) {
    this.branchId = branchId;
  }

  public void setHeadId(String headId) {
    this.headId = headId;
  }

  /**
   * @return Returns the partyRoleDesc.
   */
  public String getPartyRoleDesc() {
    return partyRoleDesc;
  }

  /**
   * @param partyRoleDesc The partyRoleDesc to set.
   */
  public void setPartyRoleDesc(String partyRoleDesc) {
    this.partyRoleDesc = partyRoleDesc;
  }

  /**
   * @return Returns the userId.
   */
  public String getUserId() {
    return userId;
  }

  /**
   * @param userId The userId to set.
   */
  public void setUserId(String userId) {
    this.userId = userId;
  }

  /**
   * @return Returns the deptId.
   */
  public String getDeptId() {
    return deptId;
  }

  /**
   * @param deptId The deptId to set.
   */
  public void setDeptId(String deptId) {
    this.deptId = deptId;
  }

  /**
   * @return Returns the ftcp.
   */
  public String getFtcp() {
    return ftcp;
  }

  /**
   * @param ftcp The ftcp to set.
   */
  public void setFtcp(String ftcp) {
    this.ftcp = ftcp;
  }

  /**
   * @return Returns the inactCause.
   */
  public String getInactCause() {
    return inactCause;
  }

  /**
   * @param inactCause The inactCause to set.
   */
  public void setInactCause(String inactCause) {
    this.inactCause = inactCause;
  }

  /**
   * @return Returns the inactDate.
   */
  public String getInactDate() {
    return inactDate;
  }

  /**
   * @param inactDate The inactDate to set.
   */
  public void setInactDate(String inactDate) {
    this.inactDate = inactDate;
  }

  /**
   * @return Returns the organId.
   */
  public String getOrganId() {
    return organId;
  }

  /**
   * @param organId The organId to set.
   */
  public void setOrganId(String organId) {
    this.organId = organId;
  }

  /**
   * @return Returns the partyId.
   */
  public String getPartyId() {
    return partyId;
  }

  /**
   * @param partyId The partyId to set.
   */
  public void setPartyId(String partyId) {
    this.partyId = partyId;
  }

  /**
   * @return Returns the partyName.
   */
  public String getPartyName() {
    return partyName;
  }

  /**
   * @param partyName The partyName to set.
   */
  public void setPartyName(String partyName) {
    this.partyName = partyName;
  }

  /**
   * @return Returns the partyRole.
   */
  public String getPartyRole() {
    return partyRole;
  }

  /**
   * @param partyRole The partyRole to set.
   */
  public void setPartyRole(String partyRole) {
    this.partyRole = partyRole;
  }

  /**
   * @return Returns the plut.
   */
  public String getPlut() {
    return plut;
  }

  /**
   * @param plut The plut to set.
   */
  public void setPlut(String plut) {
    this.plut = plut;
  }

  /**
   * @return Returns the pwd.
   */
  public String getPwd() {
    return pwd;
  }

  /**
   * @param pwd The pwd to set.
   */
  public void setPwd(String pwd) {
    this.pwd = pwd;
  }

  /**
   * @return Returns the userName.
   */
  public String getUserName() {
    return userName;
  }

  /**
   * @param userName The userName to set.
   */
  public void setUserName(String userName) {
    this.userName = userName;
  }

  /**
   * @return Returns the userStat.
   */
  public String getUserStat() {
    return userStat;
  }

  /**
   * @param userStat The userStat to set.
   */
  public void setUserStat(String userStat) {
    this.userStat = userStat;
  }

  /**
   * @return Returns the operType.
   */
  public int getOperType() {
    return operType;
  }

  /**
   * @param operType The operType to set.
   */
  public void setOperType(int operType) {
    this.operType = operType;
  }

  /**
   * @return Returns the orgUserName.
   */
  public String getOrgUserName() {
    return orgUserName;
  }

  /**
   * @param userName The orgUserName to set.
   */
  public void setOrgUserName(String userName) {
    this.orgUserName = userName;
  }

  /**
   * @return Returns the email.
   */
  public String getEmail() {
    return email;
  }

  /**
   * @param email The email to set.
   */
  public void setEmail(String email) {
    this.email = email;
  }

  /**
   * @return Returns the userType.
   */
  public String getUserType() {
    return userType;
  }

  /**
   * @param userType The userType to set.
   */
  public void setUserType(String userType) {
    this.userType = userType;
  }

  /**
   * @return Returns the realName.
   */
  public String getRealName() {
    return realName;
  }

  /**
   * @param realName The realName to set.
   */
  public void setRealName(String realName) {
    this.realName = realName;
  }

  /**
   * @return Returns the userIdDesc.
   */
  public String getUserIdDesc() {
    return userIdDesc;
  }

  /**
   * @param userIdDesc The userIdDesc to set.
   */
  public void setUserIdDesc(String userIdDesc) {
    this.userIdDesc = userIdDesc;
  }

  /**
   * reset
   */
  public void reset() {
    // reset() clears only the core identity and status fields. birthday, gender, certiType,
    // certiCode, userStatus, claimLevel, caseType, claimPrivilege, caseScope, defaultLang,
    // joinTime, abbrName, userTypeDesc, headId, branchId, empCode, empPositionId,
    // recommendContent, officeTelExt, resetUser, entryLink, roleType and needHiddenBtn keep their
    // previous values. Callers relying on a clean form must clear those themselves.
    this.operType = -1;
    this.userId = null;
    this.userIdDesc = null;
    this.partyId = null;
    this.partyRole = null;
    this.userType = null;
    this.partyName = null;
    this.realName = null;
    this.organId = null;
    this.deptId = null;
    this.userName = null;
    this.email = null;
    this.orgUserName = null;
    // The password field is cleared here so a reused form does not carry it into the next request.
    this.pwd = null;
    this.ftcp = null;
    this.plut = null;
    this.inactCause = null;
    this.inactDate = null;
    this.userStat = null;
    this.partyRoleDesc = null;
    this.deptIdDesc = null;

  }

  /**
   * @return Returns the deptIdDesc.
   */
  public String getDeptIdDesc() {
    return deptIdDesc;
  }

  /**
   * @param deptIdDesc The deptIdDesc to set.
   */
  public void setDeptIdDesc(String deptIdDesc) {
    this.deptIdDesc = deptIdDesc;
  }

  /**
   * @return Returns the birthday.
   */
  public String getBirthday() {
    return birthday;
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
   * @return Returns the certiCode.
   */
  public String getCertiCode() {
    return certiCode;
  }

  /**
   * @return Returns the certiType.
   */
  public String getCertiType() {
    return certiType;
  }

  /**
   * @return Returns the claimLevel.
   */
  public String getClaimLevel() {
    return claimLevel;
  }

  /**
   * @return Returns the claimPrivilege.
   */
  public String getClaimPrivilege() {
    return claimPrivilege;
  }

  /**
   * @return Returns the defaultLang.
   */
  public String getDefaultLang() {
    return defaultLang;
  }

  /**
   * @return Returns the gender.
   */
  public String getGender() {
    return gender;
  }

  /**
   * @return Returns the joinTime.
   */
  public String getJoinTime() {
    return joinTime;
  }

  /**
   * @return Returns the userStatus.
   */
  public String getUserStatus() {
    return userStatus;
  }

  /**
   * @param birthday The birthday to set.
   */
  public void setBirthday(String birthday) {
    this.birthday = birthday;
  }

  /**
   * @param caseScope The caseScope to set.
   */
  public void setCaseScope(String caseScope) {
    this.caseScope = caseScope;
  }

  /**
   * @param caseType The caseType to set.
   */
  public void setCaseType(String caseType) {
    this.caseType = caseType;
  }

  /**
   * @param certiCode The certiCode to set.
   */
  public void setCertiCode(String certiCode) {
    this.certiCode = certiCode;
  }

  /**
   * @param certiType The certiType to set.
   */
  public void setCertiType(String certiType) {
    this.certiType = certiType;
  }

  /**
   * @param claimLevel The claimLevel to set.
   */
  public void setClaimLevel(String claimLevel) {
    this.claimLevel = claimLevel;
  }

  /**
   * @param claimPrivilege The claimPrivilege to set.
   */
  public void setClaimPrivilege(String claimPrivilege) {
    this.claimPrivilege = claimPrivilege;
  }

  /**
   * @param defaultLang The defaultLang to set.
   */
  public void setDefaultLang(String defaultLang) {
    this.defaultLang = defaultLang;
  }

  /**
   * @param gender The gender to set.
   */
  public void setGender(String gender) {
    this.gender = gender;
  }

  /**
   * @param joinTime The joinTime to set.
   */
  public void setJoinTime(String joinTime) {
    this.joinTime = joinTime;
  }

  /**
   * @param userStatus The userStatus to set.
   */
  public void setUserStatus(String userStatus) {
    this.userStatus = userStatus;
  }

  /**
   * @return Returns the abbrName.
   */
  public String getAbbrName() {
    return abbrName;
  }

  /**
   * @param abbrName The abbrName to set.
   */
  public void setAbbrName(String abbrName) {
    this.abbrName = abbrName;
  }

  /**
   * @return Returns the empCode.
   */
  public String getEmpCode() {
    return empCode;
  }

  /**
   * @param empCode The empCode to set.
   */
  public void setEmpCode(String empCode) {
    this.empCode = empCode;
  }

  /**
   * @return Returns the userTypeDesc.
   */
  public String getUserTypeDesc() {
    return userTypeDesc;
  }

  /**
   * @param userTypeDesc The userTypeDesc to set.
   */
  public void setUserTypeDesc(String userTypeDesc) {
    this.userTypeDesc = userTypeDesc;
  }

  public String getRecommendContent() {
    return recommendContent;
  }

  public void setRecommendContent(String recommendContent) {
    this.recommendContent = recommendContent;
  }

  public int getEmpPositionId() {
    return empPositionId;
  }

  public void setEmpPositionId(int empPositionId) {
    this.empPositionId = empPositionId;
  }

  public String getOfficeTelExt() {
    return officeTelExt;
  }

  public void setOfficeTelExt(String officeTelExt) {
    this.officeTelExt = officeTelExt;
  }

  /**
   * @return Returns the resetUser.
   */
  public String getResetUser() {
    return resetUser;
  }

  /**
   * @param resetUser The resetUser to set.
   */
  public void setResetUser(String resetUser) {
    this.resetUser = resetUser;
  }

  public String getEntryLink() {
    return entryLink;
  }

  public void setEntryLink(String entryLink) {
    this.entryLink = entryLink;
  }

  public String getNeedHiddenBtn() {
    return needHiddenBtn;
  }

  public void setNeedHiddenBtn(String needHiddenBtn) {
    this.needHiddenBtn = needHiddenBtn;
  }

  /**
   * @return Returns the roleType.
   */
  public String getRoleType() {
    return roleType;
  }

  /**
   * @param roleType The roleType to set.
   */
  public void setRoleType(String roleType) {
    this.roleType = roleType;
  }

}
