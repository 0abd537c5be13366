package com.ralvafen.pub.sys.sysmgmt.usermgr;

/**
 * 组织公司VO<br>
 */

public class CompanyOrganVO extends com.ralvafen.foundation.app.sys.sysmgmt.ds.CompanyOrganVO {
}
