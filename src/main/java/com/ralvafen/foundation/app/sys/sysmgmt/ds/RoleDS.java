/*
 * Declares the role service: role lookups by id, name, user and type, counts paired with paged
 * queries, updates to roles and their access rights, trees for DTree display, and cache clearing.
 * getAccessRightTree, getAccessRightRoles and updateAccessRightRoles mirror RoleHandler's methods
 * of the same names, but add a role type and sub-type pair where RoleHandler takes none. Callers
 * reach an implementation through SysMgmtDSLocator.getRoleDS, which returns one shared RoleDSImpl.
 * Any state an implementation keeps is therefore shared by all callers.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.ds;

import com.ralvafen.foundation.module.GenericException;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * Paging takes its arguments in three different orders. getRolesByConditions takes start then
 * range, getRolesByConditionsInAllowedDispatchRole takes pageNumber then pageSize, and
 * getAllRolesWithoutProfile takes pageSize then pageNumber. Pass each method its own order.
 * findRolesBySubRoleType, getRoleIdByAccessRight and the two cache-clearing methods declare no
 * GenericException, unlike the rest.
 */
public interface RoleDS {

	/**
	 * 根据角色ID查询角色
	 */
	public RoleVO getRoleByRoleID(Long roleID) throws GenericException;

	/**
	 * 获取所有角色
	 */
	public Collection getAllRoles() throws GenericException;

	/**
	 * 根据用户userID检索用户的所有角色信息(包括group的)
	 */
	public Collection getRolesByUserID(Long userID) throws GenericException;

	/**
	 * 根据用户roleName检索用户的所有角色信息(等效比较)
	 */
	public Collection getRolesByRoleName(String roleName)
			throws GenericException;

	/**
	 * 根据用户roleName检索用户的所有角色信息(模糊比较)
	 */
	public Collection getRolesByRoleNameLike(String roleName)
			throws GenericException;

	/**
	 * 返回角色,考虑权限控制
	 * 
	 * @param roleType
	 *            角色类型 ,为null不作按类别取数
	 * @param subRoleType
	 *            子角色类型，为null不作按子类别取数
	 */
	public List getRolesByRoleType(Integer roleType, Integer subRoleType)
			throws GenericException;

	/**
	 * 根据用户roleType检索用户的所有角色信息
	 */
	public List getRolesByRoleType(Integer roleType) throws GenericException;

	/**
	 * 根据查询条件取一个记录条数
	 */
	public Integer getRoleNumByConditions(Map conditions)
			throws GenericException;

	/**
	 * 根据查询条件(包括数据权限)取一个记录条数
	 */
	public Integer getRoleNumByAllConditions(Map conditions, List allowOrganIds,
			String isProfile) throws GenericException;
	
	/**
   	 * 根据查询条件(包括数据权限)取一个记录条数
   	 */
   	public Integer getRoleNumByAllConditions(Map conditions, List allowOrganIds,
   			String isProfile,boolean allOrg) throws GenericException;

	/**
	 * 根据查询条件翻页查询
	 */
	public Collection getRolesByConditions(Map conditions, int start, int range)
			throws GenericException;

	/**
	 * 改变用户的所有角色
	 */
	public void updateUserRoles(Long userID, List roleIDs)
			throws GenericException;

	/**
	 * 检查角色名称是否重复
	 */
	public String getCheckRoleName(String roleName) throws GenericException;

	/**
	 * 根据用户名检索出用户所有的角色类型
	 */
	public List getUserRoles(String userName) throws GenericException;

	/**
	 * 构造角色权限树
	 * 
	 * @param roleType
	 */
	public List getAccessRightTree(Integer roleType, Integer subRoleType,
			HttpServletRequest request) throws GenericException;

	/**
	 * 根据权限ID检索所有拥有此权限的角色
	 */
	public List getAccessRightRoles(Integer roleType, Integer subRoleType,
			String arid) throws GenericException;

	/**
	 * 根据角色ID检索所有拥有的权限
	 */
	public List getRoleAccessRights(Long roleID) throws GenericException;

	/**
	 * 根据角色ID检索所有拥有的权限ID(pid.id)
	 */
	public List getIDOfRoleAccessRights(Long roleID) throws GenericException;

	/**
	 * Takes the same role type and sub-type pair as the overload above, but no HttpServletRequest.
	 */
	public List getAccessRightTree(Integer roleType, Integer subRoleType)
			throws GenericException;

	/**
	 * 修改角色信息
	 */
	public void updateRoleAccessRights(Long roleID, List accessRightIDs)
			throws GenericException;

	/**
	 * 修改权限所属于的角色
	 */
	public void updateAccessRightRoles(Integer roleType, Integer subRoleType,
			String arid, List roleIDs) throws GenericException;

	/**
	 * Menu roles and data roles are fetched by separate methods. Both have DTree source methods
	 * below, each with an overload that takes a user id.
	 */
	public Collection getMenuRoles() throws GenericException;

	public Collection getDataRoles() throws GenericException;

	/**
	 * 返回权限树中的菜单数据到DTree上展现
	 */
	public List getMenuRoleDataSrcForDTree() throws GenericException;

	/**
	 * Takes a user id, unlike the no-argument form above.
	 */
	public List getMenuRoleDataSrcForDTree(Long userId)
			throws GenericException;

	public List getDataRoleDataSrcForDTree() throws GenericException;

	public List getDataRoleDataSrcForDTree(Long userId)
			throws GenericException;

	/**
	 * checkNeedAssignRight is keyed by a role id and checkNeedAddRoleRight by a role type. The
	 * first therefore needs an existing role, while the second needs only the type.
	 */
	public boolean checkNeedAssignRight(Long roleID) throws GenericException;

	public boolean checkNeedAddRoleRight(Integer roleType)
			throws GenericException;

	/**
	 * 构造根据机构权限树
	 * 
	 * @param roleType
	 * @param subRoleType
	 * @param orgIds
	 * @return
	 * @throws GenericException
	 */
	public List getAccessRightTreeByOrg(Integer roleType, Integer subRoleType,
			Long... orgIds) throws GenericException;

	/**
	 * 根据查询条件(包括数据权限)翻页查询用户可代派的角色
	 */
	public Collection getRolesByConditionsInAllowedDispatchRole(
			Map conditions, List allowOrganIds, String isProfile, int pageNumber, int pageSize)
			throws GenericException;

	/**
	 * 根据查询条件(包括数据权限)翻页查询用户可代派的角色
	 */
	public Collection getRolesByConditionsInAllowedDispatchRole(
			Map conditions, List allowOrganIds, String isProfile, int pageNumber, int pageSize,boolean allOrg)
			throws GenericException;

	/**
	 * 根据用户ID获得制定的角色
	 * 
	 * @param userID
	 * @param roleTypes
	 * @return
	 * @throws GenericException
	 */
	public Collection getRolesByUserIDandRoleType(Long userID, Integer roleTypes)
			throws GenericException;

	/**
	 * 根据直属用户userID检索用户的所有角色信息
	 */
	public Collection getDirectRolesByUserID(Long userID)
			throws GenericException;

	/**
	 * 根据userID检索用户的所有直属权限角色
	 * 
	 * @param userID
	 * @param roleType
	 * @return
	 * @throws GenericException
	 */
	public List getUserDirectRolesByRoleType(Long userID, Integer roleType,
			Integer subRoleType) throws GenericException;

	/**
	 * 根据userName检索用户的所有直属角色
	 * 
	 * @param userName
	 * @return
	 * @throws GenericException
	 */
	public List getUserDirectRoles(String userName) throws GenericException;

	/**
	 * 增加新建角色信息
	 */
	public Long createRole(RoleVO role) throws GenericException;

	/**
	 * 修改新建角色信息
	 */
	public void updateRole(RoleVO role) throws GenericException;

	/**
	 * 删除指定角色信息
	 */
	public void removeRole(Long roleID) throws GenericException;

	/**
	 * 根据userID检索用户的所有角色
	 * 
	 * @param userID
	 * @return
	 * @throws GenericException
	 */
	public List getUserRolesByRoleType(Long userID, Integer roleType,
			Integer subRoleType) throws GenericException;

	/**
	 * Takes its filter as a condition map, the same parameter type that getRoleNumByConditions and
	 * getRolesByConditions use.
	 */
	public Collection getAllRoleIntoTree(Map condition) throws GenericException;

	/**
	 * 根据uerrole类型和用户名得到用户所拥有的某一类别的直属角色
	 */
	public List getDirectRolesByRoleTypeAndUser(Integer roleType, Long userID)
			throws GenericException;
	
	/**
	 * 获取所有的角色，不包括profile角色
	 * 
	 * @param pageSize 分页大小
	 * @param pageNumber 页码
	 * @return
	 */
	public Collection getAllRolesWithoutProfile(int pageSize, int pageNumber)
			throws GenericException;
	
	/**
	 * 动态清空当前用户的Role缓存
	 */
	public void clearUserRoleCache();
	
	/**
	 * clear 角色profile权限缓存
	 */
	public void clearRoleProfileCache();
	
	
	/**
	 * the method for query role vo by sub roleType
	 */
	public List<RoleVO> findRolesBySubRoleType(Integer subRoleType);

	/**
	 * 获取有某种权限的角色ID
	 *
	 * @param accessRightIDs
	 * @return
	 */
	public List<Long> getRoleIdByAccessRight(String[] accessRightIDs,Integer roleType);
	
}
