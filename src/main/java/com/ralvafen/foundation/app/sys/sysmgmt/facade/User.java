/*
 * Adds no members to UserVO and inherits all of its state.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.facade;

import com.ralvafen.foundation.app.sys.sysmgmt.ds.UserVO;

public class User extends UserVO {

	private static final long serialVersionUID = 1L;

}
