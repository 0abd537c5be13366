/*
 * Treats set-up tables as data access rights, using the same ROLE_TYPE as OrganRoleHandler but a
 * different sub-type code. Each SetUpTabDefBo supplies a node's self id, parent id and display
 * name. The tree name is a fixed literal, not a localized resource. Reads and writes go to a
 * SetUpTabDsImp held by each handler instance. The full rights list is the stored table
 * definitions followed by virtual right nodes generated for tables flagged as right nodes. A
 * role's right ids likewise combine its tables with its stored right-node rows.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.ds;

import com.ralvafen.foundation.app.sys.setuptable.bo.SetUpTabDefBo;
import com.ralvafen.foundation.app.sys.setuptable.bo.SetUpTabRoleBo;
import com.ralvafen.foundation.app.sys.setuptable.ds.SetUpTabDs;
import com.ralvafen.foundation.app.sys.setuptable.ds.SetUpTabDsImp;
import com.ralvafen.foundation.app.sys.setuptable.internal.SetUpTabRightVirtualNode;
import com.ralvafen.foundation.app.sys.sysmgmt.helper.SysMaintainCst;
import com.ralvafen.foundation.module.GenericException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class SetUpTableHandler extends AbstractRoleHandler {

	private static final String ROOT_DTREE = "0";

	private static final String SUB_ROLE_TYPE = "77";

	private static final String ROLE_TYPE = SysMaintainCst.ROLETYPE_DATA_ID
			.toString();

	/**
	 * Package-private and created once for each handler instance, not taken from SysMgmtDSLocator.
	 */
	SetUpTabDs setUpTabConfigDs = new SetUpTabDsImp();

	protected void configDTreeMeta(DTreeMeta meta) {
		meta.setRootId(ROOT_DTREE);
		meta.setDtreeName("SetUp Table Right");
	}

	protected String getNodeId(Object obj) {
		return ((SetUpTabDefBo) obj).getSELF_ID();
	}

	protected String getNodeName(Object obj) {
		return ((SetUpTabDefBo) obj).getDISPLAY_NAME();
	}

	protected String getNodeParentId(Object obj) {
		return ((SetUpTabDefBo) obj).getPARENT_ID();
	}

	protected String getRoleType() {
		return ROLE_TYPE;
	}

	protected String getSubRoleType() {
		return SUB_ROLE_TYPE;
	}
	/**
	 * 根据权限ID检索所有拥有的角色
	 */
	public List getAccessRightRoles(String accessRightID)
			throws GenericException {
		return setUpTabConfigDs.getRolesByNodeID(accessRightID);		
	}

	/**
	 * 获得所有权限
	 */
	public Collection getAllAccessRights() throws GenericException {
		// The virtual nodes are first collected in temp and appended only after the loop ends.
		// Adding them to setUpTabs while iterating over it would throw
		// ConcurrentModificationException. The list returned by getAllSetUpTabsDef is itself
		// extended, so it must be modifiable. Example: definitions A (RIGHT_NODE "y") and B
		// (RIGHT_NODE "N") yield A, B, then A's virtual nodes, because the flag test ignores case.
		List setUpTabs   = setUpTabConfigDs.getAllSetUpTabsDef();
		List temp=new ArrayList();
		Iterator it = setUpTabs.iterator();
		while((it.hasNext())){//setuptable node with virtual node , virtual node record the SpecialRight 
			SetUpTabDefBo bo = (SetUpTabDefBo)it.next();
			if("Y".equalsIgnoreCase(bo.getRIGHT_NODE())){
				List rightNode = SetUpTabRightVirtualNode.createVirtualSetUpTabRight(bo.getSELF_ID());
				Iterator rightNodes = rightNode.iterator();
				while(rightNodes.hasNext()){
				 temp.add(rightNodes.next());
				}				 
			} 
		}
		Iterator it1 = temp.iterator();
		while(it1.hasNext()){
		  setUpTabs.add(it1.next());
		}
		return setUpTabs; 
	}
     /**
	 * 获得角色所拥有的权限ID
	 * 
	 * @return
	 * @throws GenericException
	 */
	public List getIDOfRoleAccessRights(Long roleID) throws GenericException {
		// Builds the id list in two parts: first the SELF_ID of each table the role holds, then
		// the node id of each SetUpTabRoleBo row from getRightNodeByRoleID. Ids are appended as
		// found, so an id present in both lists appears twice.
		List ars = this.getRoleAccessRights(roleID);
		List rights = setUpTabConfigDs.getRightNodeByRoleID(roleID);
		List ids = new ArrayList();
		Iterator iter = ars.iterator();
		SetUpTabDefBo element = null;
		while (iter.hasNext()) {
			element = (SetUpTabDefBo) iter.next();
			ids.add(element.getSELF_ID());
		}
		iter = rights.iterator();
		SetUpTabRoleBo element1 = null;
		while (iter.hasNext()) {
			element1 = (SetUpTabRoleBo) iter.next();
			ids.add(element1.getNodeID());
		}

		return ids;
	}
	/**
	 * 根据角色ID检索所有拥有的权限
	 */

	public List getRoleAccessRights(Long roleID) throws GenericException {
		List accessRights = null;
		accessRights = setUpTabConfigDs.getSetUpTableByRoleID(roleID);
		return accessRights;   
		
	}
 
	public void removeRoleAccessRights(Long id) throws GenericException {
		// The data service takes the role id as a string, so a null id fails here with
		// NullPointerException.
		setUpTabConfigDs.removeRoleSetUpTablesByRoleID(id.toString());
	}
    /**
	 * 修改权限所属于的角色
	 */
	public void updateAccessRightRoles(String setUpTabID, List roleIDs)
			throws GenericException {
		setUpTabConfigDs.updateAccessRightRoles(setUpTabID,roleIDs);
	}
    /**
	 * 修改角色信息
	 */
	public void updateRoleAccessRights(Long roleID, List setUpTabIDs)
			throws GenericException {
		setUpTabConfigDs.updateRoleAccessRights(roleID,setUpTabIDs);
	}
}
