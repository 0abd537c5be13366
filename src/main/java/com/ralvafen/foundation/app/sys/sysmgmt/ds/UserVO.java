/*
 * Serializable bean for one user's account, login tracking, organisation and activation data. It
 * has one plain getter and setter per field, with no validation or derived values. The password
 * e-mail handler reads the user name, e-mail and default language from it.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.ds;

import java.io.Serializable;
import java.util.Date;

public class UserVO implements Serializable {
	
	/**
	 * Keep this value fixed. Changing it makes instances serialized under the old value fail to
	 * deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = -2800620154841047837L;
   
   private Long userId ;
   
   private String password ;
   
   private String realName ;
   
   private Date createDate ;
   
   private String userName ;
   
   private Date pwdChangeDate ;
   
   /**
    * New users start flagged as needing a password change. Because the field is a boxed Boolean, a
    * setter can store null, and unboxing that null throws NullPointerException.
    */
   private Boolean needChangePass  = Boolean.TRUE;
   
   /**
    * The e-mail handler passes this code to StringResource to choose the subject and body
    * language. New instances start with "011" until setDefaultLang replaces it.
    */
   private String defaultLang = "011";
   
   /**
    * Starts FALSE, but like the other Boolean fields it can be set to null.
    */
   private Boolean disable  = Boolean.FALSE;
   
   private String disablecause ;
   
   /**
    * new Long always creates a distinct object, so compare this value with equals or longValue,
    * never ==.
    */
   private Long invalidLogin = new Long(0);
   
   private String latestIp ;
   
   private String latestOldIp ;
   
   private Date latestLoginTime ;
   
   private Date latestLoginOld ;
   
   private Date latestLogoutTime ;
   
   private Date latestAccessTime ;
   
   private Long partyId ;
   
   private String partyRole ;
   
   private String organId ;
   
   private String deptId ;
   
   private Integer userType ;

   /**
    * The e-mail handler rejects a null or empty value here, for both the sender and the recipient.
    */
   private String email;
   
   private Date disableDate;
   
   private String customerId;
   
   private String idCard;
   
   /**
    * A primitive boolean, so unlike the Boolean fields it can never be null and defaults to false.
    */
   private boolean onLeave = false;
   
   private String activateCode;
   
   /**
    * A primitive boolean that starts false and cannot hold null.
    */
   private boolean activateStatus = false;

   /**
    * Explicitly null until set. The bean does not parse the string's content.
    */
   private String relatedProfiles = null;

   public boolean isOnLeave() {
	   return onLeave;
   }
   
   public void setOnLeave(boolean onLeave) {
	   this.onLeave = onLeave;
   }
   
   public String getCustomerId() {
	   return customerId;
   }
   
   public void setCustomerId(String customerId) {
	   this.customerId = customerId;
   }

   public String getIdCard() {
	   return idCard;
   }
   
   public void setIdCard(String idCard) {
	   this.idCard = idCard;
   }
   
   /**
    * Returns the stored Date object itself, so a caller that mutates it changes this bean. The
    * same holds for every Date getter.
    */
   public Date getCreateDate() {
	   return createDate;
   }
   
   public void setCreateDate(Date createDate) {
	   this.createDate = createDate;
   }
   
   public String getDefaultLang() {
	   return defaultLang;
   }
   
   public void setDefaultLang(String defaultLanguage) {
	   this.defaultLang = defaultLanguage;
   }
   
   public String getDisablecause() {
	   return disablecause;
   }
   
   public void setDisablecause(String disablecause) {
	   this.disablecause = disablecause;
   }
   
   /**
    * May return null if setDisable(null) was called, and unboxing that value in a condition throws
    * NullPointerException.
    */
   public Boolean getDisable() {
	   return disable;
   }
   
   public void setDisable(Boolean disabled) {
	   this.disable = disabled;
   }
   
   /**
    * Starts at zero. The setter accepts null, and the bean itself never increments the count.
    */
   public Long getInvalidLogin() {
	   return invalidLogin;
   }
   
   public void setInvalidLogin(Long invalidLogin) {
	   this.invalidLogin = invalidLogin;
   }
   
   public Date getLatestAccessTime() {
	   return latestAccessTime;
   }
   
   public void setLatestAccessTime(Date latestAccessTime) {
	   this.latestAccessTime = latestAccessTime;
   }
   
   public String getLatestIp() {
	   return latestIp;
   }
   
   public void setLatestIp(String latestIp) {
	   this.latestIp = latestIp;
   }
   
   public Date getLatestLoginOld() {
	   return latestLoginOld;
   }
   
   public void setLatestLoginOld(Date latestLoginOld) {
	   this.latestLoginOld = latestLoginOld;
   }
   
   public Date getLatestLoginTime() {
	   return latestLoginTime;
   }
   
   public void setLatestLoginTime(Date latestLoginTime) {
	   this.latestLoginTime = latestLoginTime;
   }
   
   public Date getLatestLogoutTime() {
	   return latestLogoutTime;
   }
   
   public void setLatestLogoutTime(Date latestLogoutTime) {
	   this.latestLogoutTime = latestLogoutTime;
   }
   
   public String getLatestOldIp() {
	   return latestOldIp;
   }
   
   public void setLatestOldIp(String latestOldIp) {
	   this.latestOldIp = latestOldIp;
   }
   
   /**
    * Same null caveat as getDisable when unboxing.
    */
   public Boolean getNeedChangePass() {
	   return needChangePass;
   }
   
   public void setNeedChangePass(Boolean needChangePass) {
	   this.needChangePass = needChangePass;
   }
   
   public Long getPartyId() {
	   return partyId;
   }
   
   public void setPartyId(Long partyId) {
	   this.partyId = partyId;
   }
   
   public String getPartyRole() {
	   return partyRole;
   }
   
   public void setPartyRole(String partyRole) {
	   this.partyRole = partyRole;
   }
   
   public String getPassword() {
	   return password;
   }
   
   public void setPassword(String password) {
	   this.password = password;
   }
   
   public Date getPwdChangeDate() {
	   return pwdChangeDate;
   }
   
   public void setPwdChangeDate(Date pwdChangeDate) {
	   this.pwdChangeDate = pwdChangeDate;
   }
   
   public String getRealName() {
	   return realName;
   }
   
   public void setRealName(String realName) {
	   this.realName = realName;
   }
   
   public Long getUserId() {
	   return userId;
   }
   
   public void setUserId(Long userId) {
	   this.userId = userId;
   }
   
   /**
    * The e-mail handler uses this value as the display name for both the sender and the recipient,
    * and fills the body's "to" parameter from it.
    */
   public String getUserName() {
	   return userName;
   }
   
   public void setUserName(String userName) {
	   this.userName = userName;
   }
   
   public String getDeptId() {
	   return deptId;
   }
   
   public void setDeptId(String deptId) {
	   this.deptId = deptId;
   }
   
   /**
    * Returns the raw stored value. The bean does no trimming or format check.
    */
   public String getEmail() {
	   return email;
   }
   
   public void setEmail(String email) {
	   this.email = email;
   }
   
   public String getOrganId() {
	   return organId;
   }
   
   public void setOrganId(String organId) {
	   this.organId = organId;
   }

   public String getRelatedProfiles() {
	   return relatedProfiles;
   }
   
   public void setRelatedProfiles(String relatedProfiles) {
	   this.relatedProfiles = relatedProfiles;
   }
   
   public Integer getUserType() {
	   return userType;
   }
   
   public void setUserType(Integer userType) {
	   this.userType = userType;
   }
   
   public Date getDisableDate() {
	   return disableDate;
   }
   
   public void setDisableDate(Date disableDate) {
	   this.disableDate = disableDate;
   }
   
   public String getActivateCode() {
	   return activateCode;
   }
   
   public void setActivateCode(String activateCode) {
	   this.activateCode = activateCode;
   }
   
   /**
    * Reads the primitive flag, which starts false.
    */
   public boolean isActivateStatus() {
	   return activateStatus;
   }
   
   public void setActivateStatus(boolean activateStatus) {
	   this.activateStatus = activateStatus;
   }
}
