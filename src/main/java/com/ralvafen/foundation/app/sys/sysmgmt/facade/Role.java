/*
 * Adds no members to RoleVO and inherits all of its state.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.facade;

import com.ralvafen.foundation.app.sys.sysmgmt.ds.RoleVO;

public class Role extends RoleVO{

	private static final long serialVersionUID = -14697616047801532L;

}
