/*
 * Holds one module's place in the menu tree (parent, grade, leaf flag) and looks up its display
 * name per language in the T_MODULE code table, keyed by module_id.
 */
package com.ralvafen.foundation.app.sys.rolemodule.ds.vo;

import com.ralvafen.foundation.module.util.i18n.CodeTable;
import com.ralvafen.foundation.module.web.base.GenericVO;

public class ModuleInfoVO  extends GenericVO{
	public String parent_id;
	public String module_id;
	public String module_name;
	public int grade;
	public boolean leaf;
	public String potency;
	/**国际化 首菜单（顶级菜单）  */
	public Integer moduleType = new Integer(1);
	public ModuleInfoVO() {
	}
	public String getModuleName(String langId){
        return CodeTable.getCodeDesc("T_MODULE",this.module_id, langId);
    }
}
