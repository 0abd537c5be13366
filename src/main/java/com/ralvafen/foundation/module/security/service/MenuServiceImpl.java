/*
 * Looks up the user's roles and asks PermissionFacade which modules those roles can reach. It then
 * serialises the modules as a JSON array string.
 */
package com.ralvafen.foundation.module.security.service;

import com.ralvafen.foundation.app.sys.sysmgmt.PermissionFacade;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.ModuleVO;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.SysMgmtDSLocator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONArray;

public class MenuServiceImpl implements MenuService{

	@Override
	public String loadAuthorizedMenu(String userName) {
		List roles = SysMgmtDSLocator.getRoleDS().getUserRoles(userName);
		List modules = (List)PermissionFacade.getInstance().getAccessModules(roles);
		// Null, not an empty array, stands for a user with no reachable modules.
		if(modules == null || modules.size() < 1){return null;}
		int len = modules.size();
		ModuleVO module = null;
		Map<String, String> map = null;
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		// Each module becomes one flat object with keys id, name, parentId and url, so the
		// hierarchy is carried only by parentId.
		for(int i=0; i<len; i++){
			module = (ModuleVO)modules.get(i);
			map = new HashMap<String, String>();
			map.put("id", module.getModuleId());
			map.put("name", module.getModuleName());
			map.put("parentId", module.getParentId());
			map.put("url", module.getUrl());
			list.add(map);
		}
		JSONArray jsonObject = JSONArray.fromObject(list);	
		return jsonObject.toString();
	}

}
