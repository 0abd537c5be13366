/*
 * Manages the module tree and module URL mappings, converting between the facade Module, which has
 * Boolean flags, and the stored TModule, which has "Y"/"N" flag strings. Create, update and move
 * default an empty parent ID to the root ID "0" and reject a non-root parent that cannot be
 * loaded. A move also rejects a new parent that descends from the module being moved. URL changes
 * go through the module URL DAO and then clear the module's and the URL's caches in the module
 * data service. Tree queries turn flat module lists into nodes that carry only an ID and a parent
 * ID.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.facade;

import com.ralvafen.foundation.app.sys.sysmgmt.dao.DaoFactory;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.SysMgmtDSLocator;
import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.foundation.module.db.data.OracleSequencePKGenerator;
import com.ralvafen.foundation.module.security.menu.data.TModule;
import com.ralvafen.foundation.module.security.menu.data.TModuleDelegate;
import com.ralvafen.foundation.module.security.menu.data.query.ModuleDao;
import com.ralvafen.foundation.module.web.action.ExceptionFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class ModuleMgmtFacadeImpl implements ModuleMgmtFacade {

	@Override
	public String createModule(Module module) {
		FacadeUtils.mandatoryArgumentCheck(module, FacadeUtils.ERR_MSG_MODULE_MANDATORY);
		
		// An empty parent places the module under the root; any other parent must load, or
		// assertValidParentId throws IllegalArgumentException.
		if(StringUtils.isNullOrEmpty(module.getParentId())) {
			module.setParentId(FacadeConstants.MODULE_TREE_ROOT_NODE_ID);
		}else {
			//check whether this parent_id has existed in the db
			assertValidParentId(module.getParentId());
		}
		
		// The sequence value replaces any module ID the caller set. The three Boolean flags must
		// be non-null, because moduleToTModule unboxes them. Failures are passed through
		// ExceptionFactory.parse.
		try {
			//generate unique ID
			Long batchOptSequence = OracleSequencePKGenerator.getInstance().getNextPKValue("s_module__module_id");
			module.setModuleId(String.valueOf(batchOptSequence));
			return TModuleDelegate.create(moduleToTModule(module));
		}catch(Exception e) {
			throw ExceptionFactory.parse(e);
		}
	}

	@Override
	public void updateModule(Module module) {
		FacadeUtils.mandatoryArgumentCheck(module, FacadeUtils.ERR_MSG_MODULE_MANDATORY);
		// moduleExistCheck throws GenericException when no module loads for this ID, so the parent
		// checks below run only for an existing module.
		FacadeUtils.mandatoryArgumentCheck(module.getModuleId(), FacadeUtils.ERR_MSG_MODULE_ID_MANDATORY);
		
		//check Module id exist or not
		FacadeUtils.moduleExistCheck(module.getModuleId());
		
		if(StringUtils.isNullOrEmpty(module.getParentId())) {
			module.setParentId(FacadeConstants.MODULE_TREE_ROOT_NODE_ID);
		}else {
			assertValidParentId(module.getParentId());
		}
		try {
			int updateCount = TModuleDelegate.updateWithRowCount(moduleToTModule(module));
			// A zero row count raises GenericException inside the try, so that exception also goes
			// through ExceptionFactory.parse below.
			if(updateCount==0) {
				throw new GenericException("module id "+module.getModuleId()+" does not exist!");
			}
		}catch(Exception e) {
			throw ExceptionFactory.parse(e);
		}
	}

	@Override
	public void changeHierarchy(String moduleId, String nParentId) {
		FacadeUtils.mandatoryArgumentCheck(moduleId, FacadeUtils.ERR_MSG_MODULE_ID_MANDATORY);
		
		Module module = loadModule(moduleId);
		
		// loadModule returns null rather than throwing when the ID has no record.
		if(module == null) {
			throw new GenericException("Module cannot found for the module ID: '" + moduleId + "'"); 
		}
		
		if(StringUtils.isNullOrEmpty(nParentId)) {
			nParentId = FacadeConstants.MODULE_TREE_ROOT_NODE_ID;
		}else {
			assertValidParentId(nParentId);
		}
		
		// The comparison ignores case, and an unchanged parent returns without any update.
		if(nParentId.equalsIgnoreCase(module.getParentId())) {
			return ;
		}
		
		// This prevents cycles. With the tree 0 → A → B, moving A under B finds A among B's
		// ancestors and is rejected. A move to the root needs no check.
		if(!FacadeConstants.MODULE_TREE_ROOT_NODE_ID.equals(nParentId)) {
			List<com.ralvafen.foundation.app.sys.sysmgmt.data.Module> parents = 
				(List<com.ralvafen.foundation.app.sys.sysmgmt.data.Module>) DaoFactory.getInstance().getTModuleDao().findAncestor(nParentId);
			for(com.ralvafen.foundation.app.sys.sysmgmt.data.Module parent : parents) {
				if(moduleId.equals(parent.getModuleId())) {
					throw new IllegalArgumentException("Parent Id is the child of module Id");
				}
			}
		}
 
		
		// updateModule runs the existence and parent checks again before it writes the new parent.
		module.setParentId(nParentId);
		updateModule(module);
	}

	@Override
	public void deleteModule(String moduleId) {
		FacadeUtils.mandatoryArgumentCheck(moduleId, FacadeUtils.ERR_MSG_MODULE_ID_MANDATORY);
		// A module that is still the parent of any module cannot be deleted, so children must be
		// moved or removed first.
		List list = findByParent(moduleId);
		if(list!=null && !list.isEmpty()) {
			throw new GenericException("Child modules exist, module: '" + moduleId + "' cannot be removed!");
		}
		try {
			TModuleDelegate.remove(moduleId);
		}catch(Exception e) {
			throw ExceptionFactory.parse(e);
		}
	}

	@Override
	public void addModuleURLs(String moduleId, List<String> urls) {
		FacadeUtils.mandatoryArgumentCheck(moduleId, FacadeUtils.ERR_MSG_MODULE_ID_MANDATORY);
		// A null or empty list does nothing. Each URL is added separately, so a duplicate throws
		// after the earlier URLs in the list have already been stored.
		if(urls == null || urls.isEmpty()) {
			return ;
		}
		for(String url : urls) {
			this.addModuleURL(moduleId, url);
		}
	}

	@Override
	public void addModuleURL(String moduleId, String url) {
		FacadeUtils.mandatoryArgumentCheck(moduleId, FacadeUtils.ERR_MSG_MODULE_ID_MANDATORY);
		FacadeUtils.mandatoryArgumentCheck(url, FacadeUtils.ERR_MSG_MODULE_URL_MANDATORY);
		
		@SuppressWarnings("unchecked")
		Collection moduleIds = DaoFactory.getInstance().getTModuleUrlDao().findByUrl(url);
		// findByUrl yields the IDs of the modules already mapped to this URL. Only a repeat for
		// the same module is rejected, so one URL may belong to several modules.
		if(moduleIds.contains(moduleId)) {
			throw new GenericException("url: '" + url + "' has been added to module: '" + moduleId + "'");
		}
		DaoFactory.getInstance().getTModuleUrlDao().addModuleUrl(moduleId, url);
		
		//clear module cache
		SysMgmtDSLocator.getModuleDS().clearModuleCache(moduleId);
		SysMgmtDSLocator.getModuleDS().clearURLCache(url);
	}

	@Override
	public void deleteModuleURL(String moduleId, String url) {
		FacadeUtils.mandatoryArgumentCheck(moduleId, FacadeUtils.ERR_MSG_MODULE_ID_MANDATORY);
		FacadeUtils.mandatoryArgumentCheck(url, FacadeUtils.ERR_MSG_MODULE_URL_MANDATORY);
		
		// The mapping is not checked for existence first, and the caches are cleared whether or
		// not a row was removed.
		DaoFactory.getInstance().getTModuleUrlDao().deleteModuleUrl(moduleId, url);
		
		//clear module cache
		SysMgmtDSLocator.getModuleDS().clearModuleCache(moduleId);
		SysMgmtDSLocator.getModuleDS().clearURLCache(url);
	}

	@Override
	public void deleteModuleURLs(String moduleId, List<String> urls) {
		FacadeUtils.mandatoryArgumentCheck(moduleId, FacadeUtils.ERR_MSG_MODULE_ID_MANDATORY);
		if(urls == null || urls.isEmpty()) {
			return ;
		}
		for(String url : urls) {
			this.deleteModuleURL(moduleId, url);
		}
	}

	@Override
	public Module loadModule(String moduleId) {
		FacadeUtils.mandatoryArgumentCheck(moduleId, FacadeUtils.ERR_MSG_MODULE_ID_MANDATORY);
		try {
			// A null TModule from the delegate becomes a null Module.
			return tmoduleToModule(TModuleDelegate.load(moduleId));
		}catch(Exception e) {
			throw ExceptionFactory.parse(e);
		}
	}

	/**
	 * getting url list with specified moduleId.
	 * @return list of url or null
	 */
	@Override
	public List<String> getModuleURLs(String moduleId) {
		FacadeUtils.mandatoryArgumentCheck(moduleId, FacadeUtils.ERR_MSG_MODULE_ID_MANDATORY);
		com.ralvafen.foundation.app.sys.rolemodule.ds.Module module = new com.ralvafen.foundation.app.sys.rolemodule.ds.Module();
		// A null vector is returned as null. Any other vector is copied into a new list, with each
		// element cast to String.
		Vector urls = module.getUrls(moduleId);
		if (urls == null) {
			return null;
		}
		List<String> result = new ArrayList<String>();
		for (Object object : urls) {
			String url = (String)object;
			result.add(url);
		}
		return result;
	}

	
	/**
	 * check whether specified url is matched with any url configured for the module<br>
	 * for example,<br>
	 * case 1: config url is /module1/list.do, access url is /module1/list.do?param1=value1, 
	 * then the result is true;<br>
	 * case 2: config url is /module1/list.do?param1=value1, 
	 * access url is /module1/list.do, then the result is false;<br>
	 * case 3: config url is /module1/list.do?param1=value1&param2=value2, 
	 * access url is /module1/list.do?param1=value1, then the result is false;<br>
	 * case 4: config url is /module1/list.do?param1=value1, 
	 * access url is /module1/list.do?param1=value1&param2=value2, then the result is true;<br>
	 * case 5: config url is /module1/list.do?param2=value2&param1=value1, 
	 * access url is /module1/list.do?param1=value1&param2=value2, then the result is true;<br>
	 * @param moduleId moduleId
	 * @param url access url
	 * @return true or false
	 */
	public boolean checkURLAccess(String moduleId, String url) {
		
		FacadeUtils.mandatoryArgumentCheck(moduleId, FacadeUtils.ERR_MSG_MODULE_ID_MANDATORY);
		FacadeUtils.mandatoryArgumentCheck(url, FacadeUtils.ERR_MSG_MODULE_URL_MANDATORY);
		
		// The configured URLs come from the module data service, and matching follows the cases in
		// the method comment.
		List<String> urls = SysMgmtDSLocator.getModuleDS().getUrlByModuleID(moduleId);
		return isURLMatched(url, urls);
	}
	
	@Override
	public boolean isURLMatched(String url, Collection<String> urls) {
		// The first configured URL that matches ends the search. An empty collection gives false.
		for(String eurl : urls) {
			if(urlMatch(url, eurl)) {
				return true;
			}
		}
		return false;	
	}
	
	@Override
	public List<ModuleTreeNode> getModuleTree() {
		List<ModuleTreeNode> allModules = getAllModuleNodes();
		return moduleTreeNodeHandler(allModules);
	}
	
	private List<ModuleTreeNode> moduleTreeNodeHandler(List<ModuleTreeNode> modules) {
		// All nodes are indexed by ID first, so a child can find its parent whatever the list
		// order. A duplicate ID keeps the later node in the index.
		Map<String, ModuleTreeNode> index = new HashMap<String, ModuleTreeNode>();
		List<ModuleTreeNode> result = new ArrayList<ModuleTreeNode>();
		for(ModuleTreeNode module : modules) {
			index.put(module.getModuleId(), module);
		}
		
		ModuleTreeNode pModule = null;
		for(ModuleTreeNode module : modules) {
			// A node whose parent is not in the list becomes a top-level entry. For example, A
			// with parent "0" and B with parent A give a result of [A], and B is added to A's
			// children in input order.
			pModule = index.get(module.getParentId());
			if(pModule != null) {
				pModule.getChildren().add(module);
			}else {
				result.add(module);
			}
		}
		return result;
	}
	
	@Override
	public List<ModuleTreeNode> getSubModuleTree(String moduleId) {
		if(StringUtils.isNullOrEmpty(moduleId)) {
			throw new IllegalArgumentException("Module should not be null or empty!");
		}
		// Nodes are returned in the order that findSubModules lists them.
		return getSubModuleNodes(moduleId);
	}
	
	private Module tmoduleToModule(TModule tmodule) {
		if(tmodule == null) return null;
		Module module = new Module();
		// Only "Y" maps to true, so "N", null or any other value maps to false.
		module.setBatchSentive("Y".equals(tmodule.getBatchSentive()));
		module.setFinancial("Y".equals(tmodule.getFinancial()));
		module.setLeaf("Y".equals(tmodule.getLeaf()));
		module.setListOrder(tmodule.getListOrder());
		module.setModuleId(tmodule.getModuleId());
		module.setModuleName(tmodule.getModuleName());
		module.setModuleNo(tmodule.getModuleNo());
		module.setModuleType(tmodule.getModuleType());
		module.setParentId(tmodule.getParentId());
		module.setUrl(tmodule.getUrl());
		return module;
	}
	
	private TModule moduleToTModule(Module module) {
		if(module == null) return null;
		TModule tmodule = new TModule();
		// Unboxing requires non-null flags; true is stored as "Y" and false as "N".
		tmodule.setBatchSentive(module.getBatchSentive().booleanValue() ? "Y" : "N");
		tmodule.setFinancial(module.getFinancial().booleanValue() ? "Y" : "N");
		tmodule.setLeaf(module.getLeaf().booleanValue() ? "Y" : "N");
		tmodule.setListOrder(module.getListOrder());
		tmodule.setModuleId(module.getModuleId());
		tmodule.setModuleName(module.getModuleName());
		tmodule.setModuleNo(module.getModuleNo());
		tmodule.setModuleType(module.getModuleType());
		tmodule.setParentId(module.getParentId());
		tmodule.setUrl(module.getUrl());
		return tmodule;
	}
	
	private List<ModuleTreeNode> getAllModuleNodes() {
		try {
			List modules = ModuleDao.findAllModule();
			if(modules == null) {
				return Collections.emptyList();
			}
			return toModuleTreeNode(modules);
		}catch(Exception e) {
			throw ExceptionFactory.parse(e);
		}
	}
	
	private List<ModuleTreeNode> getSubModuleNodes(String moduleId) {
		try {
			List modules = ModuleDao.findSubModules(moduleId);
			if(modules == null) {
				return Collections.emptyList();
			}
			return toModuleTreeNode(modules);
		}catch(Exception e) {
			throw ExceptionFactory.parse(e);
		}
	}
	
	private List<ModuleTreeNode> toModuleTreeNode(List modules) {
		List<ModuleTreeNode> nodes = new ArrayList<ModuleTreeNode>();
		for(Object object : modules) {
			TModule module = (TModule)object;
			// Only the ID and the parent ID are copied, which is all that moduleTreeNodeHandler
			// links on.
			ModuleTreeNode node = new ModuleTreeNode();
			node.setModuleId(module.getModuleId());
			node.setParentId(module.getParentId());
			nodes.add(node);
		}
		return nodes;
	}
	
	private boolean urlMatch(String other, String base) {
		// a null url only matches a null url
		if (other == null) {
			return base == null;
		}

		if (other.equals(base)) {
			return true;
		}

		// step1: compare the common part up to the query string
		int min = Math.min(other.length(), base.length());
		int i = 0;
		// The loop stops at the first differing character or at the first '?', which both strings
		// share at that point. After the loop, i is either the '?' index or the shorter length.
		for (i = 0; i < min; i++) {
			char c1 = other.charAt(i);
			char c2 = base.charAt(i);
			if (c1 != c2) {
				return false;
			}
			if (c1 == '?') {
				break;
			}
		}

		// Base "/m/list.do" and access "/m/list.do?p=1" stop at i=10, which is the base length,
		// and the access URL has '?' there, so they match. A base that is only a path prefix, such
		// as "/m/list" against "/m/list.do", fails here because the next character is '.'.
		if (i == base.length() && (i == other.length() || other.charAt(i) == '?')) {
			return true;
		}

		// Reaching the shorter length without a '?' means the query strings cannot be compared.
		// For example, base "/m/list.do?p=1" against access "/m/list.do" stops at i=10, which is
		// less than 14, and returns false.
		if (i >= min) {
			return false;
		}
		
		// step2: every parameter of the base query must appear in the other query
		String query1 = other.substring(i + 1);
		String query2 = base.substring(i + 1);
		// Base "/m?p1=v1" and access "/m?p1=v1&p2=v2" split into ["p1=v1"] and ["p1=v1","p2=v2"],
		// and they match whatever the parameter order.
		return contains(query2.split("&"), query1.split("&"));
	}

	/**
	 * Here base holds the required parameters from the configured URL, and other holds the access
	 * URL's parameters.
	 */
	private boolean contains(String[] base, String[] other) {
		// An access URL with fewer parameters cannot contain them all, so it is rejected before
		// the loops run.
		if (other.length < base.length) {
			return false;
		}

		boolean match = false;
		for (int i = 0; i < base.length; i++) {
			match = false;
			for (int j = 0; j < other.length; j++) {
				// Parameters must be equal as whole strings, so "p=1" and "p=01" differ. A
				// repeated required parameter can be satisfied by the same access entry.
				if (other[j].equals(base[i])) {
					match = true;
					break;
				}
			}
			if (!match) {
				return false;
			}
		}
		return true;
	}
	
	private void assertValidParentId(String moduleId) {
		// The root ID is accepted without a lookup.
		if(FacadeConstants.MODULE_TREE_ROOT_NODE_ID.equals(moduleId)) {
			return ;
		}
		
		boolean exist = false;
		
		try {
			exist = (TModuleDelegate.load(moduleId) != null);
 		}catch(Exception e) {
 			// A load failure is wrapped as an unchecked exception. A null result then becomes
 			// IllegalArgumentException with ERR_MSG_NOT_EXIST_PARENT_ID.
 			throw new RuntimeException(e); 
 		}
		
		if(!exist) {
			throw new IllegalArgumentException(FacadeUtils.ERR_MSG_NOT_EXIST_PARENT_ID);
		}
	}
	private List findByParent(String moduleId) {
		try {
			// Lists the modules whose parent ID equals the given ID. deleteModule uses it to block
			// deletion of a parent.
			return TModuleDelegate.findByParentId(moduleId);
		}catch(Exception e) {
			throw ExceptionFactory.parse(e);
		}
	}
}
