/*
 * Holds a single T_Tab_Mt_Table_Def record in the def field, and main only constructs an instance.
 */
package com.ralvafen.foundation.app.sys.commdatamgr.config.bo;

import com.ralvafen.foundation.app.sys.commdatamgr.config.data.T_Tab_Mt_Table_Def;

public class TabDefBO {
	private T_Tab_Mt_Table_Def def;
	
	public void setTabDef(T_Tab_Mt_Table_Def def){
	}
	
	public static void main (String [] args){
		TabDefBO tabDefBO = new TabDefBO();
	}
}
