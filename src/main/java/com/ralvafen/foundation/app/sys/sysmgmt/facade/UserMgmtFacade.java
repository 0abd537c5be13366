/*
 * Declares user operations in groups marked by the file's own section comments: creation and
 * update, passwords, locking, and reads. createUser declares name, password and mail failures, and
 * createUserRecordOnly declares only the first two.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.facade;

import java.util.List;

public interface UserMgmtFacade {

	/* -------------- basic user management-------------- */
	

    public Long createUser(User vo) throws NameDuplicateException, UnqualifiedPasswordException, MailFailException;

    
    public Long createUserRecordOnly(User vo) throws NameDuplicateException, UnqualifiedPasswordException;

    
    public void updateUser(User vo) throws NameDuplicateException;

    /* -------------- password management-------------- */
   
    public void adminChangePwd(Long userId,String newPassword) throws UnqualifiedPasswordException;

    public void changePwd(Long userId, String oldPassword, String newPassword)throws UnqualifiedPasswordException;
    
    public void resetPwd(Long userId) throws MailFailException;

	/**
	 * Takes the user id as well as the password, while isPasswordQualified judges the password
	 * alone.
	 */
	public boolean isUsePasswordQualified(Long userId, String password); 
	
	public boolean isPasswordQualified(String password);
    /* -------------- user locking management-------------- */
    public void lockUser(Long userId, String reason);

    public void unlockUser(Long userId);
    
    public boolean isUserLocked(Long userId);

    /* -------------- reading management-------------- */
    

    public User loadUser(Long userId);

    public User findUserByUsername(String userName);

    public List<User> queryUsers(QueryCondition condition);

    public List<User> queryUsersByPage(QueryCondition condition, int pageIndex, int pageSize);

    public List<User> listUsers();

    /**
     * Takes startRow and endRow, not the pageIndex and pageSize pair used by the other paged
     * queries.
     */
    public List<User> listUsersByPage(int startRow, int endRow);

    public boolean isNameExist(String userName);
	
    
    public List<User> queryUsersUnderOrgId(QueryCondition condition, String orgId);
  
	
	/**
	 * The includeChildren flag extends the query beyond the given org.
	 */
	public List<User> queryUsersUnderOrgId(QueryCondition condition, String orgId, boolean includeChildren);
	
	
	public List<User>  queryUsersUnderOrgIdByPage(QueryCondition condition, String orgId, int pageIndex, int pageSize);
	
	
	/**
	 * Combines the includeChildren flag with paging by page index and page size.
	 */
	public List<User>  queryUsersUnderOrgId(QueryCondition condition, String orgId, boolean includeChildren, int pageIndex, int pageSize);

}
