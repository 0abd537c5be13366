package com.ralvafen.foundation.app.sys.sysmgmt.ds;

import com.ralvafen.foundation.module.GenericException;

import java.util.Collection;
import java.util.List;

/**
 * Service for organizations and departments, their role links, and navigation of the organization
 * hierarchy.
 */
public interface OrganDS {

    public Collection getAll() throws GenericException;

	public Collection getAllOrgans() throws GenericException;

	public Collection getAllDepts() throws GenericException;

	public List getOrgansByRoleID(Long roleID) throws GenericException;

	public List getRolesByOrganID(String organID) throws GenericException;

	public void addOrganRoles(String organID, List roleIDs)
			throws GenericException;

	public void addRoleOrgans(Long roleID, List organIDs)
			throws GenericException;

	/**
	 * Removes every organ link held by the role; updateRoleAccessRights can be built from this
	 * call followed by addRoleOrgans.
	 */
	public void removeRoleOrgansByRoleID(Long roleID) throws GenericException;

	public void removeRoleOrgansByOrganID(String organID)
			throws GenericException;

	/**
	 * Get the organ country level
	 */
	public String getOrganCountryLevel() throws GenericException;

	/**
	 * Get the organ country level by current user organizationId
	 */
	public String getOrganCountryLevel(String organizationId) throws GenericException;

	/**
	 * Get the country name by organization id
	 */
	public String getCountryNameByOrganId(String orgId) throws GenericException;

	/**
	 * Replaces the organs linked to a role with the ids in arids.
	 */
	public void updateRoleAccessRights(Long id, List arids) throws GenericException;

	/**
	 * Replaces the roles linked to an organ with the ids in roleids.
	 */
	public void updateAccessRightRoles(String id, List roleids) throws GenericException;
	
	public String getCompanyIdByOrganId(String organId) throws GenericException;
	
	/**
	 * Get current buId
	 * */
	public String getHeadIdByOrganId(String organId)throws GenericException;
	
	/**
	 * Get all organs ordered by inherit property
	 * */
	public List getOrgansOrdByInherit()throws GenericException;
	
	/**
	 * Get all organs that beside current organization
	 * */
	public List getOrgansUnderOrganId(String organId) throws GenericException;
	
	/**
	 * Get organizations which a user can access
	 * */
	public List getAccessOrganByUserId(Long userId) throws GenericException;
	
	/**
	 * find organ by path
	 * @param path
	 * @return CompanyOrganVO
	 * @throws GenericException
	 */
	public CompanyOrganVO findByOrganPath(String path) throws GenericException;
	
	/**
	 * 通过组织ID获得其父组织ID
	 * @param organId
	 * @return String
	 */
	public String getParentOrganId(String organId);
	
	/**
	 * @param organId
	 */
	public CompanyOrganVO  getParentOrganById(String organId);
	
	
	/**
	 * 通过组织描述代码查询描述
	 */
	public String findOrganDescXMLByCode(String code);
	
	/**
	 * 通过父组织id，查询所有组织及其子组织，并按顺序倒序排序
	 * @param organIds
	 */
	public List<CompanyOrganVO> findAllAssociatedOrgan(String... organIds);

    public List getDeptOrgansUnderOrganId(String organId) throws GenericException;
    
    /**
     * 获取组织节点的最后一层组织
     * @param organIds
     * @throws GenericException
     * @return List<CompanyOrganVO>
     * */
    public List getDeptOrgansUnderOrganIds(String... organIds) throws GenericException;
    
    /**
     * 获取组织信息
     * @param organId
     */
    public CompanyOrganVO findOrganById(String organId);
    
    /**
     * 查询组织的父级组织
     * @param deptId:组织id
     */
    public CompanyOrganVO findParentOrganBydeptId(String deptId);
   
    /**
	 * 通过组织名称查询
	 * @param orgName
	 * @return CompanyOrganVO
	 * @throws GenericException
	 */
	public CompanyOrganVO findByOrganName(String orgName) throws GenericException;
	
	/**
	 * 获取当前组织的部门信息
	 * 
	 * @param userId 当前用户ID
	 */
	public Collection<CompanyOrganVO> getAccessDeptOrgans(Long userId);
	
	/**
	 * 获取当前组织的所有后台子组织（含本级）
	 * 
	 * @param userId 当前用户ID
	 */
	public Collection<CompanyOrganVO> getAccessOrgans(Long userId);
	
	/**
	 * 获取所有后台使用的部门
	 * <br>当用户没有管理员权限时，只返回该用户所有后台组织下的部门信息
	 */
	public Collection<CompanyOrganVO> getAllAccessDeptOrgans();
	
	/**
	 * 获取所有总公司信息
	 */
	public Collection<CompanyOrganVO> getAllHeads();
	
	/**
	 * 获取当前组织和其下级子组织
	 *
	 * @param organId
	 */
	public List<CompanyOrganVO> getAllUnderId(String organId);
	 /**
	 * 根据父组织查询子组织
	 * @param organId
	 */
	public List<CompanyOrganVO> getSubOrgans(String organId);
}
