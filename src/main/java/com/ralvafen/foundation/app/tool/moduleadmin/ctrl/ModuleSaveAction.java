/*
 * Saves module records from a ModuleForm according to its saction value. "saveModi" updates an
 * existing module and keeps its stored URL. "delete" removes role links, URL rows, the module and
 * its string resources. "saveAdd" takes a new id from an Oracle sequence and creates the module.
 * Both save paths then sync per-language names through updateStringResource, keyed "COD_T_MODULE_"
 * plus the module id. Any other saction, or a null form, saves nothing but still forwards to
 * "addmodule" with a success attribute.
 */
package com.ralvafen.foundation.app.tool.moduleadmin.ctrl;

import com.ralvafen.foundation.app.sys.sysmgmt.ds.SysMgmtDSLocator;
import com.ralvafen.foundation.module.db.data.OracleSequencePKGenerator;
import com.ralvafen.foundation.module.security.menu.data.TModule;
import com.ralvafen.foundation.module.security.menu.data.TModuleDelegate;
import com.ralvafen.foundation.module.security.menu.data.query.ModuleDao;
import com.ralvafen.foundation.module.util.i18n.dao.StrResDAOFactory;
import com.ralvafen.foundation.module.web.action.GenericAction;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Controller:ModuleSaveAction
 */
public class ModuleSaveAction extends GenericAction {

	/**
	 * 根据saction新增、修改或删除Module
	 */
	public ActionForward process (
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response)
		throws Exception {
			
		TModule module = new TModule();
        ModuleForm moduleForm = null;
		
		if (form != null) {
			moduleForm = (ModuleForm) form;
			
			module.setFinancial(moduleForm.getFinancial());
			module.setLeaf(moduleForm.getLeaf());
			// new Integer throws NumberFormatException if list_order is null or not numeric.
			// module_type below is parsed the same way.
			module.setListOrder( new Integer (moduleForm.getList_order()) );
			module.setParentId(moduleForm.getParent_id());
			module.setModuleName(moduleForm.getModule_name());
			module.setModuleNo(moduleForm.getModule_no());
			module.setModuleType(new Integer(moduleForm.getModule_type()));
			module.setModuleCode(moduleForm.getModuleCode());
			module.setBatchSentive(moduleForm.getBatchSentive());
			// A non-leaf module, with leaf "N", always gets module type 1, overriding the form
			// value.
			if ("N".equals(moduleForm.getLeaf())){
			    module.setModuleType(new Integer(1));
			}
			
			if ("saveModi".equals(moduleForm.getSaction())){
				module.setModuleId(moduleForm.getModule_id());
		
				
				//为了Update模块时可以保留原有的Url信息,去查询一次Module以
				//获取Url的信息
				TModule oldModule = TModuleDelegate.load(moduleForm.getModule_id());
				
				// The form has no URL field, so the URL is copied from the stored record. If no
				// record is found, the URL is left unset.
				if(null != oldModule){
				    module.setUrl(oldModule.getUrl());
				}
				
				//保存到数据库
				TModuleDelegate.update(module);
				//保存多语言名称
				updateStringResource(module.getModuleId(),moduleForm.getLangId(),moduleForm.getStrData());
					
			} else if ("delete".equals(moduleForm.getSaction())){
				module.setModuleId(moduleForm.getModule_id());
				// Role links and URL rows are removed before the module itself, then all language
				// strings under the module's resource id.
				SysMgmtDSLocator.getModuleDS().removeRoleModulesByModuleID( moduleForm.getModule_id());
				ModuleDao.deleteModuleUrl(moduleForm.getModule_id());
				TModuleDelegate.remove(module.getModuleId());
				String strId="COD_T_MODULE_"+module.getModuleId();
				StrResDAOFactory.getStrResDAOInstance().deleteData(strId);
		
			} else if ("saveAdd".equals(moduleForm.getSaction())){
				// The new id comes from the sequence "s_module__module_id" and is stored as a
				// string.
				Long batchOptSequence = OracleSequencePKGenerator
				.getInstance().getNextPKValue("s_module__module_id");	
				module.setModuleId(batchOptSequence.toString());
				
				TModuleDelegate.create(module);	
				updateStringResource(module.getModuleId(),moduleForm.getLangId(),moduleForm.getStrData());	
			
			} 
		}
		

		request.setAttribute("result","success!");
		return mapping.findForward("addmodule");
	}
	
	
	/**
	 * Syncs one name per language for the module. langId and strData are parallel arrays, and
	 * strData needs at least langId.length entries. Each value is trimmed, and a blank value
	 * becomes null. With no stored row, a non-null value is inserted and a null is skipped. With a
	 * stored row, a null value deletes it and any other value updates it. For example, the pair
	 * ("en", "  ") with an existing row deletes that row.
	 */
	private void updateStringResource(String moduleId,String[]langId,String[] strData) throws Exception{
		
        String strId="COD_T_MODULE_"+moduleId;
        for(int i=0;i<langId.length;i++){
            String data = null;
             String value = StringUtils.trimToNull(strData[i]);
             data = StrResDAOFactory.getStrResDAOInstance().findMsg(strId,langId[i]);

            if(data == null){ 
                //no need to insert a null value
                if(value !=null){StrResDAOFactory.getStrResDAOInstance().insertMSG(strId,langId[i],value,"T_MODULE");}
            } else{
                if(value == null){
                    StrResDAOFactory.getStrResDAOInstance().deleteData(strId,langId[i]);
                }
                else
                    StrResDAOFactory.getStrResDAOInstance().updateData(strId,langId[i],value);
            }
        }
    }

}
