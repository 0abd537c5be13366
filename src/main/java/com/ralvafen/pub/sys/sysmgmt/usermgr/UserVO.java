/*
 * Wraps a core UserVO and routes every getter and setter to it, so reads and writes reach the
 * wrapped object rather than the state this instance inherits. UserDS creates these wrappers
 * around the results of its ID, name and name-pattern lookups.
 */
package com.ralvafen.pub.sys.sysmgmt.usermgr;

import java.util.Date;

/**
 * 用户数据对象封装<br>
 */

public class UserVO extends com.ralvafen.foundation.app.sys.sysmgmt.ds.UserVO {
  /**
   * The constructor sets this once and nothing reassigns it, so all accessors share one core
   * object; unlike RoleVO, equals is not overridden here.
   */
  private com.ralvafen.foundation.app.sys.sysmgmt.ds.UserVO core = null;

  /**
   * core must not be null, because the constructor does not check it and every accessor would then
   * throw NullPointerException. Several wrappers around the same core see each other's changes.
   */
  public UserVO(com.ralvafen.foundation.app.sys.sysmgmt.ds.UserVO core) {

    this.core = core;
  }

  /**
   * Each getter returns the core's own result, with no copy and no default.
   */
  public Date getCreateDate() {

    return core.getCreateDate();
  }

  public String getDefaultLang() {

    return core.getDefaultLang();
  }

  public String getDeptId() {

    return core.getDeptId();
  }

  public Boolean getDisable() {

    return core.getDisable();
  }

  public String getDisablecause() {

    return core.getDisablecause();
  }

  public Date getDisableDate() {

    return core.getDisableDate();
  }

  public String getEmail() {

    return core.getEmail();
  }

  public Long getInvalidLogin() {

    return core.getInvalidLogin();
  }

  public Date getLatestAccessTime() {

    return core.getLatestAccessTime();
  }

  public String getLatestIp() {

    return core.getLatestIp();
  }

  public Date getLatestLoginOld() {

    return core.getLatestLoginOld();
  }

  public Date getLatestLoginTime() {

    return core.getLatestLoginTime();
  }

  public Date getLatestLogoutTime() {

    return core.getLatestLogoutTime();
  }

  public String getLatestOldIp() {

    return core.getLatestOldIp();
  }

  public Boolean getNeedChangePass() {

    return core.getNeedChangePass();
  }

  public String getOrganId() {

    return core.getOrganId();
  }

  public Long getPartyId() {

    return core.getPartyId();
  }

  public String getPartyRole() {

    return core.getPartyRole();
  }

  /**
   * Returns whatever the core holds; nothing in this class hashes it, unlike UserDS.checkPwd,
   * which hashes before authenticating.
   */
  public String getPassword() {

    return core.getPassword();
  }

  public Date getPwdChangeDate() {

    return core.getPwdChangeDate();
  }

  public String getRealName() {

    return core.getRealName();
  }

  public Long getUserId() {

    return core.getUserId();
  }

  public String getUserName() {

    return core.getUserName();
  }

  public Integer getUserType() {

    return core.getUserType();
  }

  /**
   * Each setter writes to the core immediately, and nothing is buffered in the wrapper.
   */
  public void setCreateDate(Date createDate) {

    core.setCreateDate(createDate);
  }

  /**
   * The defaultLanguage argument is stored as the core's default lang.
   */
  public void setDefaultLang(String defaultLanguage) {

    core.setDefaultLang(defaultLanguage);
  }

  public void setDeptId(String deptId) {

    core.setDeptId(deptId);
  }

  /**
   * The disabled argument is stored through the core's setDisable.
   */
  public void setDisable(Boolean disabled) {

    core.setDisable(disabled);
  }

  public void setDisablecause(String disablecause) {

    core.setDisablecause(disablecause);
  }

  public void setDisableDate(Date disableDate) {

    core.setDisableDate(disableDate);
  }

  public void setEmail(String email) {

    core.setEmail(email);
  }

  public void setInvalidLogin(Long invalidLogin) {

    core.setInvalidLogin(invalidLogin);
  }

  public void setLatestAccessTime(Date latestAccessTime) {

    core.setLatestAccessTime(latestAccessTime);
  }

  public void setLatestIp(String latestIp) {

    core.setLatestIp(latestIp);
  }

  public void setLatestLoginOld(Date latestLoginOld) {

    core.setLatestLoginOld(latestLoginOld);
  }

  public void setLatestLoginTime(Date latestLoginTime) {

    core.setLatestLoginTime(latestLoginTime);
  }

  public void setLatestLogoutTime(Date latestLogoutTime) {

    core.setLatestLogoutTime(latestLogoutTime);
  }

  public void setLatestOldIp(String latestOldIp) {

    core.setLatestOldIp(latestOldIp);
  }

  public void setNeedChangePass(Boolean needChangePass) {

    core.setNeedChangePass(needChangePass);
  }

  public void setOrganId(String organId) {

    core.setOrganId(organId);
  }

  public void setPartyId(Long partyId) {

    core.setPartyId(partyId);
  }

  public void setPartyRole(String partyRole) {

    core.setPartyRole(partyRole);
  }

  /**
   * The value is stored as given, with no hashing in this class.
   */
  public void setPassword(String password) {

    core.setPassword(password);
  }

  public void setPwdChangeDate(Date pwdChangeDate) {

    core.setPwdChangeDate(pwdChangeDate);
  }

  public void setRealName(String realName) {

    core.setRealName(realName);
  }

  /**
   * Changing the user ID here changes it on the shared core object, which other wrappers of that
   * core also see.
   */
  public void setUserId(Long userId) {

    core.setUserId(userId);
  }

  public void setUserName(String userName) {

    core.setUserName(userName);
  }

  public void setUserType(Integer userType) {

    core.setUserType(userType);
  }

}
