package com.ralvafen.foundation.app.sys.sysmgmt.ds;

import com.ralvafen.foundation.module.GenericException;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * User data service covering creation, passwords, locking and disabling, role links, and user
 * queries.
 */
public interface UserDS {

	/**
	 * 新增用户
	 */
	public Long createUser(UserVO vo) throws GenericException;
	
	/**
	 * 新增用户
	 * sendPwdEmail: whether the activation link is mailed to the new user
	 * @throws GenericException
	 */
	public Long createUser(UserVO vo ,boolean sendPwdEmail) throws GenericException;

	/**
	 * when user created ,user record with party record,but not party role record 
	 * for new party_maintenance function */
	public Long newUserRecordParty(UserVO vo) throws GenericException;

	/**
	 * 新建用户,比上面一个多一步同步信息到party,party_role表
	 * @return Long
	 */
	public Long newUserRecord(UserVO vo) throws GenericException;

	/**
	 * 修改用户资料
	 * 
	 * @param vo
	 * @throws GenericException
	 */
	public void updateUserInfo(UserVO vo) throws GenericException;

	/**
	 * 修改用户密码
	 * 
	 * @param pwdUserID
	 * @param oldPwd
	 * @param newPwd
	 * @throws GenericException
	 */
	public void changeUserPwd(Long pwdUserID, String oldPwd, String newPwd)
			throws GenericException;

	/**
	 * Sets a new password without checking the old one, unlike changeUserPwd.
	 */
	public void adminChangeUserPwd(Long pwdUserID, String newPwd)
			throws GenericException;

	/**
	 * 重置用户密码
	 * 
	 * @param pwdUserID
	 * @throws GenericException
	 */
	public void resetUserPwd(Long pwdUserID) throws GenericException;

	/**
	 * 删除用户
	 * 
	 * @param userID
	 * @throws GenericException
	 */
	public void removeUser(Long userID) throws GenericException;

	/**
	 * 得到所有的用户
	 * 
	 * @return Collection
	 */
	public Collection getAllUsers() throws GenericException;

	/**
	 * 根据userID得到相应的user vo
	 * 
	 * @param userID
	 * @return
	 * @throws GenericException
	 */
	public UserVO getUserByUserID(Long userID) throws GenericException;

	/**
	 * 根据partyID和partyRole得到相应的user vo
	 * 
	 * @param partyID
	 * @return
	 * @throws GenericException
	 */
	public UserVO getUserByPartyIDAndPartyRole(Long partyID, String longRoleName)
			throws GenericException;

	/**
	 * 根据用户名精确查找返回用户vo
	 * 
	 * @param userName
	 * @return
	 * @throws GenericException
	 */
	public UserVO getUserByUserName(String userName) throws GenericException;

	/**
	 * 根据用户名模糊查询用户
	 * 
	 * @param userName
	 * @return
	 * @throws GenericException
	 */
	public Collection getUserByUserNameLike(String userName)
			throws GenericException;

	/**
	 * 按条件得到所有用户列表,并翻页
	 * 
	 * @param condition
	 * @param start
	 * @param range
	 * @return
	 * @throws GenericException
	 */
	public Collection getUsersByConditions(Map condition, int start, int range)
			throws GenericException;

	/**
	 * 根据查询条件得到一个记录数
	 * 
	 * @param condition
	 * @return
	 * @throws GenericException
	 */
	public Integer getUserNumByConditions(Map condition)
			throws GenericException;

	/**
	 * 根据查询条件得到一个记录数
	 * 
	 * @param conditions
	 * @return
	 * @throws GenericException
	 */
	public Integer getUserNumByAllConditions(Map conditions, List allowedIds)
			throws GenericException;
	
	/**
	 * 根据查询条件得到一个记录数
	 * 
	 * @param conditions
	 * @return
	 * @throws GenericException
	 */
	public Integer getUserNumByAllConditions(Map conditions, List allowedIds, List allowedOrgIds)
			throws GenericException;

	/**
	 * 在用户角色中给用户新增一个角色
	 * 
	 */
	public void addUserInRole(Long roleID, Long userID)
			throws GenericException;

	/**
	 * 在用户角色中删除用户的一个角色
	 * 
	 */
	public void removeUserInRole(Long roleID, Long userID)
			throws GenericException;

	/**
	 * 根据用户名称,判断用户是否已经存在
	 * 
	 * @param userName
	 * @return String
	 */
	public String getCheckUserName(String userName, Long roleId)
			throws GenericException;

	/**
	 * 将InvalidLogin字段清为0
	 * 
	 */
	public void resetUserInvalidFlag(String userName) throws GenericException;

	/**
	 *  为物理锁定用户
	 * 
	 */
	public void updateUserInvalidLogin(String userName) throws GenericException;

	/**
	 * 逻辑禁用用户
	 * 
	 */
	public void doDisableUser(String userName) throws GenericException;

	/**
	 * Same as doDisableUser(userName), also recording a comment.
	 */
	public void doDisableUser(String userName, String comment)
			throws GenericException;

	public String getHeadId(Long userID) throws GenericException;

	/**
	 * 更新用户登陆时间
	 */
	public void updateUserLoginTm(String userName, Long currentLoginTm)
			throws GenericException;

	/**
	 * 更新用户,默认语言
	 * @param uerId
	 * @param langId
	 */
	public void updateDefaultLanguage(Long uerId, String langId) throws GenericException;

	/**
	 * 检索所有有效用户信息
	 */
	public Collection findAllActiveUser() throws GenericException;

	/**
	 * 判断用户密码是否过期
	 * 
	 * @throws GenericException
	 */
	public boolean isPwdExpired(Long userId) throws GenericException;

	public boolean isPwdExpired(String userName) throws GenericException;

	/**
	 * 查询出权限下(就是从权限表分配了)的所以用户
	 * 
	 * @param orgId
	 * @return
	 * @throws GenericException
	 */
	public int[] getUserInAccessOrg(String orgId)
			throws GenericException;

	/**
	 * 机构下
	 * 
	 * @param filterUserIds
	 * @param orgId
	 * @return
	 * @throws GenericException
	 */
	public int[] getUserInAccessOrg(int filterUserIds[], String orgId)
			throws GenericException;

	/**
	 * 更新用户外出标志
	 */
	public void updateUserOutleave(Long userId, boolean outleave);

	/**
	 * 查询用户按照分派用户数据权限，以及按照条件限制
	 * 
	 * @param conditions
	 * @param allowedIds
	 * @param start
	 * @param range
	 * @return
	 * @throws GenericException
	 */
	public Collection getUsersByConditionsInAllowedDispatchUser(
			Map conditions, List allowedIds, int start, int range)
			throws GenericException;

	/**
	 * 按数据权限分派人员
	 * @param conditions
	 * @param allowedOrgIds
	 * @param allowedDeptIds
	 * @param start
	 * @param range
	 * @return
	 * @throws GenericException
	 */
	public Collection getUsersByConditionsInAllowedOrgAndDept(
			Map conditions, List allowedOrgIds, List allowedDeptIds, int start, int range)
			throws GenericException;
	

	/**
	 * 获取拥有roleID的所有用户
	 * @param roleID
	 * @return
	 */
	public Collection getUsersByDirectRoleID(Long roleID)
			throws GenericException;

	/**
	 * 获取拥有roleID的所有用户，并且分页
	 * @param roleID
	 * @return
	 * @throws GenericException
	 */
	public Collection getUsersByDirectRoleID(Long roleID,int pageNumber, int pageSize)
	throws GenericException;
	/**
	 * 获取拥有roleID的所有用户总数
	 * @param roleID
	 * @return
	 * @throws GenericException
	 */
	public int getUsersCountByDirectRoleID(Long roleID)
	throws GenericException;
	
	/**
	 * 根据角色ID查找用户
	 */
	public Collection findUserByRoleId(Long roleUserId) throws GenericException;
	
	
	/**
	 * Returns the ids of users holding the role, looked up by name or by id; the filterUserIds
	 * overloads keep only the ids also in filterUserIds.
	 */
	public int[] getUserInRole(String roleName)
			throws GenericException;

	public int[] getUserInRole(int filterUserIds[], String roleName)
			throws GenericException;

	public int[] getUserInRole(int roleId)
			throws GenericException;

	public int[] getUserInRole(int filterUserIds[], int roleId)
			throws GenericException;
	
	/**
	 * 获取拥有roleID的所有用户，含权限
	 * @param roleID
	 * @return
	 */
	public Collection getUsersByRoleID(Long roleID)
			throws GenericException;

	/**
	 * 获取拥有roleID的所有用户，并且分页
	 * @param roleID
	 * @return
	 * @throws GenericException
	 */
	public Collection getUsersByRoleID(Long roleID,int pageNumber, int pageSize)
	throws GenericException;
	/**
	 * 获取拥有roleID的所有用户总数
	 * @param roleID
	 * @return
	 * @throws GenericException
	 */
	public int getUsersCountByRoleID(Long roleID)
	throws GenericException;
	
	/**
	 * Pages users holding the role; the overload with orgIds keeps only users of those organs.
	 */
	public Collection<UserVO> findUsersByRoleId(Long roleID,int pageNumber, int pageSize)
	throws GenericException;
	
	public Collection<UserVO> findUsersByRoleId(Long roleID, Collection<String> orgIds, int pageNumber, int pageSize)
	throws GenericException;
	
	public int findUsersCountByRoleId(Long roleID)
	throws GenericException;
	
	public int findUsersCountByRoleId(Long roleID, Collection<String> orgIds)
	throws GenericException;

	/**
	 * 查找所有用户包含解冻用户拥有roleID的所有用户，并且分页
	 * @param roleID
	 * @return
	 */
	public Collection<UserVO> findAllUsersByRoleId(Long roleID,int pageNumber, int pageSize)
	throws GenericException;
	/**
	 * 查找所有用户包含解冻用户拥有roleID的所有用户总数
	 * @param roleID
	 * @return
	 */
	public int findAllUsersCountByRoleId(Long roleID)
	throws GenericException;

	/**
	 * 解除用户与角色的关系-----特殊处理，不触发规则
	 */
	public void removeUserInRoleOperationSpecial(Long roleID, Long userID)
			throws GenericException;
	
	public void sendPwdToUser(Long userId , String pwd)throws GenericException;
	
	/**
	 * Same as the two-argument doDisableUser, also recording the operation.
	 */
	public void doDisableUser(String userName, String comment, String operation)
	throws GenericException;
}
