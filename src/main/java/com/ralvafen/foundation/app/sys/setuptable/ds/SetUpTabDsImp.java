/*
 * Implements the setup table data source: it reads definitions through a shared DAO and reads or
 * rewrites role-to-node right rows through DAOs from DaoFactory. IDs starting with "$$" are
 * virtual right nodes, which SetUpTabRightVirtualNode splits into a base node ID and a one-letter
 * right type; plain IDs are stored with right type "N". Both update methods end by deleting the
 * existing rows for their key and inserting the new set. Each delete first clears the whole
 * CACHE_SETUPTABLE_ROLE_ACCESS_RIGHTS cache, which checkRoleSetUpTabRight fills lazily per role
 * and node.
 */
package com.ralvafen.foundation.app.sys.setuptable.ds;

import com.ralvafen.foundation.app.sys.setuptable.bo.SetUpTabRoleBo;
import com.ralvafen.foundation.app.sys.setuptable.dao.T_SetUp_Table_DefDAO;
import com.ralvafen.foundation.app.sys.setuptable.dao.T_SetUp_Table_DefDAOImp;
import com.ralvafen.foundation.app.sys.setuptable.internal.SetUpTabRightVirtualNode;
import com.ralvafen.foundation.app.sys.sysmgmt.dao.DaoFactory;
import com.ralvafen.foundation.app.sys.sysmgmt.data.Role;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.RoleVO;
import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.foundation.module.cache.CacheObjectNotFoundException;
import com.ralvafen.foundation.module.cache.api.Cache;
import com.ralvafen.foundation.module.cache.internal.CacheManager;
import com.ralvafen.foundation.module.util.beanutils.BeanUtils;
import com.ralvafen.foundation.module.web.action.ExceptionFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * <p>Title: set up table ds.</p>
 * <p>Description: set up table list Data source implement class</p>
 */
public class SetUpTabDsImp implements SetUpTabDs 
{
	/**
	 * Static, so every instance shares one definitions DAO.
	 */
	public static T_SetUp_Table_DefDAO dao = new T_SetUp_Table_DefDAOImp();
	
	private static DaoFactory daoFactory = DaoFactory.getInstance();

	public SetUpTabDsImp()
	{
		
	}
		
	public List getAllSetUpTabsDef() throws GenericException 
	{
		return dao.getAllSetUpTabsDef();
	}
	
	/**
	 * A virtual ID filters roles by base node and right type, and a plain ID filters by node
	 * alone. Each Role is copied into a new RoleVO. Any failure is printed and rethrown through
	 * ExceptionFactory.parse.
	 */
	public List getRolesByNodeID(String nodeID) throws GenericException
	{
		List vos = new ArrayList();
		
		try
		{
			SetUpTabRoleBo bo = null;
			if(SetUpTabRightVirtualNode.isVirtualRightNode(nodeID))
			{
				bo = SetUpTabRightVirtualNode.virtual2NormalSetUpTabRoleBo(nodeID, null);
			}
			else
			{
				bo = new SetUpTabRoleBo();
				bo.setNodeID(nodeID);
			}
			Collection entities = daoFactory.getTRoleDao().findBySetUpTabRole(bo);
			
			Iterator it = entities.iterator();
			while(it.hasNext())
			{
				Role entity = (Role) it.next();
				RoleVO vo = new RoleVO();
				BeanUtils.copyProperties(vo, entity);
				vos.add(vo);
			}
			return vos;
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			throw ExceptionFactory.parse(ex);
		}
	}
	
	/**
	 * Clears the entire access-rights cache, not only this role's entries, so later checks cannot
	 * return rows that are about to be deleted.
	 */
	public void removeRoleSetUpTablesByRoleID(Long roleid) throws GenericException
	{
		CacheManager.clear("CACHE_SETUPTABLE_ROLE_ACCESS_RIGHTS");
		daoFactory.getTSetUpTableRoleDao().deleteByRoleID(roleid);
	}
	
	/**
	 * For "$$Mabc" only the "M" rows of node "abc" are deleted; a plain ID deletes every row of
	 * that node, whatever its right type.
	 */
	public void removeRoleSetUpTablesByNodeID(String setUpTabID) throws GenericException
	{
		CacheManager.clear("CACHE_SETUPTABLE_ROLE_ACCESS_RIGHTS");
		
		if(SetUpTabRightVirtualNode.isVirtualRightNode(setUpTabID))
		{
			SetUpTabRoleBo bo = SetUpTabRightVirtualNode.virtual2NormalSetUpTabRoleBo(setUpTabID, null);
			daoFactory.getTSetUpTableRoleDao().deleteByNodeIDAndAccessType(bo.getNodeID(), bo.getRightType());
		}
		else
		{
			daoFactory.getTSetUpTableRoleDao().deleteByNodeID(setUpTabID);
		}
	}
	
	public List getSetUpTableByRoleID(Long roleID) throws GenericException 
	{
		return dao.getSetUpTabsDefByRoleID(roleID);
	}
	
	/**
	 * Replaces the role's full right set: all of the role's rows are deleted, then one row is
	 * inserted per ID, plus any read rights that checkRightRule adds.
	 */
	public void updateRoleAccessRights(Long roleID, List setUpTabIDs) throws GenericException 
	{
		this.removeRoleSetUpTablesByRoleID(roleID);
		this.addRoleSetUpTables(roleID, setUpTabIDs);
	}
	
	/**
	 * Replaces the roles that hold one node right, keeping read and write rights consistent. The
	 * checks run before the delete below, so they see the rights that exist before this update.
	 */
	public void updateAccessRightRoles(String setUpTabID, List roleIDs) throws GenericException
	{
		if(SetUpTabRightVirtualNode.isVirtualRightNode(setUpTabID))
		{
			SetUpTabRoleBo bo = SetUpTabRightVirtualNode.virtual2NormalSetUpTabRoleBo(setUpTabID, null);
			// Example: ID "$$Rabc", roleIDs [1], roles on "abc" are {1,2,3}, role 2 holds "M",
			// role 3 holds only "R". Role 2 is appended, so the caller's list must be modifiable,
			// and role 3 loses read.
			if(SetUpTabRightVirtualNode.isReadRightID(setUpTabID))
			{
				List list = daoFactory.getTSetUpTableRoleDao().findAllRoleIdByNodeID(bo.getNodeID());
				Iterator it  = list.iterator();
				while(it.hasNext())
				{
					Long roleId = (Long) it.next();
					if(!roleIDs.contains(roleId)&&!canDeleteReadRight(bo.getNodeID(),roleId))
					{
						roleIDs.add(roleId);
					}
				}
			}
			else
			{
				// For a non-read right, each listed role that lacks "R" on the base node gets an
				// "R" row inserted first, so no role holds a write-type right without read.
				List bos = new ArrayList();
				Iterator it = roleIDs.iterator();
				while(it.hasNext())
				{
					Long roleID = (Long) it.next();
					//检查为了绑定增加，读权限没有维护所以需要加读权限
					if(checkNeedAddReadRight(bo.getNodeID(),roleID))
					{
						SetUpTabRoleBo readRightBO = new SetUpTabRoleBo();
						readRightBO.setNodeID(bo.getNodeID());
						readRightBO.setRightType("R");
						readRightBO.setRoleID(roleID);
						bos.add(readRightBO);
					}
				}
				daoFactory.getTSetUpTableRoleDao().insert(bos);
			}
		}
		// Deletes the rows for this node and right type, then inserts one for each role in
		// roleIDs, including the roles added above.
		this.removeRoleSetUpTablesByNodeID(setUpTabID);
		this.addSetUpTableRoles(setUpTabID, roleIDs);
	}
  
	/**
	 * Throws IllegalArgumentException if either argument is null; an empty list inserts nothing
	 * after the delete in updateRoleAccessRights.
	 */
	private void addRoleSetUpTables(Long roleID, List setUpTabIDs) throws GenericException
	{
		if((roleID==null)||(setUpTabIDs==null))
		{
			throw new IllegalArgumentException("roleid or setup table ids is null");
		}

		List setUpTabRoleBos = new ArrayList();
		//TABLE/PAGE和READ right只能同时存在或只有READ
		//如果不同时存在就增加READ right
		setUpTabIDs = checkRightRule(setUpTabIDs);
		Iterator it = setUpTabIDs.iterator();
		while(it.hasNext())
		{
			String setUpTabID =  (String) it.next();
			if(SetUpTabRightVirtualNode.isVirtualRightNode(setUpTabID))
			{
				setUpTabRoleBos.add(SetUpTabRightVirtualNode.virtual2NormalSetUpTabRoleBo(setUpTabID, roleID));
			}
			else
			{
				SetUpTabRoleBo ro = new SetUpTabRoleBo();
				ro.setRoleID(roleID);
				ro.setNodeID(setUpTabID);
				ro.setRightType("N");
				setUpTabRoleBos.add(ro);
			}
		}
		daoFactory.getTSetUpTableRoleDao().insert(setUpTabRoleBos);
	}
	
	/**
	 * Each element of roleIDs must be a Long, or the cast throws ClassCastException. Virtual IDs
	 * become rows with their right type, and plain IDs become "N" rows.
	 */
	private void addSetUpTableRoles(String setUpTabID, List roleIDs) throws GenericException
	{
		if((setUpTabID==null)||(roleIDs==null))
		{
			throw new IllegalArgumentException();
		}
		
		List ros = new ArrayList();
		Iterator it = roleIDs.iterator();
		while(it.hasNext())
		{
			String roleid =  ((Long) it.next()).toString();
			SetUpTabRoleBo ro = null;
			if(SetUpTabRightVirtualNode.isVirtualRightNode(setUpTabID))
			{
				ro = SetUpTabRightVirtualNode.virtual2NormalSetUpTabRoleBo(setUpTabID, new Long(roleid));
			}
			else
			{
				ro = new SetUpTabRoleBo();
				ro.setRoleID(new Long(roleid));
				ro.setNodeID(setUpTabID);
				ro.setRightType("N");
			}
			ros.add(ro);
		}
		daoFactory.getTSetUpTableRoleDao().insert(ros);
	}
	
	public void removeRoleSetUpTablesByRoleID(String id) throws GenericException
	{
		// does nothing
	}

	/**
	 * Reads straight from the DAO with no cache, so it always reflects the stored rows.
	 */
	public List getRoleSetUpTabByRoleID$NodeID(Long rID, String setUpTabID) throws GenericException
	{
		return daoFactory.getTSetUpTableRoleDao().findByRoleIDAndNodeID(rID, setUpTabID);
	}

	public List createVirtualSetUpTabRight(String setUpTabID) throws GenericException
	{
		return SetUpTabRightVirtualNode.createVirtualSetUpTabRight(setUpTabID);
	}
	
	/**
	 * setUpTabID here is a base node ID, not a "$$" ID. The cache key for role 7 and node "abc" is
	 * "7_abc". On a miss the DAO result is cached even when empty, so an absent right is also
	 * served from cache until a delete clears it.
	 */
	public boolean checkRoleSetUpTabRight(Long roleID, String setUpTabID, String rightTypeCst) throws GenericException
	{
		List accessRights = null;
		try 
		{
			accessRights = (List) Cache.get("CACHE_SETUPTABLE_ROLE_ACCESS_RIGHTS", roleID + "_" + setUpTabID);
		}
		catch(CacheObjectNotFoundException e)
		{
			accessRights =this.getRoleSetUpTabByRoleID$NodeID(roleID, setUpTabID);
			Cache.put("CACHE_SETUPTABLE_ROLE_ACCESS_RIGHTS",  roleID + "_" + setUpTabID, accessRights);
		}
		if((accessRights!=null) && (accessRights.size()>0))
		{
			for(int i=0;i<accessRights.size();i++)
			{
				String rightType = ((SetUpTabRoleBo)accessRights.get(i)).getRightType();
				// The comparison ignores case, and rightTypeCst must not be null once any row
				// exists.
				if(rightTypeCst.equalsIgnoreCase(rightType))
				return true;
			}
		}
		return false;
	}
	
	
	/**
	 * Each row with a non-empty right type, including plain "N" rows, has its node ID rewritten in
	 * place to the virtual form, for example "M" on "abc" becomes "$$Mabc". Rows with no right
	 * type are dropped.
	 */
	public List getRightNodeByRoleID(Long rID) throws GenericException
	{
		List rightNodes = new ArrayList();
		List setUpTabRoleBOs = daoFactory.getTSetUpTableRoleDao().findByRoleID(rID);
		
		for(int i = 0; i < setUpTabRoleBOs.size(); i++)
		{
			//转成虚拟的页面节点
			SetUpTabRoleBo bo = (SetUpTabRoleBo)setUpTabRoleBOs.get(i);
			
			if(SetUpTabRightVirtualNode.shouldConvert2VirtualRightNode(bo))
			{
				SetUpTabRightVirtualNode.convert2VirtualRightNode(bo);
				rightNodes.add(bo);
			}
			//如果不是需要转成虚拟节点的页面节点,就不该加入到rightNodes
		}
	
		return rightNodes;
	}
	
	/**
	 * Returns a copy of the input with one read ID added for each base node that has a virtual ID
	 * but no read ID. For example, ["$$Aabc","$$Dabc","xyz"] gains a single "$$Rabc"; the caller's
	 * list is left unchanged.
	 */
	private List checkRightRule(List setUpTabIDs) {
		List list = new ArrayList(setUpTabIDs);
		Vector vt = new Vector();
		Iterator it = setUpTabIDs.iterator();
		while(it.hasNext())
		{
			String id = (String) it.next();
			if( SetUpTabRightVirtualNode.isVirtualRightNode(id) )
			{
				String readRightNodeID = SetUpTabRightVirtualNode.getReadRightID(id);
				if( !setUpTabIDs.contains(readRightNodeID) && !vt.contains(readRightNodeID) ){
					vt.add( readRightNodeID );
				}
			}
		}
		Iterator it1 = vt.iterator();
		while( it1.hasNext() ){
			list.add( it1.next() );
		}
		return list;
	}
	
	/**
	 * Read may be removed only when the role holds none of "M", "A", "D" or "H" on the node. Each
	 * check may query the DAO on a cache miss.
	 */
	private boolean canDeleteReadRight(String setUpTabID,Long roleID) throws GenericException{
		if(checkRoleSetUpTabRight(roleID, setUpTabID, "M")||
				checkRoleSetUpTabRight(roleID, setUpTabID, "A")||
				checkRoleSetUpTabRight(roleID, setUpTabID, "D")||
				checkRoleSetUpTabRight(roleID, setUpTabID, "H"))
		{
			return false;
		}
		return true;
	}
	
	/**
	 * Returns true when the role has no "R" row on the node, so the caller inserts one.
	 */
	private boolean checkNeedAddReadRight(String setUpTabID,Long roleID) throws GenericException{
		if(checkRoleSetUpTabRight(roleID, setUpTabID, "R"))
		{
			return false;
		}
		return true;
	}
}
