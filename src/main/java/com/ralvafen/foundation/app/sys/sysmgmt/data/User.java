package com.ralvafen.foundation.app.sys.sysmgmt.data;

import java.util.Date;

/**
 * Mutable bean for one row of T_USER; each private field sits under the COLUMN_NAME constant
 * naming its column.
 */
public class User
{

	/**
	 * 系统权限管理 用户表
	 */
	public static final String TABLE_NAME = "T_USER";

	// 用户ID的序列名称
	public static final String SEQUENCE_NAME = "S_USER__USER_ID";

	/**
	 * 系统权限管理 T_USER.USER_ID
	 */
	public static final String COLUMN_NAME__USER_ID = "USER_ID";

	/**
	 * Meant to be filled from the SEQUENCE_NAME sequence; this class does not draw from it.
	 */
	private Long userId;

	/**
	 * 系统权限管理 T_USER.PASSWORD
	 */
	public static final String COLUMN_NAME__PASSWORD = "PASSWORD";

	/**
	 * Stored and returned as given; this class does no hashing or checking.
	 */
	private String password;

	/**
	 * 系统权限管理 T_USER.REAL_NAME
	 */
	public static final String COLUMN_NAME__REAL_NAME = "REAL_NAME";

	private String realName;

	/**
	 * 系统权限管理 T_USER.CREATE_DATE
	 */
	public static final String COLUMN_NAME__CREATE_DATE = "CREATE_DATE";

	private Date createDate;

	/**
	 * 系统权限管理 T_USER.USER_NAME
	 */
	public static final String COLUMN_NAME__USER_NAME = "USER_NAME";

	private String userName;

	/**
	 * 系统权限管理 T_USER.PASSWORD_CHANGE
	 */
	public static final String COLUMN_NAME__PASSWORD_CHANGE = "PASSWORD_CHANGE";

	/**
	 * The field name differs from its column PASSWORD_CHANGE; map by the constant, not the field
	 * name.
	 */
	private Date pwdChangeDate;

	/**
	 * 系统权限管理 T_USER.NEED_CHANGE_PASS
	 */
	public static final String COLUMN_NAME__NEED_CHANGE_PASS = "NEED_CHANGE_PASS";

	/**
	 * Starts as TRUE, so a new user is flagged to change the password unless cleared.
	 */
	private Boolean needChangePass = Boolean.TRUE;

	/**
	 * 系统权限管理 T_USER.DEFAULT_LANG
	 */
	public static final String COLUMN_NAME__DEFAULT_LANG = "DEFAULT_LANG";

	/**
	 * Default language code applied to every new instance; the setter may replace it, including
	 * with null.
	 */
	private String defaultLang = "011";

	/**
	 * 系统权限管理 T_USER.USER_DISABLE
	 */
	public static final String COLUMN_NAME__USER_DISABLE = "USER_DISABLE";

	/**
	 * Starts as FALSE so a new user is enabled; the setter accepts null.
	 */
	private Boolean disable = Boolean.FALSE;

	/**
	 * 系统权限管理 T_USER.DISABLE_CAUSE
	 */
	public static final String COLUMN_NAME__DISABLE_CAUSE = "DISABLE_CAUSE";

	/**
	 * Field spelled disablecause in lower case after disable; getter and setter keep that
	 * spelling.
	 */
	private String disablecause;

	/**
	 * 系统权限管理 T_USER.INVALID_LOGIN
	 */
	public static final String COLUMN_NAME__INVALID_LOGIN = "INVALID_LOGIN";

	/**
	 * Starts at zero; the type is Long so the setter may store null and readers doing arithmetic
	 * must allow for it.
	 */
	private Long invalidLogin = new Long(0);

	/**
	 * 系统权限管理 T_USER.LATEST_IP
	 */
	public static final String COLUMN_NAME__LATEST_IP = "LATEST_IP";

	private String latestIp;

	/**
	 * 系统权限管理 T_USER.LATEST_IP_OLD
	 */
	public static final String COLUMN_NAME__LATEST_IP_OLD = "LATEST_IP_OLD";

	/**
	 * Column is LATEST_IP_OLD while the field is latestOldIp; word order differs.
	 */
	private String latestOldIp;

	/**
	 * 系统权限管理 T_USER.LATEST_LOGIN_TIME
	 */
	public static final String COLUMN_NAME__LATEST_LOGIN_TIME = "LATEST_LOGIN_TIME";

	private Date latestLoginTime;

	/**
	 * 系统权限管理 T_USER.LATEST_LOGIN_OLD
	 */
	public static final String COLUMN_NAME__LATEST_LOGIN_OLD = "LATEST_LOGIN_OLD";

	private Date latestLoginOld;

	/**
	 * 系统权限管理 T_USER.LATEST_LOGOUT_TIME
	 */
	public static final String COLUMN_NAME__LATEST_LOGOUT_TIME = "LATEST_LOGOUT_TIME";

	private Date latestLogoutTime;

	/**
	 * 系统权限管理 T_USER.LATEST_ACCESS_TIME
	 */
	public static final String COLUMN_NAME__LATEST_ACCESS_TIME = "LATEST_ACCESS_TIME";

	private Date latestAccessTime;

	/**
	 * 系统权限管理 T_USER.PARTY_ID
	 */
	public static final String COLUMN_NAME__PARTY_ID = "PARTY_ID";

	private Long partyId;

	/**
	 * 系统权限管理 T_USER.PARTY_ROLE
	 */
	public static final String COLUMN_NAME__PARTY_ROLE = "PARTY_ROLE";

	private String partyRole;

	/**
	 * 系统权限管理 T_USER.ORGAN_ID
	 */
	public static final String COLUMN_NAME__ORGAN_ID = "ORGAN_ID";

	/**
	 * Kept as String, unlike the Long ids elsewhere in this class.
	 */
	private String organId;

	/**
	 * 系统权限管理 T_USER.DEPT_ID
	 */
	public static final String COLUMN_NAME__DEPT_ID = "DEPT_ID";

	private String deptId;

	/**
	 * 系统权限管理 T_USER.USER_TYPE
	 */
	public static final String COLUMN_NAME__USER_TYPE = "USER_TYPE";

	private Integer userType;

	/**
	 * 系统权限管理 T_USER.EMAIL
	 */
	public static final String COLUMN_NAME__EMAIL = "EMAIL";

	private String email;

	/**
     * 系统权限管理 T_USER.DISABLE_DATE
     */
    public static final String COLUMN_NAME__DISABLE_DATE = "DISABLE_DATE";
    
    private Date disableDate;

	/**
	 * Customer Id 字段
	 */
	public static final String COLUMN_NAME__CUSTOMER_ID = "CUSTOMER_ID";

	/**
	 * Id Card, 身份证字段
	 */
	public static final String COLUMN_NAME__ID_CARD = "ID_CARD";


	/**
	 * On leave 字段，用于标志该User 是否 on leave
	 */
	public static final String COLUMN_NAME_USER_ONLEAVE = "USER_ON_LEAVE";
	
	/**
	 * Field for COLUMN_NAME__CUSTOMER_ID; the constants for customerId, idCard and onLeave are
	 * declared above together.
	 */
	private String customerId;
	
	private String idCard;
	
	/**
	 * A primitive boolean, so it is never null and defaults to false, unlike the Boolean disable
	 * field.
	 */
	private boolean onLeave= false;

	/**
	 * 激活码
	 */
	public static final String COLUMN_NAME_ACTIVATE_CODE = "ACTIVATE_CODE";
	/**
	 * The field to describe user activate status  
	 */
	public static final String COLUMN_NAME_ACTIVATE_STATUS = "ACTIVATE_STATUS";
	
	private String activateCode;
	
	/**
	 * Primitive, so a new user starts with false and the value cannot be null.
	 */
	private boolean activateStatus;
	
	

	public String getActivateCode() {
		return activateCode;
	}

	/**
	 * The parameter is named activatecode but it writes activateCode.
	 */
	public void setActivateCode(String activatecode) {
		this.activateCode = activatecode;
	}

	public boolean isActivateStatus() {
		return activateStatus;
	}

	public void setActivateStatus(boolean activatestatus) {
		this.activateStatus = activatestatus;
	}

	public boolean isOnLeave() {
		return onLeave;
	}

	public void setOnLeave(boolean onLeave) {
		this.onLeave = onLeave;
	}

	public String getCustomerId()
	{
		return customerId;
	}

	public void setCustomerId(String customerId)
	{
		this.customerId = customerId;
	}

	public String getIdCard()
	{
		return idCard;
	}

	public void setIdCard(String idCard)
	{
		this.idCard = idCard;
	}
	
    public String getDeptId() {
        return deptId;
    }

    /**
     * @param deptId
     *            value of COLUMN_NAME__DEPT_ID to set
     */
    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public String getEmail() {
        return email;
    }

    /**
     * @param email
     *            value of COLUMN_NAME__EMAIL to set
     */
    public void setEmail(String email) {
        this.email = email;
    }

    public String getOrganId() {
        return organId;
    }

    /**
     * @param organId
     *            value of COLUMN_NAME__ORGAN_ID to set
     */
    public void setOrganId(String organId) {
        this.organId = organId;
    }

    public Integer getUserType() {
        return userType;
    }

    /**
     * @param userType
     *            value of COLUMN_NAME__USER_TYPE to set
     */
    public void setUserType(Integer userType) {
        this.userType = userType;
    }

    /**
     * @return the createDate
     */
    public Date getCreateDate() {
        return createDate;
    }

    /**
     * @param createDate
     *            the createDate to set
     */
    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    /**
     * @return the defaultLang
     */
    public String getDefaultLang() {
        return defaultLang;
    }

    /**
     * @param defaultLanguage
     *            the defaultLang to set
     */
    public void setDefaultLang(String defaultLanguage) {
        this.defaultLang = defaultLanguage;
    }

    /**
     * @return the disablecause
     */
    public String getDisablecause() {
        return disablecause;
    }

    /**
     * @param disablecause
     *            the disablecause to set
     */
    public void setDisablecause(String disablecause) {
        this.disablecause = disablecause;
    }

    /**
     * @return the disable
     */
    public Boolean getDisable() {
        return disable;
    }

    /**
     * @param disabled
     *            the disable to set
     */
    public void setDisable(Boolean disabled) {
        // The parameter is named disabled but it writes disable; passing null clears the default
        // FALSE.
        this.disable = disabled;
    }

    /**
     * @return the invalidLogin
     */
    public Long getInvalidLogin() {
        return invalidLogin;
    }

    /**
     * @param invalidLogin
     *            the invalidLogin to set
     */
    public void setInvalidLogin(Long invalidLogin) {
        // Null is accepted and replaces the zero default.
        this.invalidLogin = invalidLogin;
    }

    /**
     * @return the latestAccessTime
     */
    public Date getLatestAccessTime() {
        return latestAccessTime;
    }

    /**
     * @param latestAccessTime
     *            the latestAccessTime to set
     */
    public void setLatestAccessTime(Date latestAccessTime) {
        this.latestAccessTime = latestAccessTime;
    }

    /**
     * @return the latestIp
     */
    public String getLatestIp() {
        return latestIp;
    }

    /**
     * @param latestIp
     *            the latestIp to set
     */
    public void setLatestIp(String latestIp) {
        this.latestIp = latestIp;
    }

    /**
     * @return the latestLoginOld
     */
    public Date getLatestLoginOld() {
        return latestLoginOld;
    }

    /**
     * @param latestLoginOld
     *            the latestLoginOld to set
     */
    public void setLatestLoginOld(Date latestLoginOld) {
        this.latestLoginOld = latestLoginOld;
    }

    /**
     * @return the latestLoginTime
     */
    public Date getLatestLoginTime() {
        return latestLoginTime;
    }

    /**
     * @param latestLoginTime
     *            the latestLoginTime to set
     */
    public void setLatestLoginTime(Date latestLoginTime) {
        this.latestLoginTime = latestLoginTime;
    }

    /**
     * @return the latestLogoutTime
     */
    public Date getLatestLogoutTime() {
        return latestLogoutTime;
    }

    /**
     * @param latestLogoutTime
     *            the latestLogoutTime to set
     */
    public void setLatestLogoutTime(Date latestLogoutTime) {
        this.latestLogoutTime = latestLogoutTime;
    }

    /**
     * @return the latestOldIp
     */
    public String getLatestOldIp() {
        return latestOldIp;
    }

    /**
     * @param latestOldIp
     *            the latestOldIp to set
     */
    public void setLatestOldIp(String latestOldIp) {
        this.latestOldIp = latestOldIp;
    }

    /**
     * @return the needChangePass
     */
    public Boolean getNeedChangePass() {
        return needChangePass;
    }

    /**
     * @param needChangePass
     *            the needChangePass to set
     */
    public void setNeedChangePass(Boolean needChangePass) {
        // Null is accepted and replaces the TRUE default.
        this.needChangePass = needChangePass;
    }

    /**
     * @return the partyId
     */
    public Long getPartyId() {
        return partyId;
    }

    /**
     * @param partyId
     *            the partyId to set
     */
    public void setPartyId(Long partyId) {
        this.partyId = partyId;
    }

    /**
     * @return the partyRole
     */
    public String getPartyRole() {
        return partyRole;
    }

    /**
     * @param partyRole
     *            the partyRole to set
     */
    public void setPartyRole(String partyRole) {
        this.partyRole = partyRole;
    }

    /**
     * @return the password
     */
    public String getPassword() {
        return password;
    }

    /**
     * @param password
     *            the password to set
     */
    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * @return the pwdChangeDate
     */
    public Date getPwdChangeDate() {
        return pwdChangeDate;
    }

    /**
     * @param pwdChangeDate
     *            the pwdChangeDate to set
     */
    public void setPwdChangeDate(Date pwdChangeDate) {
        this.pwdChangeDate = pwdChangeDate;
    }

    /**
     * @return the realName
     */
    public String getRealName() {
        return realName;
    }

    /**
     * @param realName
     *            the realName to set
     */
    public void setRealName(String realName) {
        this.realName = realName;
    }

    /**
     * @return the userId
     */
    public Long getUserId() {
        return userId;
    }

    /**
     * @param userId
     *            the userId to set
     */
    public void setUserId(Long userId) {
        this.userId = userId;
    }

    /**
     * @return the userName
     */
    public String getUserName() {
        return userName;
    }

    /**
     * @param userName
     *            the userName to set
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }
    
    /**
     * @return the disableDate
     */
    public Date getDisableDate()
    {
        return disableDate;
    }

    /**
     * @param disableDate the disableDate to set
     */
    public void setDisableDate(Date disableDate)
    {
        this.disableDate = disableDate;
    }
}
