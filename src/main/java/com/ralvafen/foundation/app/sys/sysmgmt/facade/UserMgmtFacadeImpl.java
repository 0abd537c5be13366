/*
 * Implements user administration as a facade over the user data service, the password service and
 * the user DAO: creating accounts, editing profiles, changing or resetting passwords, locking, and
 * looking users up singly, in lists or by page. Creation always runs userContentCheck first, which
 * validates fields, rejects a taken name and copies the caller's User into a persistence entity;
 * the create method then encrypts the password, applies the name-case policy and inserts the row.
 * Lookup and query methods fetch value objects from the data service and copy each one into a
 * fresh User by bean-property copying. The global flag Env.SET_PWD_BY_ADMIN decides whether the
 * caller supplies the password or one is generated and a mail is sent.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.facade;

import com.ralvafen.foundation.app.sys.pwd.ds.PwdDSLocator;
import com.ralvafen.foundation.app.sys.sysmgmt.dao.DaoFactory;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.CompanyOrganVO;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.SysMgmtDSLocator;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.UserDS;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.UserVO;
import com.ralvafen.foundation.app.sys.sysmgmt.helper.SysMaintainCst;
import com.ralvafen.foundation.common.config.Env;
import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.foundation.module.util.beanutils.BeanUtils;
import com.ralvafen.foundation.module.web.action.AppException;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class UserMgmtFacadeImpl implements UserMgmtFacade {

	static Log logger = Log.getLogger(UserMgmtFacadeImpl.class);

	/**
	 * Shared by all instances and used for inserts, password updates and lookups by name.
	 */
	private static DaoFactory daoFactory = DaoFactory.getInstance();

	private static final String ERR_MSG_USER_ID_MANDATORY = "User ID cannot be empty!";

	private static final String ERR_MSG_NEW_PWD_MANDATORY = "New user password cannot be empty!";
	
	private static final String ERR_MSG_USER_NAME_MADATORY = "User name cannot be empty!";
 
	/**
	 * Validates with passwordBind false, so whether a password or an email is required depends
	 * only on Env.SET_PWD_BY_ADMIN. The row is inserted before sendPwdToUser runs, so a
	 * MailFailException reaches the caller after the user already exists.
	 */
	public Long createUser(User user) throws NameDuplicateException,
			UnqualifiedPasswordException, MailFailException {
		com.ralvafen.foundation.app.sys.sysmgmt.data.User entity = userContentCheck(
				user, false);
		
		// Activation code derived from an unpredictable random value
		String activateCode = PwdDSLocator.getPwdDS()
				.encryptPwd(String.valueOf(new SecureRandom().nextLong()));
		
		String generatedPwd = null;
		entity.setActivateCode(activateCode);
		
		//For Situation in which Insurance system always generate user's password instead of Admin manually assign one to User.
		if(!Env.SET_PWD_BY_ADMIN){
			generatedPwd = PwdDSLocator.getPwdDS().generatePwd();
		    entity.setPassword(generatedPwd);
		}
		
		// Encryption happens after the optional replacement above, so the stored value is the
		// encrypted form of whichever password is in effect.
		String encryptedPwd = PwdDSLocator.getPwdDS().encryptPwd(
				entity.getPassword());
		entity.setPassword(encryptedPwd);
		// Applies the same case conversion userContentCheck applied, so the inserted name follows
		// Env.USER_NAME_MATCH_CASE.
		entity.setUserName(StringUtils.convertCharacterStyle(entity
				.getUserName(), Env.USER_NAME_MATCH_CASE));

		long userId = daoFactory.getTUserDao().insert(entity);

		// Mail is sent only in the branch where the password was generated above.
		if (!Env.SET_PWD_BY_ADMIN) {
			String urlpage = Env.getValue("PASSWORD_URL",
					"http://localhost:8080/insurance/login?");
			// The link is the configured PASSWORD_URL page, or the default, followed by username
			// and code query parameters holding the stored name and activation code.
			String url = urlpage + "username=" + entity.getUserName()
					 + "&code=" + entity.getActivateCode();
			sendPwdToUser(userId, url);
		}
		return userId;
	}

	/**
	 * passwordBind true makes userContentCheck require a password that passes the policy whatever
	 * the global flag says; no activation code is set and no mail is sent.
	 */
	public Long createUserRecordOnly(User user)
			throws NameDuplicateException, UnqualifiedPasswordException {
		com.ralvafen.foundation.app.sys.sysmgmt.data.User entity = userContentCheck(
				user, true);
		String encryptedPwd = PwdDSLocator.getPwdDS().encryptPwd(
				entity.getPassword());
		entity.setPassword(encryptedPwd);
		entity.setUserName(StringUtils.convertCharacterStyle(entity
				.getUserName(), Env.USER_NAME_MATCH_CASE));

		long userId = daoFactory.getTUserDao().insert(entity);

		return userId;
	}

	/**
	 * Checks that the user exists and that no other user holds the requested name, then hands the
	 * whole update to the data service.
	 */
	public void updateUser(User user) throws NameDuplicateException {
		FacadeUtils.mandatoryArgumentCheck(user, "No user to be update!");
		FacadeUtils.mandatoryArgumentCheck(user.getUserId(),
				ERR_MSG_USER_ID_MANDATORY);
		FacadeUtils.userExistCheck(user.getUserId());

		duplicateUserNameCheckForUserUpdate(user.getUserId(), user
				.getUserName());

		SysMgmtDSLocator.getUserDS().updateUserInfo(user);
	}

	/**
	 * Needs no old password; the data service reports a rejected password as AppException, which
	 * is rewrapped as UnqualifiedPasswordException, while any other GenericException propagates
	 * unchanged.
	 */
	public void adminChangePwd(Long userId, String nPwd)
			throws UnqualifiedPasswordException {
		FacadeUtils.mandatoryArgumentCheck(userId, ERR_MSG_USER_ID_MANDATORY);
		try {
			SysMgmtDSLocator.getUserDS().adminChangeUserPwd(userId, nPwd);
		} catch (GenericException e) {
			if (e instanceof AppException) {
				throw new UnqualifiedPasswordException(e);
			} else {
				throw e;
			}
		}
	}

	/**
	 * Same exception mapping as adminChangePwd; the old password is passed along for the data
	 * service to check.
	 */
	public void changePwd(Long userId, String oPwd, String nPwd)
			throws UnqualifiedPasswordException {
		FacadeUtils.mandatoryArgumentCheck(userId, ERR_MSG_USER_ID_MANDATORY);
		try {
			SysMgmtDSLocator.getUserDS().changeUserPwd(userId, oPwd, nPwd);
		} catch (GenericException e) {
			if (e instanceof AppException) {
				throw new UnqualifiedPasswordException(e);
			} else {
				throw e;
			}
		}
	}

	/**
	 * The encrypted password is stored before mailing, so if sending fails with MailFailException
	 * the new password is already in place.
	 */
	public void resetPwd(Long userId) throws MailFailException {

		String password = PwdDSLocator.getPwdDS().generatePwd();

		daoFactory.getTUserDao().updatePwd(userId,
				PwdDSLocator.getPwdDS().encryptPwd(password));

		sendPwdToUser(userId, password);

	}

	/**
	 * Passes the user's real name to verifyPwd so the policy can take it into account; an unknown
	 * id raises GenericException rather than returning false.
	 */
	public boolean isUsePasswordQualified(Long userId, String nPwd) {
		mandatoryArgumentCheck(userId, ERR_MSG_USER_ID_MANDATORY);
		mandatoryArgumentCheck(nPwd, ERR_MSG_NEW_PWD_MANDATORY);
		UserVO uservo = SysMgmtDSLocator.getUserDS().getUserByUserID(userId);
		if (uservo == null) {
			throw new GenericException("The specific userId: '" + userId
					+ "' is invalid");
		} else {
			return PwdDSLocator.getPwdDS().verifyPwd(nPwd, uservo.getRealName());
		}
	}

	/**
	 * Same policy check as isUsePasswordQualified but without a real name.
	 */
	public boolean isPasswordQualified(String nPwd) {
		mandatoryArgumentCheck(nPwd, ERR_MSG_NEW_PWD_MANDATORY);
		return PwdDSLocator.getPwdDS().verifyPwd(nPwd, null);
	}

	public void lockUser(Long userId, String disableCause) {
		mandatoryArgumentCheck(userId, ERR_MSG_USER_ID_MANDATORY);
		mandatoryArgumentCheck(disableCause, "Please choose a disable cause!");
		// A cause must be exactly one character: "A" passes, "AB" is rejected, and an empty string
		// was already rejected above.
		if (disableCause.length() > 1) {
			throw new GenericException("Not valid disable cause for the cause id of '"
					+ disableCause + "'");
		}
		UserVO uservo = SysMgmtDSLocator.getUserDS().getUserByUserID(userId);
		if (uservo == null) {
			throw new GenericException("The specific userId: '" + userId + "' is invalid");
		} else {
			// The lock is persisted by writing the whole value object back through updateUserInfo.
			uservo.setDisable(true);
			uservo.setDisablecause(disableCause);
			SysMgmtDSLocator.getUserDS().updateUserInfo(uservo);
		}
	}

	public void unlockUser(Long userId) {
		mandatoryArgumentCheck(userId, ERR_MSG_USER_ID_MANDATORY);
		UserVO uservo = SysMgmtDSLocator.getUserDS().getUserByUserID(userId);
		// Only the disable flag is cleared; the stored disable cause stays in the object written
		// back.
		uservo.setDisable(false);
		SysMgmtDSLocator.getUserDS().updateUserInfo(uservo);
	}

	public boolean isUserLocked(Long userId) {
		mandatoryArgumentCheck(userId, ERR_MSG_USER_ID_MANDATORY);
		UserVO uservo = SysMgmtDSLocator.getUserDS().getUserByUserID(userId);
		if (uservo == null) {
			throw new GenericException("The specific userId: '" + userId + "' is invalid");
		} else {
			return uservo.getDisable();
		}
	}

	/**
	 * Returns null for an unknown id, whereas isUserLocked and lockUser throw in that case.
	 */
	public User loadUser(Long userId) {
		mandatoryArgumentCheck(userId, ERR_MSG_USER_ID_MANDATORY);
		UserVO uservo = SysMgmtDSLocator.getUserDS().getUserByUserID(userId);
		if(uservo == null) return null;
		User result = new User();
		copyProperties(result, uservo);
		return result;
	}

	/**
	 * The name is passed to the data service as given; getCopiedObject turns a missing user into
	 * null.
	 */
	public User findUserByUsername(String username) {
		mandatoryArgumentCheck(username, ERR_MSG_USER_NAME_MADATORY);
		UserVO uservo = SysMgmtDSLocator.getUserDS().getUserByUserName(username);
		return (User)getCopiedObject(uservo, User.class);
	}

	public List<User> queryUsers(QueryCondition condition) {
		// Null organization and department lists and -1 for both paging arguments are passed; a
		// null result is returned as null rather than an empty list.
		Collection userList = SysMgmtDSLocator.getUserDS().getUsersByConditionsInAllowedOrgAndDept(condition, null, null,-1,-1);
		if (userList == null) {
			return null;
		}

		List<User> users = new ArrayList<User>();

		fillCopiedList(userList, users, User.class);
		return users;
	}

	public List<User> queryUsersByPage(QueryCondition condition, int pageSize,
			int pageNo) {

		// Page number comes before page size here, the reverse of this method's parameter order.
		Collection users = SysMgmtDSLocator.getUserDS().getUsersByConditions(condition, pageNo,
				pageSize);

		if (users == null) {
			return null;
		}
		List<User> userList = new ArrayList<User>();

		fillCopiedList(users, userList, User.class);

		return userList;
	}

	public List<User> listUsers() {

		Collection userList = SysMgmtDSLocator.getUserDS().getAllUsers();
		if (userList == null) {
			return null;
		}
		List<User> users = new ArrayList<User>();
		fillCopiedList(userList, users, User.class);
		return users;
	}

	public List<User> listUsersByPage(int pageSize, int pageNo) {

		// An empty condition map stands for no filtering.
		Collection userList = SysMgmtDSLocator.getUserDS().getUsersByConditions(new HashMap(),
				pageNo, pageSize);

		if (userList == null) {
			return null;
		}
		List<User> users = new ArrayList<User>();

		fillCopiedList(userList, users, User.class);
		return users;
	}

	/**
	 * A null or empty name throws IllegalArgumentException from findUserByUsername instead of
	 * returning false.
	 */
	public boolean isNameExist(String username) {
		return findUserByUsername(username) != null;
	}

	public List<User> queryUsersUnderOrgId(QueryCondition condition,
			String orgId) {
		// Defaults to including sub-organizations.
		return queryUsersUnderOrgId(condition, orgId, true);
	}

	public List<User> queryUsersUnderOrgId(QueryCondition condition,
			String orgId, boolean includeSubOrgs) {
		// An empty orgId gives an empty list, not null, and that empty list is what the data
		// service receives.
		List allowOrgIds = getAllowedOrgIds(orgId, includeSubOrgs);

		Collection userList = SysMgmtDSLocator.getUserDS().getUsersByConditionsInAllowedOrgAndDept(condition, allowOrgIds, null,-1,-1);
		if (userList == null) {
			return null;
		}

		List<User> users = new ArrayList<User>();

		fillCopiedList(userList, users, User.class);

		return users;
	}

	public List<User> queryUsersUnderOrgIdByPage(QueryCondition condition,
			String orgId, int pageSize, int pageNo) {
		// Paged form that always includes sub-organizations.
		return queryUsersUnderOrgId(condition, orgId, true, pageSize, pageNo);
	}

	public List<User> queryUsersUnderOrgId(QueryCondition condition,
			String orgId, boolean includeSubOrgs, int pageSize, int pageNo) {
		List allowOrgIds = getAllowedOrgIds(orgId, includeSubOrgs);

		Collection userList = SysMgmtDSLocator.getUserDS().getUsersByConditionsInAllowedOrgAndDept(condition, allowOrgIds, null,pageNo, pageSize);
		if (userList == null) {
			return null;
		}

		List<User> users = new ArrayList<User>();

		fillCopiedList(userList, users, User.class);

		return users;
	}

	private com.ralvafen.foundation.app.sys.sysmgmt.data.User userContentCheck(
			User user, boolean passwordBind) {
		mandatoryFieldCheck(user.getUserName(), new IllegalArgumentException(ERR_MSG_USER_NAME_MADATORY));

		// Example: flag off and passwordBind false means an email is required and the password is
		// not checked; if either is true a password is required and verified against the real
		// name.
		boolean pwdSetByAdmin = Env.SET_PWD_BY_ADMIN || passwordBind;

		if (pwdSetByAdmin) {
			mandatoryFieldCheck(user.getPassword(), new IllegalArgumentException("User password cannot be empty!"));
			userPasswordVerify(user.getPassword(), user.getRealName());
		} else {
			mandatoryFieldCheck(user.getEmail(), new IllegalArgumentException("Email cannot be empty!"));
		}
		UserDS userDS = SysMgmtDSLocator.getUserDS();
		// The duplicate lookup uses the name as supplied, before the case conversion applied to
		// the entity below.
		UserVO uservo = userDS.getUserByUserName(user.getUserName());
		if (uservo != null) {
			throw getDefaultDuplicateUserNameException();
		}
		com.ralvafen.foundation.app.sys.sysmgmt.data.User entity = new com.ralvafen.foundation.app.sys.sysmgmt.data.User();
		try {
			BeanUtils.copyProperties(entity, user);
			// Convert the user name's case according to the "user name case
			// sensitive" policy
			entity.setUserName(StringUtils.convertCharacterStyle(entity
					.getUserName(), Env.USER_NAME_MATCH_CASE));
		} catch (Exception e) {
			throw new RuntimeException("Error for user information copy!");
		}
		return entity;
	}

	/**
	 * Throws the exception object the caller built, so each field gets its own message.
	 */
	private void mandatoryFieldCheck(String value, RuntimeException exception) {
		if (StringUtils.isNullOrEmpty(value)) {
			throw exception;
		}
	}

	/**
	 * Strings fail on null or empty, any other object only on null; a Long of 0 therefore passes.
	 */
	private void mandatoryArgumentCheck(Object input, String errorMessage) {
		if ((input instanceof String) && StringUtils.isNullOrEmpty((String)input)) {
			throw new IllegalArgumentException(errorMessage);
		} else if (null == input) {
			throw new IllegalArgumentException(errorMessage);
		}
	}

	/**
	 * Any GenericException from sending is rewrapped as MailFailException; the second argument is
	 * the text mailed, a password from resetPwd or a link from createUser.
	 */
	private void sendPwdToUser(long userId, String password) {
		UserDS userDS = SysMgmtDSLocator.getUserDS();
		try {
			userDS.sendPwdToUser(userId, password);
		} catch (GenericException e) {
			throw new MailFailException(e);
		}
	}

	private void duplicateUserNameCheckForUserUpdate(long userId,
			String userName) {
		// The name is case-converted before lookup so it matches how names were stored at insert.
		com.ralvafen.foundation.app.sys.sysmgmt.data.User existingUser = daoFactory
				.getTUserDao()
				.findByName(
						StringUtils.convertCharacterStyle(userName,
								Env.USER_NAME_MATCH_CASE));
		// Finding the user's own row is allowed, so keeping the current name does not raise
		// NameDuplicateException.
		if (existingUser != null && userId != existingUser.getUserId().longValue()) {
			throw getDefaultDuplicateUserNameException();
		}
	}

	private NameDuplicateException getDefaultDuplicateUserNameException() {
		return new NameDuplicateException();
	}

	private void userPasswordVerify(String password, String userRealName) {
		if (!PwdDSLocator.getPwdDS().verifyPwd(password, userRealName)) {
			throw new UnqualifiedPasswordException(SysMaintainCst.ERROR_APP_ILLEGALPWD);
		}
	}

	private void copyProperties(Object desc, Object source) {
		try {
			BeanUtils.copyProperties(desc, source);
		} catch (Exception e) {
			throw new RuntimeException("Error when copy properties! Error message: " + e.getMessage());
		}
	}

	/**
	 * descClass must be instantiable through a no-argument constructor; any failure is rethrown as
	 * RuntimeException with the cause's message.
	 */
	private Object getCopiedObject(Object source,Class descClass) {
		if (source==null) {
			return null;
		}
		try {
			Object object = descClass.newInstance();
			copyProperties(object, source);
			return object;
		} catch (Exception e) {
			throw new RuntimeException(
					"Error when copy properties! Error message: "
							+ e.getMessage());
		}
	}

	/**
	 * Appends to desc in source order; a null element in source becomes a null entry, and a null
	 * or empty source leaves desc untouched.
	 */
	private void fillCopiedList(Collection source, Collection desc,
			Class descClass) {
		if (source == null || source.size() == 0) {
			return;
		}
		Iterator it = source.iterator();
		while(it.hasNext()) {
			desc.add(getCopiedObject(it.next(),descClass));
		}
	}

	/**
	 * Builds the organization filter: the given id first, then each organ id returned by
	 * getAllUnderId when sub-organizations are wanted. Example: orgId "10" with two organs under
	 * it yields ["10", first id, second id]; with subOrgInclued false it yields just ["10"].
	 */
	private List getAllowedOrgIds(String orgId, boolean subOrgInclued) {
		List ids = new ArrayList();
		if (StringUtils.isNullOrEmpty(orgId)) {
			return ids;
		}
		ids.add(orgId);
		if (subOrgInclued) {
			List subOrgIds = SysMgmtDSLocator.getOrganDS().getAllUnderId(orgId);
			if (subOrgIds != null && subOrgIds.size() > 0) {
				Iterator it = subOrgIds.iterator();
				while (it.hasNext()) {
					ids.add(((CompanyOrganVO) it.next()).getOrganId());
				}
			}
		}
		return ids;
	}

}
