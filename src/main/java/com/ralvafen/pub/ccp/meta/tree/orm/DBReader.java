/*
 * Loads every HookTree row through the current Hibernate session and copies each one into a new
 * TreeNode. The result is the list that TreeService caches and filters when it renders hooked
 * menus.
 */
package com.ralvafen.pub.ccp.meta.tree.orm;

import com.ralvafen.foundation.module.db.hibernate.HibernateSessionManager3;
import com.ralvafen.pub.ccp.meta.tree.model.TreeNode;
import com.ralvafen.pub.ccp.meta.tree.pojo.HookTree;

import java.util.ArrayList;
import java.util.List;

import org.hibernate.Query;
import org.hibernate.Session;

/**
 * This class read the hook class from database, which will attach the menu item
 * under some module.
 * 
 */
public class DBReader {

	public static List<TreeNode> readClassesFromDB() {
		Session se = HibernateSessionManager3.currentSession();
		String hql = "from com.ralvafen.pub.ccp.meta.tree.pojo.HookTree";
		Query q = se.createQuery(hql);
		// The HQL has no where or order by clause, so all rows come back, in whatever order the
		// database returns them.
		List<HookTree> trees = q.list();
		List<TreeNode> list = new ArrayList<TreeNode>();
		// One TreeNode is made per row, and only the eight copied fields are set on it.
		for (HookTree tree : trees) {
			TreeNode model = new TreeNode();
			model.setAction(tree.getAction());
			model.setCloseIcon(tree.getCloseIcon());
			model.setGroupName(tree.getGroupName());
			model.setHooker(tree.getHooker());
			model.setOpenIcon(tree.getOpenIcon());
			model.setSrc(tree.getSrc());
			model.setTarget(tree.getTarget());
			model.setName(tree.getName());
			list.add(model);
		}

		return list;
	}
}
