/*
 * Turns the modules a user may access into a nested object literal of menu items. generateAllMenus
 * only records the language on the calling thread, so it must run on the same thread before
 * generateUserViewableMenus, whose titles depend on it. The modules are sorted by list order,
 * linked into trees by parent id, flattened one level when short enough, and written out
 * recursively.
 */
package com.ralvafen.foundation.module.security.menu;

import com.ralvafen.foundation.app.sys.sysmgmt.ds.ModuleVO;
import com.ralvafen.foundation.common.config.Env;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;

/**
 * Generate main menu in json format
 *
 */
public class MainMenuGeneratorJsonImpl extends MainMenuGeneratorImpl {
	/**
	 * Set by generateAllMenus and read in buildJSON; on a thread where it was never set, the title
	 * lookup receives null.
	 */
	private ThreadLocal<String> langId=new ThreadLocal<String>();
	
	
	public String generateAllMenus(String langID, String contextPath) {
		// only remember the language for the following user menu generation
		langId.set(langID);
		return null;
	}
	public String generateUserViewableMenus(Collection userAccessModules){
		if(userAccessModules==null)
			return "{}";
		

		
		// This is a sorted copy, and buildTree keeps its order, so the roots and every children
		// list follow list order.
		List modules=Arrays.asList(userAccessModules.toArray());
		Collections.sort(modules,ModuleNodeComparator.instance);
		
		
		List<ModuleNode> roots=buildTree(modules);
		
		roots=zoomIn(roots);
			

		StringBuilder sb=new StringBuilder();
		sb.append("{");
		buildJSON(roots, sb);
		sb.append("}");
		
		return sb.toString();
	}
	/**
	 * Replaces each non-leaf root by its children and keeps that list only if it has at most the
	 * limit entries. With the default 15, one leaf plus folders of 4 and 6 children gives 11, so
	 * the flat list is used.
	 */
	private List<ModuleNode> zoomIn(List<ModuleNode> roots) {
		int zoomInLimit = getZoomInLimit();
		List<ModuleNode> newRoots = new ArrayList<ModuleNode>();
		for(ModuleNode n:roots){
			if(n.getModule().getLeaf())
				newRoots.add(n);
			else{
				for(ModuleNode n2:n.getChildren())
					newRoots.add(n2);
			}
		}
		if(newRoots.size()<=zoomInLimit)
			return newRoots;
		else
			return roots;
	}
	/**
	 * Defaults to 15; a non-numeric setting makes parseInt throw.
	 */
	protected int getZoomInLimit() {
		return Integer.parseInt(Env.getValue("MENU_ZOOM_IN_LIMIT",
				"15"));
	}
	/**
	 * Leaves become {id,title,href}, with '#' for a blank URL, and folders become
	 * {id,title,items:[...]} by recursion. An empty list yields items:[].
	 */
	private void buildJSON(List<ModuleNode> roots,StringBuilder sb) {
		sb.append("items:[");
		for(ModuleNode n:roots){
			ModuleVO vo=n.getModule();
			sb.append("{id:'");
			sb.append(StringEscapeUtils.escapeJavaScript(vo.getModuleId()));
			sb.append("',title:'");
			sb.append(StringEscapeUtils.escapeJavaScript(getInternationalModuleName("T_MODULE", vo.getModuleId(),langId.get())));
			sb.append("'");
			if(vo.getLeaf()){//leaf
				sb.append(",href:'");
				sb.append(StringEscapeUtils.escapeJavaScript(StringUtils.isBlank(vo.getUrl())?"#":vo.getUrl()));
				sb.append("'},");
			}
			else{//not leaf
				sb.append(",");
				buildJSON(n.getChildren(), sb);
				sb.append("}");
				sb.append(",");
			}
				
		}
		if(roots.size()>0)
			sb.setLength(sb.length()-1);//remove trailing ,
		sb.append("]");
			
	}
	
	/**
	 * Sorts by list order ascending, with modules that have no list order placed last.
	 */
	private static class ModuleNodeComparator implements Comparator<ModuleVO>{
		static ModuleNodeComparator instance=new ModuleNodeComparator();
		@Override
		public int compare(ModuleVO o1, ModuleVO o2) {
			// modules without list order are placed last
			if(o1.getListOrder()==null) return o2.getListOrder()==null?0:1;
			if(o2.getListOrder()==null) return -1;
			return o1.getListOrder().compareTo(o2.getListOrder());
		}
		
	}
	/**
	 * Blank or "0" parent ids make roots. Other modules hang under the node whose id matches their
	 * parent id, so a module whose parent is absent appears nowhere.
	 */
	private List<ModuleNode> buildTree(Collection userAccessModules){
		List<ModuleNode> roots=new ArrayList<ModuleNode>();
		Map<String,ModuleNode> nodes=new LinkedHashMap<String,ModuleNode>();
		Map<String,List<ModuleNode>> parents=new LinkedHashMap<String,List<ModuleNode>>();
		for(Object o:userAccessModules){
			ModuleVO vo=(ModuleVO)o;
			ModuleNode m=new ModuleNode(vo);
			nodes.put(vo.getModuleId(), m);
			if(StringUtils.isBlank(vo.getParentId())||"0".equals(vo.getParentId()))
				roots.add(m);
			else{
				if(parents.get(vo.getParentId())==null)
					parents.put(vo.getParentId(), new ArrayList<ModuleNode>());
				parents.get(vo.getParentId()).add(m);
			}
		}
		for(String id:parents.keySet()){
			ModuleNode m=nodes.get(id);
			if(m!=null)
				m.setChildren(parents.get(id));
		}
		nodes.clear();
		parents.clear();
		return roots;
	}
	private static class ModuleNode{
		/**
		 * Shared by childless nodes; setChildren replaces it rather than adding to it, so it stays
		 * empty.
		 */
		static final List<ModuleNode> EMPTY_LIST=new ArrayList<ModuleNode>(0);
		ModuleVO module;
		List<ModuleNode> children=EMPTY_LIST;
		
		ModuleNode(ModuleVO vo){module=vo;}
		
		public void setChildren(List<ModuleNode> children) {
			this.children = children;
		}
		public ModuleVO getModule() {
			return module;
		}
		public void setModule(ModuleVO module) {
			this.module = module;
		}

		public List<ModuleNode> getChildren() {
			return children;
		}
		
		
		
		
	}
	
}
