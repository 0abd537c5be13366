/*
 * Mutable holder handed to a password send handler. The constructor sets the user id and password,
 * while both UserVO fields start null. The e-mail handler dereferences both UserVO fields, so
 * setCurrentLoginUserVo and setToUserVo must be called before the context reaches it.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.ds;

import com.ralvafen.foundation.app.sys.sysmgmt.IExecuteContext;

/**
 *  <p>Title:UserPaswordSendExecuteContext.java</p>
 * <p>Description: 密码找回上下文.</p>
 */

public class UserPaswordSendExecuteContext implements  IExecuteContext{
	
	private Long userId = null;
	
	private String userPassword = null;

	private UserVO currentLoginUserVo = null;

	private UserVO toUserVo = null;

	public UserVO getCurrentLoginUserVo() {
		return currentLoginUserVo;
	}

	public void setCurrentLoginUserVo(UserVO currentLoginUserVo) {
		this.currentLoginUserVo = currentLoginUserVo;
	}

	public UserVO getToUserVo() {
		return toUserVo;
	}

	public void setToUserVo(UserVO toUserVo) {
		this.toUserVo = toUserVo;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public String getUserPassword() {
		return userPassword;
	}

	public void setUserPassword(String userPassword) {
		this.userPassword = userPassword;
	}

	/**
	 * Leaves currentLoginUserVo and toUserVo null; only userId and userPassword are set here.
	 */
	public UserPaswordSendExecuteContext(Long userId,
			String userPassword) {
		super();
		this.userId = userId;
		this.userPassword = userPassword;
	}

}
