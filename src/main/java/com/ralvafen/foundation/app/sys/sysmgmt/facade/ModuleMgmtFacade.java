package com.ralvafen.foundation.app.sys.sysmgmt.facade;

import java.util.Collection;
import java.util.List;

/**
 * Module ids are strings; "0" names the tree root and is accepted as a parent without a lookup.
 */
public interface ModuleMgmtFacade {

	/**
	 * create a new module, placed under the root if no parent is given
	 * @param module module
	 * @return moduleId
	 */
	public String createModule(Module module);
	
	/**
	 * update module
	 * @param module module
	 */
	public void updateModule(Module module);
	
	/**
	 * change parent for specified module
	 * @param moduleId moduleId
	 * @param nParentId new parentId
	 */
	public void changeHierarchy(String moduleId, String nParentId);
	
	/**
	 * delete specified module
	 * @param moduleId moduleId
	 */
	public void deleteModule(String moduleId);
	
	/**
	 * creating module url mapping with specified url list
	 * @param moduleId moduleId
	 * @param urls url list
	 */
	public void addModuleURLs(String moduleId, List<String> urls);
	
	/**
	 * creating module url mapping with specified url
	 * @param moduleId moduleId
	 * @param url url
	 */
	public void addModuleURL(String moduleId, String url);
	
	/**
	 * removing module url mapping with specified url
	 * @param moduleId moduleId
	 * @param url url
	 */
	public void deleteModuleURL(String moduleId, String url);
	
	/**
	 * removing module url mapping with specified url list
	 * @param moduleId moduleId
	 * @param urls url list
	 */
	public void deleteModuleURLs(String moduleId, List<String> urls);
	
	/**
	 * load module with specified moduleId
	 * @param moduleId moduleId
	 * @return null or module
	 */
	public Module loadModule(String moduleId);
	
	/**
	 * getting url list with specified moduleId
	 * @param moduleId moduleId
	 * @return list of url or null
	 */
	public List<String> getModuleURLs(String moduleId);
	
	/**
	 * getting all modules with tree structure
	 * @return module list
	 */
	public List<ModuleTreeNode> getModuleTree();
	
	/**
	 * geting modules under specified module with tree structure
	 * @param moduleId moduleId
	 * @return module list
	 */
	public List<ModuleTreeNode> getSubModuleTree(String moduleId);
	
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
    public boolean checkURLAccess(String moduleId, String url);
    
    /**
     * check whether have any url in specified collection that can match with 
     * specified url
     * @param url given url
     * @param urls url collections
     * @return true or false
     */
    public boolean isURLMatched(String url, Collection<String> urls);
    
}
