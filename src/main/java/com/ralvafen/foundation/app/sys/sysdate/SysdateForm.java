/*
 * Form bean holding the posted date string that SaveSysdateAction passes to DateFormat.toDate; it
 * stays null until set.
 */
package com.ralvafen.foundation.app.sys.sysdate;

import com.ralvafen.foundation.module.web.base.GenericForm;

public class SysdateForm extends GenericForm  {
	private String conSysdate = null;
	public String getConSysdate() {
		return conSysdate;
	}
	public void setConSysdate(String conSysdate) {
		this.conSysdate = conSysdate;
	}	
}
