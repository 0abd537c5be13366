/*
 * Implements user administration on top of the DAO layer. It creates users with either an
 * administrator-set or a generated password, updates and disables them, changes and resets
 * passwords, and looks users up by id, name, role, organisation or search conditions. Password
 * hashing, generation and rule checks are handed to the password service from PwdDSLocator, and
 * persistence goes through the shared DaoFactory. Lookups copy User entities into UserVO objects
 * with BeanUtils before returning them. One cache region, CACHE_USER_OPERATION_INFO, holds
 * per-user VOs under "__user_id_" keys as well as role and organisation user lists, and the update
 * and password paths evict the affected user's entry so the next getUserByUserID reloads it.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.ds;

import com.ralvafen.foundation.app.sys.pwd.ds.PwdDSLocator;
import com.ralvafen.foundation.app.sys.sysmgmt.GeneralHandlerFactory;
import com.ralvafen.foundation.app.sys.sysmgmt.IGeneralHandler;
import com.ralvafen.foundation.app.sys.sysmgmt.ctrl.role2user.Role2UserHelper;
import com.ralvafen.foundation.app.sys.sysmgmt.dao.DaoFactory;
import com.ralvafen.foundation.app.sys.sysmgmt.dao.TGroupRoleRoleDao;
import com.ralvafen.foundation.app.sys.sysmgmt.dao.TRoleDao;
import com.ralvafen.foundation.app.sys.sysmgmt.dao.TUserRoleDao;
import com.ralvafen.foundation.app.sys.sysmgmt.data.Employee;
import com.ralvafen.foundation.app.sys.sysmgmt.data.Role;
import com.ralvafen.foundation.app.sys.sysmgmt.data.RoleType;
import com.ralvafen.foundation.app.sys.sysmgmt.data.User;
import com.ralvafen.foundation.app.sys.sysmgmt.data.UserRole;
import com.ralvafen.foundation.app.sys.sysmgmt.helper.SysMaintainCst;
import com.ralvafen.foundation.common.config.Env;
import com.ralvafen.foundation.common.context.AppUserContext;
import com.ralvafen.foundation.common.lang.DateUtils;
import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.foundation.module.cache.CacheObjectNotFoundException;
import com.ralvafen.foundation.module.cache.api.Cache;
import com.ralvafen.foundation.module.para.Para;
import com.ralvafen.foundation.module.util.beanutils.BeanUtils;
import com.ralvafen.foundation.module.util.context.DateContext;
import com.ralvafen.foundation.module.util.format.DateFormat;
import com.ralvafen.foundation.module.web.action.AppException;
import com.ralvafen.foundation.module.web.action.ExceptionFactory;
import com.ralvafen.foundation.module.web.action.SysException;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * <p>Description: User the manage DS.
 * Responsible for delete / insert / update user.
 * To find the user information.
 * Please refer the code for more details.</p>
 */
public class UserDSImpl implements UserDS {

    /**
     * Shared by all instances; failures are logged with an empty message and the exception itself.
     */
    static Log logger = Log.getLogger(UserDSImpl.class);
    /**
     * The factory is resolved once at class load, and every method except operationRoleRemovement
     * gets its DAOs through this field.
     */
    private static DaoFactory daoFactory = DaoFactory.getInstance();
    /**
     * One generator is shared across all calls and threads, and only generateActivateCode draws
     * from it to get the raw bytes of each activation code.
     */
    private static final SecureRandom ACTIVATE_CODE_RANDOM = new SecureRandom();

    /**
     * Every cache read in this class goes through here. A miss surfaces as
     * CacheObjectNotFoundException, which callers catch to fall back to the database.
     */
    protected Object getFromCache(String regionName, Object key)
            throws CacheObjectNotFoundException {
        return Cache.get(regionName, key);
    }

    /**
     * This is the single write path into the cache, and callers here always pass the
     * CACHE_USER_OPERATION_INFO region.
     */
    protected void putToCache(String regionName, Object key, Object value) {
        Cache.put(regionName, key, value);
    }

    /**
     * Evicts one key. It is used after a user's row changes so that the next getUserByUserID
     * reloads from the database.
     */
    protected void removeUserFromCache(String regionName, Object key)
            throws CacheObjectNotFoundException {
        Cache.remove(regionName, key);
    }

    /**
     * Create a user.
     *
     * @param user
     */
    @Override
    public Long createUser(UserVO user) throws GenericException {
        // The sendPwdEmail setting defaults to "true" when unset, and StringUtils.toBoolean turns
        // the text into the flag passed to the overload below.
        String sendPwdEmail = Env.getValue("sendPwdEmail", "true");
        return createUser(user, StringUtils.toBoolean(sendPwdEmail));
    }

    /**
     * Create a user and determine to send e-mail
     *
     * @param user
     * @param sendPwdEmail
     */
    @Override
    public Long createUser(UserVO user, boolean sendPwdEmail) throws GenericException {
        // Copies every matching property from the VO onto a fresh entity, then lets
        // createUserNoSSO fill in the normalised name, the id, the password hash and the
        // activation code.
        User entity = new User();
        Long userId = null;
        try {
            BeanUtils.copyProperties(entity, user);
            // Create user without SSO.
            userId = createUserNoSSO(entity, user, sendPwdEmail);

        } catch (GenericException gex) {
            // Application exceptions from the creation path are logged and rethrown unchanged so
            // callers see their original code; anything else, such as a BeanUtils copy failure, is
            // wrapped as ERROR_SYS_CREATEUSER.
            logger.error("", gex);
            throw gex;
        } catch (Exception ex) {
            logger.error("", ex);
            throw new SysException(SysMaintainCst.ERROR_SYS_CREATEUSER, ex);
        }
        return userId;
    }

    /**
     * Create a user without SSO.
     *
     * @param entity
     * @param user
     * @throws GenericException
     * @return Long
     */
    private Long createUserNoSSO(User entity, UserVO user, boolean sendPwdEmail) throws GenericException {
        try {
            // Names are stored in the case style set by Env.USER_NAME_MATCH_CASE, and most name
            // lookups in this class convert search terms the same way, so a stored name and a
            // search term compare alike.
            entity.setUserName(StringUtils.convertCharacterStyle(user.getUserName(), Env.USER_NAME_MATCH_CASE));
            // With party binding on, a party id is mandatory. The user id then copies the party
            // id, or stays null when PARTY_WITH_MULTI_USERS is "Y" in any case. With binding off,
            // the id is always left null before the insert.
            if (Env.BIND_PARTY_TO_USER) {
                if (entity.getPartyId() == null)
                    throw new SysException(SysMaintainCst.ERROR_SYS_CREATEUSER);
                if (Env.getValue("PARTY_WITH_MULTI_USERS") != null &&
                        "Y".equalsIgnoreCase(Env.getValue("PARTY_WITH_MULTI_USERS")))
                    entity.setUserId(null);
                else
                    entity.setUserId(entity.getPartyId());
            } else
                entity.setUserId(null);

            if (user.getDisable()) {
                // 创建的用户被置为失效了!!!!
                user.setDisableDate(DateContext.getCurrentUserLocalTime());
            } else {
                user.setDisableDate(null);
            }

            String pwd = null;
            // There are two creation modes. With Env.SET_PWD_BY_ADMIN on, the administrator's
            // password is checked and stored, with no cache entry and no e-mail. Otherwise a
            // random password is generated and the user may be sent an activation link.
            if (Env.SET_PWD_BY_ADMIN) {
                pwd = user.getPassword();
                // The password service checks the proposed password against its rules and the
                // user's real name, and a rejection aborts before anything is written.
                if (!verifyPwd(pwd, entity.getRealName())) {
                    logger.error("Verify password failed!");
                    throw new AppException(SysMaintainCst.ERROR_APP_ILLEGALPWD);
                }
                // 激活码
                entity.setActivateCode(generateActivateCode());
                // 密码
                entity.setPassword(encryptPwd(pwd));
                Long userId = daoFactory.getTUserDao().insert(entity);
                // A password-history row is written only when the reuse-limit parameter is
                // non-zero; at zero no history is kept at creation.
                if (getPwdForbidUseTimesParaVal() != 0)
                    daoFactory.getTPwdChangedDao().insert(userId, entity.getPassword());
                //返回
                return userId;
            } else {
                // The generated plaintext is used here only to produce the stored hash. The e-mail
                // below carries the activation code, not this password.
                pwd = generatePwd();
                entity.setPassword(encryptPwd(pwd));
                // 激活码
                entity.setActivateCode(generateActivateCode());
                Long userId = daoFactory.getTUserDao().insert(entity);

                try {
                    // The new user is cached under the same "__user_id_" key that getUserByUserID
                    // reads, so the sendPwdToUser lookup of this user below can be served from the
                    // cache.
                    UserVO vo = new UserVO();
                    BeanUtils.copyProperties(vo, entity);
                    putToCache("CACHE_USER_OPERATION_INFO",
                            "__user_id_" + userId,
                            vo);
                } catch (Exception ex) {
                    // A failure while filling the cache is converted by ExceptionFactory.parse and
                    // aborts creation, after the insert has already run.
                    logger.error("", ex);
                    throw ExceptionFactory.parse(ex);
                }

                if (getPwdForbidUseTimesParaVal() != 0)
                    daoFactory.getTPwdChangedDao().insert(userId, entity.getPassword());

                // 是否发送邮件由 sendPwdEmail 参数决定
                if (sendPwdEmail) {
                    // The link base comes from PASSWORD_URL, with a local default as fallback.
                    // Username and code are appended as raw query parameters: base "…/login?",
                    // user "u1" and code "ab12" give "…/login?username=u1&code=ab12".
                    String urlpage = Env.getValue("PASSWORD_URL", "http://localhost:8080/insurance/login?");
                    String url = urlpage + "username=" + entity.getUserName() + "&" + "code=" + entity.getActivateCode();
                    sendPwdToUser(userId, url);
                }
                return userId;
            }
        } catch (GenericException ex) {
            // This method logs the exception and createUser logs it again, so a failed creation
            // produces two log entries before it reaches the caller.
            logger.error("", ex);
            throw ex;
        }
    }

    /**
     * Add to be a new user then record party information.
     *
     * @param user
     * @return
     * @throws GenericException
     */
    @Override
    public Long newUserRecordParty(UserVO user) throws GenericException {
        // Applies the same party-binding rule as createUserNoSSO, but to the VO before it is
        // copied, and then inserts through newUserRecord.
        if (Env.BIND_PARTY_TO_USER) {
            if (user.getPartyId() == null)
                throw new SysException(SysMaintainCst.ERROR_SYS_CREATEUSER);
            if (Env.getValue("PARTY_WITH_MULTI_USERS") != null &&
                    "Y".equalsIgnoreCase(Env.getValue("PARTY_WITH_MULTI_USERS"))) {
                user.setUserId(null);
            } else
                user.setUserId(user.getPartyId());
        } else
            user.setUserId(null);
        return newUserRecord(user);
    }

    @Override
    public Long newUserRecord(UserVO user) throws GenericException {
        // This is a plain insert. Unlike createUser, it produces no password, activation code,
        // history row, cache entry or e-mail; only the user name is normalised.
        User entity = new User();
        Long userId = null;
        try {
            BeanUtils.copyProperties(entity, user);

        } catch (Exception e) {
            // A property copy failure is converted to the framework's exception type before any
            // insert is attempted.
            throw ExceptionFactory.parse(e);
        }
        entity.setUserName(StringUtils.convertCharacterStyle(user.getUserName(), Env.USER_NAME_MATCH_CASE));
        userId = daoFactory.getTUserDao().insert(entity);
        return userId;
    }

    /**
     * Update user information
     *
     * @param user
     * @throws GenericException
     */
    @Override
    public void updateUserInfo(UserVO user) throws GenericException {
        User entity = new User();
        try {
            // The entity passed to update carries every property copied from the VO, not only the
            // fields the caller changed.
            BeanUtils.copyProperties(entity, user);
            entity.setUserName(StringUtils.convertCharacterStyle(user.getUserName(), Env.USER_NAME_MATCH_CASE));
            // record the date that user become disable
            if (user.getDisable()) {
                entity.setDisable(Boolean.TRUE);
                entity.setDisablecause(user.getDisablecause());
                entity.setDisableDate(DateContext.getCurrentUserLocalTime());
            } else {
                entity.setDisable(Boolean.FALSE);
                entity.setDisablecause(null);
                entity.setDisableDate(null);
            }
            daoFactory.getTUserDao().update(entity);
            // Eviction follows the update so that the next getUserByUserID reads the new row
            // instead of the older cached VO.
            removeUserFromCache("CACHE_USER_OPERATION_INFO",
                    "__user_id_" + user.getUserId());
        } catch (Exception ex) {
            // Every failure, including a GenericException raised inside the try, is wrapped as
            // ERROR_SYS_UPDATEUSER, so its inner code survives only as the cause.
            logger.error("", ex);
            throw new SysException(SysMaintainCst.ERROR_SYS_UPDATEUSER, ex);
        }
    }

    /**
     * @see com.ralvafen.foundation.app.sys.sysmgmt.ds.UserDS#changeUserPwd(java.lang.Long, java.lang.String, java.lang.String)
     */
    @Override
    public void changeUserPwd(Long id, String opwd, String npwd) throws GenericException {
        try {
            // The method loads the user, checks the old password, and validates the new one on one
            // of two paths chosen by the need-change flag. It then stores the new hash, records
            // history and evicts the cached VO.
            User entity = daoFactory.getTUserDao().findByID(id);
            if (entity == null)
                throw new SysException(SysMaintainCst.ERROR_SYS_NOTFINDUSER);

            // The old password is verified by hashing it with encryptPwd and comparing the result
            // with the stored hash, so this relies on encryptPwd giving the same output for the
            // same input.
            if (!entity.getPassword().equals(encryptPwd(opwd))) {
                logger.error("The original password is wrong!");
                throw new AppException(SysMaintainCst.ERROR_APP_ORIPWDISWRONG);
            }

            // The reuse limit is read once and used both for the reuse checks and for trimming
            // history in updatePwdChanged.
            int paraVal = getPwdForbidUseTimesParaVal();
            // This is the first-change path: the password-age check is skipped, and the flag is
            // cleared once validation passes.
            if (Boolean.TRUE.equals(entity.getNeedChangePass())) {
                // When passwordValidationRule equals the literal tested here, ignoring case, the
                // password service's validatePwd decides first and only codes 5 and 7 from
                // verifyPwdReturnInfo are mapped afterwards. Otherwise verifyPwdReturnInfo alone
                // decides.
                if ("AIG".equalsIgnoreCase(Env.getValue("passwordValidationRule"))) {
                    if (!(PwdDSLocator.getPwdDS().validatePwd(npwd))) {
                        throw new AppException(new Long(10020420012L));
                    } else {
                        // Code 5 raises ERROR_EQUALNAMEP_ILLEGALPWD and code 7 raises
                        // ERROR_PASSWORD_TOO_SIMPLE; any other value falls through to the reuse
                        // check.
                        int validationValue = verifyPwdReturnInfo(npwd, entity.getRealName());
                        if (validationValue == 5) {
                            throw new AppException(SysMaintainCst.ERROR_EQUALNAMEP_ILLEGALPWD);
                        } else if (validationValue == 7) {
                            throw new AppException(SysMaintainCst.ERROR_PASSWORD_TOO_SIMPLE);
                        } else {
                            // Reuse is checked against the new password's hash only when a limit
                            // is set. The error gets, as its "age" parameter, the same parameter
                            // value that getPwdForbidUseTimesParaVal parses.
                            if (paraVal != 0 && !verifyPwdUseTiems(encryptPwd(npwd), id)) {
                                AppException ex = new AppException(SysMaintainCst.ERROR_USETIEMS_ILLEGALPWD);
                                ex.addMessageParameter("age", Para.getParaValue(1002010008L));
                                throw ex;
                            }
                        }
                    }
                } else {
                    // Codes 1 to 7 each map to one error: 1 is length, with a Para value as
                    // "minlength"; 2 is digit, 3 uppercase, 4 lowercase, 5 equal to name, 6 letter
                    // and 7 too simple. Any other code falls through to the reuse check.
                    int validationValue = verifyPwdReturnInfo(npwd, entity.getRealName());
                    if (validationValue == 2) {
                        throw new AppException(SysMaintainCst.ERROR_DIGIT_ILLEGALPWD);
                    } else if (validationValue == 5) {
                        throw new AppException(SysMaintainCst.ERROR_EQUALNAMEP_ILLEGALPWD);
                    } else if (validationValue == 1) {
                        AppException ex = new AppException(SysMaintainCst.ERROR_LENGTH_ILLEGALPWD);
                        ex.addMessageParameter("minlength", Para.getParaValue(1002010001L));
                        throw ex;
                    } else if (validationValue == 6) {
                        throw new AppException(SysMaintainCst.ERROR_LETTER_ILLEGALPWD);
                    } else if (validationValue == 4) {
                        throw new AppException(SysMaintainCst.ERROR_LOWERCASE_ILLEGALPWD);
                    } else if (validationValue == 3) {
                        throw new AppException(SysMaintainCst.ERROR_UPPERCASE_ILLEGALPWD);
                    } else if (validationValue == 7) {
                        throw new AppException(SysMaintainCst.ERROR_PASSWORD_TOO_SIMPLE);
                    } else {
                        if (paraVal != 0 && !verifyPwdUseTiems(encryptPwd(npwd), id)) {
                            AppException ex = new AppException(SysMaintainCst.ERROR_USETIEMS_ILLEGALPWD);
                            ex.addMessageParameter("age", Para.getParaValue(1002010008L));
                            throw ex;
                        }
                    }

                }
                // flag for the first modify password
                entity.setNeedChangePass(Boolean.FALSE);
                // This update writes the cleared flag from the entity loaded above, which still
                // holds the old hash. updatePwd runs afterwards, so the new hash is what remains
                // stored.
                daoFactory.getTUserDao().update(entity);
            } else {
                // Outside the first change, verifyPwdAge checks the new password against the last
                // change date. A rejection reports the getPwdAgeParaVal day count as "forbiddays"
                // and the formatted last change date as "modifytime".
                if (!verifyPwdAge(npwd, entity.getPwdChangeDate())) {
                    AppException ex = new AppException(10500120007L);
                    ex.addMessageParameter("forbiddays", String.valueOf(getPwdAgeParaVal()));
                    ex.addMessageParameter("modifytime", DateFormat.format(entity.getPwdChangeDate()));
                    throw ex;
                } else {
                    // This is the same rule dispatch as on the first-change path, with the same
                    // mapping from codes to errors.
                    if ("AIG".equalsIgnoreCase(Env.getValue("passwordValidationRule"))) {
                        if (!(PwdDSLocator.getPwdDS().validatePwd(npwd))) {
                            throw new AppException(new Long(10020420012L));
                        } else {
                            int validationValue = verifyPwdReturnInfo(npwd, entity.getRealName());
                            if (validationValue == 5) {
                                throw new AppException(SysMaintainCst.ERROR_EQUALNAMEP_ILLEGALPWD);
                            } else if (validationValue == 7) {
                                throw new AppException(SysMaintainCst.ERROR_PASSWORD_TOO_SIMPLE);
                            } else {
                                if (paraVal != 0 && !verifyPwdUseTiems(encryptPwd(npwd), id)) {
                                    AppException ex = new AppException(SysMaintainCst.ERROR_USETIEMS_ILLEGALPWD);
                                    ex.addMessageParameter("age",
                                            Para.getParaValue(1002010008L));
                                    throw ex;
                                }
                            }
                        }
                    } else {
                        int validationValue = verifyPwdReturnInfo(npwd, entity.getRealName());
                        if (validationValue == 2) {
                            throw new AppException(SysMaintainCst.ERROR_DIGIT_ILLEGALPWD);
                        } else if (validationValue == 5) {
                            throw new AppException(SysMaintainCst.ERROR_EQUALNAMEP_ILLEGALPWD);
                        } else if (validationValue == 1) {
                            AppException ex = new AppException(SysMaintainCst.ERROR_LENGTH_ILLEGALPWD);
                            ex.addMessageParameter("minlength", Para.getParaValue(1002010001L));
                            throw ex;
                        } else if (validationValue == 6) {
                            throw new AppException(SysMaintainCst.ERROR_LETTER_ILLEGALPWD);
                        } else if (validationValue == 4) {
                            throw new AppException(SysMaintainCst.ERROR_LOWERCASE_ILLEGALPWD);
                        } else if (validationValue == 3) {
                            throw new AppException(SysMaintainCst.ERROR_UPPERCASE_ILLEGALPWD);
                        } else if (validationValue == 7) {
                            throw new AppException(SysMaintainCst.ERROR_PASSWORD_TOO_SIMPLE);
                        } else {
                            if (paraVal != 0 && !verifyPwdUseTiems(encryptPwd(npwd), id)) {
                                AppException ex = new AppException(SysMaintainCst.ERROR_USETIEMS_ILLEGALPWD);
                                ex.addMessageParameter("age", Para.getParaValue(1002010008L));
                                throw ex;
                            }
                        }
                    }
                }
            }

            // encryptPwd rehashes the same plaintext for the store and for the history row, and
            // both results agree because the old-password check above already depends on
            // repeatable hashing.
            daoFactory.getTUserDao().updatePwd(id, encryptPwd(npwd));

            // History is updated after the password itself, and updatePwdChanged trims it to the
            // reuse limit.
            updatePwdChanged(id, encryptPwd(npwd), paraVal);
            // the cached copy still holds the need-change flag and change date from before
            removeUserFromCache("CACHE_USER_OPERATION_INFO", "__user_id_" + id);

        } catch (GenericException ex) {
            // Validation errors keep their own codes; only unexpected exceptions are wrapped as
            // ERROR_SYS_UPDATEPWD.
            throw ex;
        } catch (Exception ex) {
            throw new SysException(SysMaintainCst.ERROR_SYS_UPDATEPWD, ex);
        }
    }

    /**
     * 取得强制修改密码系统参数值
     *
     * @return int
     */
    private int getPwdAgeParaVal() {
        // Parses the day count with Integer.parseInt. A missing or non-numeric value yields 0, and
        // unlike the two parameter readers further down, this failure is not logged.
        int val = 0;
        try {
            val = Integer.parseInt(Para.getParaValue(1002010007L));
        } catch (Exception ex) {
            val = 0;
        }

        return val;
    }

    @Override
    public void adminChangeUserPwd(Long id, String npwd) throws GenericException {
        // This is the administrator path: there is no old-password check and no age check. The new
        // password must pass verifyPwd and, when a reuse limit is set, the reuse check.
        User entity = daoFactory.getTUserDao().findByID(id);

        // 使用过的密码应不能再用
        int paraVal = getPwdForbidUseTimesParaVal();
        // verifyPwd runs first and short-circuits on failure. With paraVal 0 the right side is
        // true at once, so verifyPwdUseTiems is not called; with a non-zero limit the new hash
        // must pass the history check.
        if (verifyPwd(npwd, entity.getRealName()) && ((paraVal == 0) || (paraVal != 0 && verifyPwdUseTiems(encryptPwd(npwd), id)))) {
            try {
                daoFactory.getTUserDao().updatePwd(id, encryptPwd(npwd));

                updatePwdChanged(id, encryptPwd(npwd), paraVal);
                removeUserFromCache("CACHE_USER_OPERATION_INFO", "__user_id_" + id);

            } catch (Exception ex) {
                // Failures while storing, recording history or evicting become
                // ERROR_SYS_UPDATEPWD, while a rejected password takes the else branch and raises
                // ERROR_APP_ILLEGALPWD.
                logger.error("", ex);
                throw new SysException(SysMaintainCst.ERROR_SYS_UPDATEPWD, ex);
            }
        } else {
            logger.error("Verify password failed!");
            throw new AppException(SysMaintainCst.ERROR_APP_ILLEGALPWD);
        }
    }

    /**
     * Reset a users password and send an activation link to the user
     *
     * @param id
     * @throws GenericException
     */
    @Override
    public void resetUserPwd(Long id) throws GenericException {
        try {
            // The need-change flag is read before the reset and written back onto the reloaded VO,
            // so updateUserInfo below saves the value that was held before the reset.
            UserVO userVO = getUserByUserID(id);
            Boolean needChangePwd = userVO.getNeedChangePass();
            // The new random password is hashed and stored at once. Its plaintext goes nowhere;
            // the user receives an activation link instead.
            String pwd = generatePwd();
            daoFactory.getTUserDao().updatePwd(id, encryptPwd(pwd));

            // Evicting before the reload makes getUserByUserID read the row that already holds the
            // new hash, so the VO passed to updateUserInfo carries the new hash rather than the
            // old one.
            removeUserFromCache("CACHE_USER_OPERATION_INFO",
                    "__user_id_" + id);
            userVO = getUserByUserID(id);
            userVO.setNeedChangePass(needChangePwd);
            // 新编码
            String activateCode = generateActivateCode();
            userVO.setActivateCode(activateCode);

            // 激活状态设置为false
            userVO.setActivateStatus(false);
            // updateUserInfo persists the flag, code and status, and evicts the cache entry again.
            updateUserInfo(userVO);
            // The link is built exactly as in createUserNoSSO, from PASSWORD_URL plus the username
            // and the new code.
            String urlpage = Env.getValue("PASSWORD_URL", "http://localhost:8080/insurance/login?");
            String url = urlpage + "username=" + userVO.getUserName() + "&" + "code=" + userVO.getActivateCode();
            sendPwdToUser(id, url);
        } catch (GenericException ex) {
            logger.error("", ex);
            throw ex;
        }
    }

    /**
     * Delete a user
     *
     * @param id
     * @throws GenericException
     */
    @Override
    public void removeUser(Long id) throws GenericException {
        // Deletes the user row by id through the DAO; this method itself evicts nothing from the
        // cache.
        daoFactory.getTUserDao().delete(id);
    }

    /**
     * Find all users
     *
     * @return Collection
     * @throws GenericException
     */
    @Override
    public Collection getAllUsers() throws GenericException {
        try {
            // Loads every user row and converts each one to a UserVO. Any failure, including a
            // property copy error, is converted by ExceptionFactory.parse.
            Collection vos = new ArrayList();
            Collection entities = daoFactory.getTUserDao().findAll();
            for (Iterator it = entities.iterator(); it.hasNext(); ) {
                User entity = (User) it.next();
                UserVO vo = new UserVO();
                BeanUtils.copyProperties(vo, entity);
                vos.add(vo);
            }
            return vos;
        } catch (Exception ex) {
            logger.error("", ex);
            throw ExceptionFactory.parse(ex);
        }
    }

    /**
     * Return users by like name
     *
     * @param name
     * @return Collection
     * @throws GenericException
     */
    @Override
    public Collection getUserByUserNameLike(String name) throws GenericException {
        try {
            Collection vos = new ArrayList();
            // A null or blank search term returns an empty list without a query, instead of
            // matching every user.
            if (org.apache.commons.lang.StringUtils.isBlank(name))
                return vos;
            // The term is case-converted like stored names, and how the pattern is matched is left
            // to findByNameLike.
            Collection entities = daoFactory.getTUserDao()
                    .findByNameLike(StringUtils.convertCharacterStyle(name, Env.USER_NAME_MATCH_CASE));
            for (Iterator it = entities.iterator(); it.hasNext(); ) {
                User entity = (User) it.next();
                UserVO vo = new UserVO();
                BeanUtils.copyProperties(vo, entity);
                vos.add(vo);
            }
            return vos;
        } catch (Exception ex) {
            logger.error("", ex);
            throw ExceptionFactory.parse(ex);
        }
    }

    /**
     * Return a user by user id.
     *
     * @param id Long
     * @return UserVO
     * @throws GenericException
     */
    @Override
    public UserVO getUserByUserID(Long id) throws GenericException {
        // A null id returns null without touching the cache.
        if (id == null)
            return null;

        try {
            // The cache is read first, and only a miss reaches the database.
            return (UserVO) getFromCache("CACHE_USER_OPERATION_INFO",
                    "__user_id_" + id);
        } catch (CacheObjectNotFoundException e) {
            UserVO vo = new UserVO();
            try {
                User entity = daoFactory.getTUserDao().findByID(id);
                // A missing user returns null and nothing is cached, so repeated lookups of an
                // unknown id query the database each time.
                if (entity == null) {
                    logger.info("Can't find user[id:" + id + "]");
                    return null;
                }

                BeanUtils.copyProperties(vo, entity);

                // The loaded VO is cached under "__user_id_" plus the id; for id 42 the key is
                // "__user_id_42".
                putToCache("CACHE_USER_OPERATION_INFO",
                        "__user_id_" + id,
                        vo);
            } catch (Exception ex) {
                logger.error("", ex);
                throw ExceptionFactory.parse(ex);
            }
            return vo;
        }
    }

    /**
     * Return a user by party id and party role.
     *
     * @param id   Long
     * @param role String
     * @return UserVO
     * @throws GenericException
     */
    @Override
    public UserVO getUserByPartyIDAndPartyRole(Long id, String role) throws GenericException {
        // This lookup is not cached, unlike getUserByUserID. When nothing matches, it returns null
        // after an info log.
        UserVO vo = new UserVO();
        try {
            User entity = daoFactory.getTUserDao().findByPartyIDAndPartyRole(id, role);
            if (entity == null) {
                logger.info("Can't find user[party_id:" + id + ", party_role:" + role + "]");
                return null;
            }
            BeanUtils.copyProperties(vo, entity);
        } catch (Exception ex) {
            logger.error("", ex);
            throw ExceptionFactory.parse(ex);
        }
        return vo;
    }

    /**
     * Return user information by name
     *
     * @param name String
     * @return UserVO
     * @throws GenericException
     */
    @Override
    public UserVO getUserByUserName(String name) throws GenericException {
        try {
            // The name is converted to the stored case style before findByName, and the method
            // returns null when no row matches.
            User entity = daoFactory.getTUserDao()
                    .findByName(StringUtils.convertCharacterStyle(name, Env.USER_NAME_MATCH_CASE));
            if (entity == null) {
                logger.info("Can't find user[UserName:" + name + "]");
                return null;
            }

            UserVO vo = new UserVO();
            BeanUtils.copyProperties(vo, entity);
            return vo;
        } catch (Exception ex) {
            logger.error("", ex);
            throw ExceptionFactory.parse(ex);
        }
    }

    /**
     * Return users in a specific role.<br>
     * REMARK : The method will also return users in the group roles of this role.
     *
     * @param id role id
     * @return Collection
     * @throws GenericException
     */
    @Override
    public Collection getUsersByRoleID(Long id) throws GenericException {

        // Passes -1 for both page number and page size, which findByRoleIDS receives unchanged.
        return getUsersByRoleID(id, -1, -1);
    }

    /**
     * Return users in a specific role.
     *
     * @param id     Users Role ID
     * @param pageNo Page no
     * @param pageSize
     * @return Collection A collection of users
     * @throws GenericException
     */
    @Override
    public Collection getUsersByRoleID(Long id, int pageNo, int pageSize) throws GenericException {
        List vos = new ArrayList();
        try {
            // The id list starts with the role itself and adds each group role returned for it, so
            // one query covers the users of both. For example, role 7 with group roles 11 and 12
            // queries ids [7, 11, 12].
            List<Role> grs = daoFactory.getTGroupRoleRoleDao().getGroupRolesByRoleId(id);
            List<Long> ids = new ArrayList<Long>();
            ids.add(id);
            for (Role role : grs)
                ids.add(role.getRoleId());
            Collection entities = daoFactory.getTUserDao()
                    .findByRoleIDS(ids.toArray(new Long[0]), pageNo, pageSize);

            Iterator it = entities.iterator();
            while (it.hasNext()) {
                User entity = (User) it.next();
                UserVO vo = new UserVO();
                BeanUtils.copyProperties(vo, entity);
                vos.add(vo);
            }

            return vos;
        } catch (Exception ex) {
            logger.error("", ex);
            throw ExceptionFactory.parse(ex);
        }
    }

    @Override
    public Collection<UserVO> findUsersByRoleId(Long roleId, int pageNo, int pageSize) throws GenericException {
        // Delegates with a null organisation filter.
        return this.findUsersByRoleId(roleId, null, pageNo, pageSize);
    }

    @Override
    public Collection<UserVO> findUsersByRoleId(Long roleId, Collection<String> orgIds, int pageNo, int pageSize) throws GenericException {
        //manage associated profile(defined by RoleType.ROLETYPE_GROUP) and user(when the role is group)
        List<UserVO> vos = new ArrayList<UserVO>();
        try {
            // Users come from findByRoleID, filtered by orgIds and paged. Each is copied to a VO,
            // and then setUpUserProfileRels fills in the related profile names.
            Collection users = daoFactory.getTUserDao().findByRoleID(roleId, orgIds, pageNo, pageSize);
            for (Iterator iterator = users.iterator(); iterator.hasNext(); ) {
                User user = (User) iterator.next();
                UserVO vo = new UserVO();
                BeanUtils.copyProperties(vo, user);
                vos.add(vo);
            }

            //get the profiles associated to this role and the users belongs to this profile
            setUpUserProfileRels(vos, roleId);
        } catch (Exception e) {
            logger.error(e);
            throw ExceptionFactory.parse(e);
        }

        return vos;
    }

    /**
     * For a role that is not of the group type, sets each user's relatedProfiles to the
     * comma-joined names of this role's group roles that the user holds directly. Users of a group
     * role, or of a role that cannot be found, are left untouched.
     */
    private void setUpUserProfileRels(Collection<UserVO> users, Long roleId) {
        RoleDS roleDS = SysMgmtDSLocator.getRoleDS();
        RoleVO role = roleDS.getRoleByRoleID(roleId);
        if (role == null || RoleType.ROLETYPE_GROUP.equals(role.getRoleType()))
            return;

        //get the profiles associated to the role
        List<Role> profiles = daoFactory.getTGroupRoleRoleDao().getGroupRolesByRoleId(roleId);
        for (UserVO u : users) {
            // Each user costs one extra role lookup, so the work grows with the page size.
            List<RoleVO> roles = roleDS.getDirectRolesByRoleTypeAndUser(RoleType.ROLETYPE_GROUP, u.getUserId());
            StringBuilder sb = new StringBuilder();
            // The outer loop runs over profiles, so names appear in profile order, and a profile
            // with an empty name is skipped.
            for (Role p : profiles) {
                for (RoleVO r : roles) {
                    if (!StringUtils.isNullOrEmpty(p.getRoleName()) && p.getRoleId().equals(r.getRoleId())) {
                        sb.append(p.getRoleName());
                        sb.append(", ");
                    }
                }
            }

            //remove the last ", "
            if (!StringUtils.isNullOrEmpty(sb.toString()))
                sb.deleteCharAt(sb.lastIndexOf(", "));

            // deleteCharAt removes only the comma found by lastIndexOf, so "A, B, " becomes "A, B
            // " with the space kept; an empty builder stays empty.
            u.setRelatedProfiles(sb.toString());
        }
    }

    @Override
    public int findUsersCountByRoleId(Long roleId) throws GenericException {
        return this.findUsersCountByRoleId(roleId, null);
    }

    @Override
    public int findUsersCountByRoleId(Long roleId, Collection<String> orgIds) throws GenericException {
        // The DAO does the counting; the one-argument overload passes a null orgIds.
        return daoFactory.getTUserDao().countByRoleID(roleId, orgIds);
    }

    @Override
    public Collection<UserVO> findAllUsersByRoleId(Long roleId, int pageNo, int pageSize) throws GenericException {
        //manage associated profile(defined by RoleType.ROLETYPE_GROUP) and user(when the role is group)
        List<UserVO> vos = new ArrayList<UserVO>();
        try {
            // Users are loaded with the extra true flag on findAllByRoleId. The profiles, meaning
            // the group roles of this role, are fetched once for the whole page.
            Collection users = daoFactory.getTUserDao().findAllByRoleId(roleId, pageNo, pageSize, true);

            //get the profiles associated to this role
            TGroupRoleRoleDao grouproleRoleDao = daoFactory.getTGroupRoleRoleDao();
            List<Role> profiles = grouproleRoleDao.getGroupRolesByRoleId(roleId);

            for (Iterator iterator = users.iterator(); iterator.hasNext(); ) {
                User user = (User) iterator.next();
                UserVO vo = new UserVO();
                BeanUtils.copyProperties(vo, user);

                // For each user, the roles from findByUserID are matched against the profiles in
                // the user's role order. A null role collection leaves the profile text empty.
                Collection<Role> userRoles = daoFactory.getTRoleDao().findByUserID(user.getUserId());
                StringBuilder sb = new StringBuilder();
                if (userRoles != null) {
                    for (Iterator it = userRoles.iterator(); it.hasNext(); ) {
                        Role userRole = (Role) it.next();
                        for (Iterator iterator2 = profiles.iterator(); iterator2.hasNext(); ) {
                            Role role = (Role) iterator2.next();
                            if (!StringUtils.isNullOrEmpty(role.getRoleName()) && role.getRoleId().equals(userRole.getRoleId())) {
                                sb.append(role.getRoleName());
                                sb.append(", ");
                            }
                        }
                    }
                }
                //remove the last ", "
                if (!StringUtils.isNullOrEmpty(sb.toString()))
                    sb.deleteCharAt(sb.lastIndexOf(", "));

                // Uses the same trailing-separator handling as setUpUserProfileRels.
                vo.setRelatedProfiles(sb.toString());
                vos.add(vo);
            }
        } catch (Exception e) {
            logger.error(e);
            throw ExceptionFactory.parse(e);
        }
        return vos;
    }

    @Override
    public int findAllUsersCountByRoleId(Long roleId) throws GenericException {
        // Counts by loading the full unpaged list and taking its size, so the cost equals a full
        // fetch.
        Collection users = findAllUsersByRoleId(roleId, -1, -1);
        if (null != users) {
            return users.size();
        } else {
            return 0;
        }

    }

    /**
     * Count how much users belonging to this role and its group roles
     *
     * @param id
     * @return int
     * @throws GenericException
     */
    @Override
    public int getUsersCountByRoleID(Long id) throws GenericException {
        // Counts by loading every matching user through getUsersByRoleID, including users of the
        // group roles; a null or empty result gives 0.
        Collection results = getUsersByRoleID(id);
        if (results != null && results.size() != 0)
            return results.size();
        else
            return 0;
    }

    /**
     * Return users assigned in a specific role.
     *
     * @param id role id
     * @return Collection
     * @throws GenericException
     */
    @Override
    public Collection getUsersByDirectRoleID(Long id)
            throws GenericException {
        return getUsersByDirectRoleID(id, -1, -1);
    }


    /**
     * Return users assigned in a specific role, paged.
     *
     * @param id
     * @param pageNo
     * @param pageSize
     * @return Collection
     * @throws GenericException
     */
    @Override
    public Collection getUsersByDirectRoleID(Long id, int pageNo, int pageSize)
            throws GenericException {
        // Builds the same id list as getUsersByRoleID, the role plus its group roles, and queries
        // findByRoleIDS with the given paging.
        List vos = new ArrayList();
        try {
            List<Role> grs = daoFactory.getTGroupRoleRoleDao()
                    .getGroupRolesByRoleId(id);
            List<Long> ids = new ArrayList<Long>();
            ids.add(id);
            for (Role role : grs)
                ids.add(role.getRoleId());
            Collection entities = daoFactory.getTUserDao()
                    .findByRoleIDS(ids.toArray(new Long[0]), pageNo,
                            pageSize);

            Iterator it = entities.iterator();
            while (it.hasNext()) {
                User entity = (User) it.next();
                UserVO vo = new UserVO();
                BeanUtils.copyProperties(vo, entity);
                vos.add(vo);
            }

            return vos;
        } catch (Exception ex) {
            logger.error("", ex);
            throw ExceptionFactory.parse(ex);
        }
    }

    /**
     * Count how much users belonging to this direct role
     *
     * @param id
     * @return int
     * @throws GenericException
     */
    @Override
    public int getUsersCountByDirectRoleID(Long id) throws GenericException {
        // Like getUsersCountByRoleID, this loads the whole unpaged list and counts it.
        Collection results = getUsersByDirectRoleID(id);
        if (results != null && results.size() != 0)
            return results.size();
        else
            return 0;
    }

    /**
     * Return users
     *
     * @param conditions
     * @param pageNo
     * @param pageSize
     * @return Collection
     * @throws GenericException
     */
    @Override
    public Collection getUsersByConditions(Map conditions, int pageNo, int pageSize) throws GenericException {

        List vos = new ArrayList();
        try {
            // A non-blank user name in the conditions is replaced with its case-converted form
            // inside the caller's map, so this call changes that map.
            String userName = (String) conditions.get(SysMaintainCst.SEARCH_CRITERIA__USER__USER_NAME);
            if (userName != null && !"".equals(userName.trim()))
                conditions.put(SysMaintainCst.SEARCH_CRITERIA__USER__USER_NAME,
                        StringUtils.convertCharacterStyle(userName, Env.USER_NAME_MATCH_CASE));

            Collection entities = daoFactory.getTUserDao().findByConditions(conditions, pageNo, pageSize);
            Iterator it = entities.iterator();
            while (it.hasNext()) {
                User entity = (User) it.next();
                UserVO vo = new UserVO();
                BeanUtils.copyProperties(vo, entity);
                vos.add(vo);
            }

            return vos;
        } catch (Exception ex) {
            logger.error("", ex);
            throw ExceptionFactory.parse(ex);
        }
    }

    /**
     * Count how much users when conditions query
     *
     * @param conditions
     * @return int
     * @throws GenericException
     */
    @Override
    public Integer getUserNumByConditions(Map conditions) throws GenericException {
        try {
            // Counts with the conditions as given; unlike getUsersByConditions, the user name is
            // not case-converted here.
            return daoFactory.getTUserDao().countByConditions(conditions);
        } catch (Exception ex) {
            logger.error("", ex);
            throw ExceptionFactory.parse(ex);
        }
    }

    /**
     * Count how much users by all conditions under the allowed organs.
     *
     * @param conditions
     * @param allowOrganIds
     * @return
     * @throws GenericException
     */
    @Override
    public Integer getUserNumByAllConditions(Map conditions, List allowOrganIds) throws GenericException {
        // Splits allowOrganIds in two. Ids that match an organ of type "1" go to orgIds and are
        // then removed from allowOrganIds, so the caller's list is changed and whatever remains is
        // treated as department ids.
        List orgIds = new ArrayList();
        OrganDSImpl orgDS = new OrganDSImpl();
        Collection coll = orgDS.getAllOrgans();
        for (Iterator it = coll.iterator(); it.hasNext(); ) {
            CompanyOrganVO vo = (CompanyOrganVO) it.next();
            for (int i = 0; i < allowOrganIds.size(); i++) {
                if ("1".equals(vo.getType()) && allowOrganIds.get(i).equals(vo.getOrganId())) {
                    orgIds.add(allowOrganIds.get(i));
                }
            }
        }
        for (int i = 0; i < orgIds.size(); i++) {
            for (int j = 0; j < allowOrganIds.size(); j++) {
                if (allowOrganIds.get(j) == orgIds.get(i)) allowOrganIds.remove(j);
            }
        }
        try {

            // Each list becomes a parenthesised, comma-separated string: [10, 20, 30] gives
            // "(10,20,30)" and a single id 10 gives "(10)". An empty list leaves the string empty.
            String orgIdStr = "";
            String deptIdStr = "";
            if (orgIds != null && orgIds.size() > 0) {
                for (int i = 0; i < orgIds.size() - 1; i++) {
                    orgIdStr += (orgIds.get(i) + ",");
                }
                orgIdStr += orgIds.get(orgIds.size() - 1);
                orgIdStr = "(" + orgIdStr + ")";
            }
            if (allowOrganIds != null && allowOrganIds.size() > 0) {
                for (int i = 0; i < allowOrganIds.size() - 1; i++) {
                    deptIdStr += (allowOrganIds.get(i) + ",");
                }
                deptIdStr += allowOrganIds.get(allowOrganIds.size() - 1);
                deptIdStr = "(" + deptIdStr + ")";
            }

            return daoFactory.getTUserDao().countByAllConditions(conditions, orgIdStr, deptIdStr);
        } catch (Exception ex) {
            logger.error("", ex);
            throw ExceptionFactory.parse(ex);
        }
    }

    /**
     * 查询组织和部门分离.
     *
     * @param conditions
     * @param allowOrganIds
     * @param allowDeptIds
     * @return
     * @throws GenericException
     */
    @Override
    public Integer getUserNumByAllConditions(Map conditions, List allowOrganIds,
                                             List allowDeptIds) throws GenericException {
        // Here the organisation and department lists arrive separately and are used unchanged,
        // formatted the same way as above.
        try {
            String orgIdStr = "";
            String deptIdStr = "";
            if (allowOrganIds != null && allowOrganIds.size() > 0) {

                for (int i = 0; i < allowOrganIds.size() - 1; i++) {
                    orgIdStr += (allowOrganIds.get(i) + ",");
                }
                orgIdStr += allowOrganIds.get(allowOrganIds.size() - 1);
                orgIdStr = "(" + orgIdStr + ")";
            }
            if (allowDeptIds != null && allowDeptIds.size() > 0) {
                for (int i = 0; i < allowDeptIds.size() - 1; i++) {
                    deptIdStr += (allowDeptIds.get(i) + ",");
                }
                deptIdStr += allowDeptIds.get(allowDeptIds.size() - 1);
                deptIdStr = "(" + deptIdStr + ")";
            }
            return daoFactory.getTUserDao().countByAllConditions(conditions, orgIdStr, deptIdStr);
        } catch (Exception ex) {
            logger.error("", ex);
            throw ExceptionFactory.parse(ex);
        }
    }

    /**
     * Add a user to a specific role
     *
     * @param roleId
     * @param userId
     * @throws GenericException
     */
    @Override
    public void addUserInRole(Long roleId, Long userId) throws GenericException {
        try {
            // A link is identified by the role and user id pair, and any failure to insert it
            // becomes ERROR_SYS_ADDUSERINROLE.
            UserRole userrole = new UserRole(roleId, userId);
            daoFactory.getTUserRoleDao().insert(userrole);
        } catch (Exception ex) {
            logger.error("", ex);
            throw new SysException(SysMaintainCst.ERROR_SYS_ADDUSERINROLE, ex);
        }
    }

    /**
     * Remove a user from a specific role
     *
     * @param roleId
     * @param userId
     * @throws GenericException
     */
    @Override
    public void removeUserInRole(Long roleId, Long userId) throws GenericException {
        try {
            UserRole userrole = new UserRole(roleId, userId);
            // Deletes the link identified by the pair; failures become ERROR_SYS_REMOVEUSERINROLE.
            daoFactory.getTUserRoleDao().delete(userrole);
        } catch (Exception ex) {
            logger.error("", ex);
            throw new SysException(SysMaintainCst.ERROR_SYS_REMOVEUSERINROLE, ex);
        }
    }

    /**
     * <p>Description: Remove a user from a role, also removing parent operation roles.</p>
     */
    @Override
    public void removeUserInRoleOperationSpecial(Long roleId, Long userId) throws GenericException {
        try {
            UserRole userrole = new UserRole(roleId, userId);
            // The direct link is deleted first. operationRoleRemovement then removes the user's
            // links to roles of ancestor modules, inside the same try, so any failure there also
            // becomes ERROR_SYS_REMOVEUSERINROLE.
            daoFactory.getTUserRoleDao().delete(userrole);

            //系统、模块、功能操作层次.
            operationRoleRemovement(userId, roleId);
        } catch (Exception ex) {
            logger.error("", ex);
            throw new SysException(SysMaintainCst.ERROR_SYS_REMOVEUSERINROLE, ex);
        }
    }

    /**
     * <p>Title: to remove the operation from root to leaf. excluded the leaf operation itself.</p>
     * <p>Description:currently this function, just use in removeUserInRoleOperationSpecial method.</p>
     *
     * @param roleId leaf operation id.
     * @param userId user id.
     * @throws GenericException
     */
    private void operationRoleRemovement(Long userId, Long roleId) throws GenericException {
        // Takes its DAOs from DaoFactory.getInstance() directly. The parameters come in the order
        // user id, then role id.
        TRoleDao roleDao = DaoFactory.getInstance().getTRoleDao();
        TUserRoleDao userRoleDao = DaoFactory.getInstance().getTUserRoleDao();

        Role role = roleDao.findByID(roleId);
        // An unknown role id raises a GenericException, which the caller wraps.
        if (role == null) throw new GenericException("Invalid role id: " + roleId);

        //如果不是操作,不用删除该角色的父角色(模块Role or 系统Role)
        if (!RoleType.ROLETYPE_OPERATION.equals(role.getRoleType())) return;

        //从操作往上回溯查找其它Role
        //没有找到,则返回

        List<ModuleVO> modules = Role2UserHelper.findNoChildrenAncestorsByLeafModule(userId,
                role.getModuleId().toString());
        // Role2UserHelper supplies ancestor modules of the role's module for this user, and a null
        // or empty list means nothing more is removed.
        if (modules == null || modules.isEmpty()) return;

        logger.debug("There are " + modules.size() + " parent modules will be removed from user: " + userId);
        //删除相关中间模块(所属父节点)和系统角色.
        for (Iterator iterator = modules.iterator(); iterator.hasNext(); ) {
            ModuleVO moduleVO = (ModuleVO) iterator.next();

            // Each ancestor module must have exactly one role, and zero or several raise a
            // GenericException naming the module and the operation role. That single role's link
            // to the user is then deleted, so two ancestor modules lead to two link deletions.
            Collection operations = roleDao.getRoleByModuleID(moduleVO.getModuleId());
            if (operations == null || operations.isEmpty() || operations.size() != 1)
                throw new GenericException("Invalid module id: " + moduleVO.getModuleId() + " as the parent of operation: " + roleId);

            for (Iterator operationIt = operations.iterator(); operationIt.hasNext(); ) {
                Role parentOperation = (Role) operationIt.next();
                logger.debug("The parent operation role id is: " + parentOperation.getRoleId());
                userRoleDao.delete(new UserRole(parentOperation.getRoleId(), userId));
            }
        }
    }

    /**
     * If the input user name has exist in database.
     *
     * @param userName
     * @param roleId
     * @return
     * @throws GenericException
     */
    @Override
    public String getCheckUserName(String userName, Long roleId) throws GenericException {
        // Returns a small XML document. result1 is true when a user with the converted name
        // exists, or, with party binding off, when an employee has that name. result2 is true when
        // no user with that name holds the role, and id is that user's id.
        String usernm = StringUtils.convertCharacterStyle(userName, Env.USER_NAME_MATCH_CASE);

        User user = daoFactory.getTUserDao().findByName(usernm);
        boolean result1 = user != null;
        if (!Env.BIND_PARTY_TO_USER && !result1) {
            Employee emp = daoFactory.getTEmployeeDao().findByName(usernm);
            result1 = emp != null;
        }

        boolean result2 = daoFactory.getTUserDao().findByNameAndRoleID(usernm, roleId).size() == 0;
        Long userId = null;
        if (user != null)
            userId = user.getUserId();

        StringBuffer userInfo = new StringBuffer();
        userInfo.append("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n");
        userInfo.append("<User>\n");
        userInfo.append("<result1><![CDATA[" + String.valueOf(result1) + "]]></result1>\n");
        userInfo.append("<result2><![CDATA[" + String.valueOf(result2) + "]]></result2>\n");
        // StringBuffer.append with a null Long writes the text "null", so an unknown user yields
        // <id>null</id>.
        userInfo.append("<id>").append(userId).append("</id>\n");
        userInfo.append("</User>\n");

        if (logger.isDebugEnabled())
            logger.debug("XML[" + userInfo.toString() + "]");

        return userInfo.toString();
    }

    /**
     * Reset a user invalid flag.
     *
     * @param userName
     */
    @Override
    public void resetUserInvalidFlag(String userName) throws GenericException {
        // The name is passed as given, without the case conversion applied in most lookups in this
        // class.
        daoFactory.getTUserDao().resetUserInvalidFlag(userName);
    }

    /**
     * Update a user invalid login times.
     *
     * @param userName
     */
    @Override
    public void updateUserInvalidLogin(String userName) throws GenericException {
        daoFactory.getTUserDao().updateUserInvalidLogin(userName);
    }

    /**
     * Update a user to disable.
     *
     * @param userName
     */
    @Override
    public void doDisableUser(String userName) throws GenericException {
        // The three doDisableUser overloads differ only in how much cause detail reaches the DAO.
        // None of them case-converts the name or evicts a cache entry.
        daoFactory.getTUserDao().disableUser(userName);
    }

    /**
     * Update a user to disable with disable cause.
     *
     * @param userName
     * @param disableCause
     */
    @Override
    public void doDisableUser(String userName, String disableCause) throws GenericException {
        daoFactory.getTUserDao().disableUser(userName, disableCause);
    }

    /**
     * Update a user to disable with disable cause and disable cause detial information.
     *
     * @param userName
     * @param disableCause
     * @param disableCauseDetail
     */
    @Override
    public void doDisableUser(String userName, String disableCause, String disableCauseDetail) throws GenericException {
        daoFactory.getTUserDao().disableUser(userName, disableCause, disableCauseDetail);
    }

    /**
     * Get the head id by user id.
     *
     * @param userId
     * @return
     * @throws GenericException
     */
    @Override
    public String getHeadId(Long userId) throws GenericException {
        return daoFactory.getTUserDao().getHeadId(userId);
    }

    /**
     * 验证新密码是否合法
     *
     * @param pwd      String
     * @param realName String
     * @throws GenericException
     * @return boolean
     */
    private boolean verifyPwd(String pwd, String realName) throws GenericException {
        // A boolean rule check from the password service, used on creation with an
        // administrator-set password and on administrator changes.
        return PwdDSLocator.getPwdDS().verifyPwd(pwd, realName);
    }

    /**
     * 验证新密码是否合法
     *
     * @param pwd      String
     * @param realName String
     * @throws GenericException
     * @return int
     */
    private int verifyPwdReturnInfo(String pwd, String realName) throws GenericException {
        // Returns a code rather than a boolean so that changeUserPwd can raise a specific error
        // for each failed rule.
        return PwdDSLocator.getPwdDS().verifyPwdReturnInfo(pwd, realName);
    }

    /**
     * 验证某用户密码是否过期
     *
     * @param pwd  String
     * @param date Date
     * @throws GenericException
     * @return boolean
     */
    private boolean verifyPwdAge(String pwd, Date date) throws GenericException {
        return PwdDSLocator.getPwdDS().verifyPwdAge(pwd, date);
    }

    /**
     * 密码加密
     *
     * @param pwd String
     * @throws GenericException
     * @return String
     */
    private String encryptPwd(String pwd) throws GenericException {
        // All hashing goes through the password service. The stored-hash comparison in
        // changeUserPwd depends on it returning the same output for the same input.
        return PwdDSLocator.getPwdDS().encryptPwd(pwd);
    }

    /**
     * 产生密码
     *
     * @throws GenericException
     * @return String
     */
    private String generatePwd() throws GenericException {
        return PwdDSLocator.getPwdDS().generatePwd();
    }

    /**
     * 产生激活码
     *
     * @throws GenericException
     * @return String
     */
    private String generateActivateCode() throws GenericException {
        // 32 random bytes read as a non-negative BigInteger give a hex string of up to 64
        // characters, since leading zero digits are dropped. That string is passed through
        // encryptPwd, and the result becomes the stored activation code.
        byte[] bytes = new byte[32];
        ACTIVATE_CODE_RANDOM.nextBytes(bytes);
        return PwdDSLocator.getPwdDS().encryptPwd(new BigInteger(1, bytes).toString(16));
    }

    /**
     * 验证密码是否被使用过多次了
     *
     * @param pwd String
     * @param id  Long
     * @throws GenericException
     * @return boolean
     */
    private boolean verifyPwdUseTiems(String pwd, Long id) throws GenericException {
        // Checks a password hash against this user's history; callers skip it when the reuse limit
        // is 0.
        return PwdDSLocator.getPwdDS().verifyPwdUseTiems(pwd, id);
    }

    /**
     * Update a user login time
     *
     * @param userName
     * @param currentLoginTm
     */
    @Override
    public void updateUserLoginTm(String userName, Long currentLoginTm) throws GenericException {
        // Unlike the disable and invalid-login calls, this one case-converts the name before the
        // DAO update.
        daoFactory.getTUserDao().updateLoginTm(
                StringUtils.convertCharacterStyle(userName, Env.USER_NAME_MATCH_CASE),
                currentLoginTm);
    }

    /**
     * 当创建一个用户，或者重置用户账号密码时，向用户发送通知
     *
     * @param userId Long
     * @param pwd    String
     * @throws GenericException
     */
    @Override
    public void sendPwdToUser(Long userId, String pwd) throws GenericException {

        // The notification handler is fetched from GeneralHandlerFactory under the key
        // "password.notify.handler". The second argument goes into the context as given, and the
        // callers in this class pass an activation URL in it.
        IGeneralHandler<UserPaswordSendExecuteContext> handler = GeneralHandlerFactory.getInstance()
                .getSingtonHandler("password.notify.handler");
        UserPaswordSendExecuteContext context = new UserPaswordSendExecuteContext(userId, pwd);
        // The sender is the logged-in application user and the recipient is the target user. Both
        // are read through getUserByUserID, so cached VOs are used when present.
        UserVO from = getUserByUserID(new Long(AppUserContext.getCurrentUser().getUserId()));
        UserVO to = getUserByUserID(userId);
        context.setCurrentLoginUserVo(from);
        context.setToUserVo(to);
        handler.execute(context);

    }

    /**
     * 更新用户默认语言
     *
     * @param userId
     * @param languageId
     */
    @Override
    public void updateDefaultLanguage(Long userId, String languageId) throws GenericException {
        daoFactory.getTUserDao().updateDefaultLanguage(userId, languageId);
    }

    /**
     * 查找所有有效用户
     *
     * @return Collection
     * @throws GenericException
     */
    @Override
    public Collection findAllActiveUser() throws GenericException {
        try {
            Collection vos = new ArrayList();
            // Selects users whose status value is "N" and copies each row into a VO.
            Collection entities = daoFactory.getTUserDao().findByStatus("N");
            for (Iterator it = entities.iterator(); it.hasNext(); ) {
                User entity = (User) it.next();
                UserVO vo = new UserVO();
                BeanUtils.copyProperties(vo, entity);
                vos.add(vo);
            }

            return vos;
        } catch (Exception ex) {
            logger.error("", ex);
            throw ExceptionFactory.parse(ex);
        }
    }

    /**
     * 判断用户登录时其密码是否已过期
     *
     * @param userName
     * @return
     */
    @Override
    public boolean isPwdExpired(String userName) throws GenericException {
        // An expiry cycle of 0 days, which is also the result of an unreadable parameter, means
        // passwords never expire.
        int eprDays = getPwdExpiredDaysParaVal();
        if (eprDays == 0)
            return false;
        else {
            User user = daoFactory.getTUserDao().findByName(userName);
            // A user with no recorded change date is never reported as expired.
            if (user.getPwdChangeDate() == null)
                return false;
            // The password counts as expired once the last change plus eprDays is earlier than the
            // current local time for the user's organ and department. With 90 days, a password
            // changed at day 0 is expired from any moment after day 90.
            if (DateUtils.addDay(user.getPwdChangeDate(), eprDays)
                    .compareTo(DateContext.getLocalTime(user.getOrganId(), user.getDeptId())) < 0)
                return true;
            else
                return false;
        }
    }

    /**
     * 判断用户登录时其密码是否已过期
     *
     * @param id
     * @return
     */
    @Override
    public boolean isPwdExpired(Long id) throws GenericException {
        // Same rule as the name-based overload, but the user is loaded by id.
        int eprDays = getPwdExpiredDaysParaVal();
        if (eprDays == 0)
            return false;
        else {
            User user = daoFactory.getTUserDao().findByID(id);
            if (user.getPwdChangeDate() == null)
                return false;
            if (DateUtils.addDay(user.getPwdChangeDate(), eprDays)
                    .compareTo(DateContext.getLocalTime(user.getOrganId(), user.getDeptId())) < 0)
                return true;
            else
                return false;
        }
    }

    /**
     * 通过Role id查找用户
     */
    @Override
    public Collection findUserByRoleId(Long roleId) throws GenericException {
        // A null role id yields an empty list without touching the cache.
        if (roleId == null) return new ArrayList();
        // The DAO's User collection is cached under "user_role_role_id" plus the id, and this
        // class never evicts that key.
        String key = "user_role_role_id" + roleId;
        Collection c = null;
        try {
            c = (Collection) getFromCache("CACHE_USER_OPERATION_INFO", key);
        } catch (CacheObjectNotFoundException ex) {
            if (logger.isDebugEnabled()) logger.debug("", ex);
            c = daoFactory.getTUserDao().findByRoleID(roleId);
            putToCache("CACHE_USER_OPERATION_INFO", key, c);
        }

        return c;
    }

    /**
     * 取得修改密码周期天数系统参数值
     *
     * @return int
     */
    private int getPwdExpiredDaysParaVal() {
        int val = 0;
        try {
            // A missing or non-numeric value is logged and treated as 0, which turns password
            // expiry off.
            val = Integer.parseInt(Para.getParaValue(1002010009L));
        } catch (Exception ex) {
            logger.error("", ex);
            val = 0;
        }
        return val;
    }

    /**
     * 取得禁止重复使用密码系统参数值
     *
     * @return int
     */
    private int getPwdForbidUseTimesParaVal() {
        int val = 0;
        try {
            // A missing or non-numeric value is logged and treated as 0, which turns off password
            // history and the reuse checks.
            val = Integer.parseInt(Para.getParaValue(1002010008L));
        } catch (Exception ex) {
            logger.error("", ex);
            val = 0;
        }
        return val;
    }

    /**
     * Records the new password in the password history, dropping old entries beyond the limit.
     */
    private void updatePwdChanged(Long id, String npwd, int paraVal) throws GenericException {
        // Keeps this user's history at paraVal rows. Below the limit the new hash is appended; at
        // or above it, rsCount - paraVal + 1 rows are deleted first. With limit 3, three rows lead
        // to one delete and an insert, leaving 3; five rows lead to three deletes and an insert,
        // again leaving 3.
        if (paraVal != 0) {
            int rsCount = daoFactory.getTPwdChangedDao().rsCount(id);
            if (rsCount < paraVal) {
                daoFactory.getTPwdChangedDao().insert(id, npwd);
            }
            if (rsCount >= paraVal) {
                for (int i = 0; i <= rsCount - paraVal; i++) {
                    daoFactory.getTPwdChangedDao().delete(id);
                }
                daoFactory.getTPwdChangedDao().insert(id, npwd);
            }
        }
    }

    /**
     * Get users in a specific role
     *
     * @param roleName
     * @return int[]
     */
    @Override
    public int[] getUserInRole(String roleName) throws GenericException {
        return getUserIdsInRole(roleName);
    }

    /**
     * Get users id list in a specific role
     *
     * @param roleName
     * @return int[]
     */
    private int[] getUserIdsInRole(String roleName) throws GenericException {

        // A null or empty role name gives an empty array without any lookup.
        if (StringUtils.isNullOrEmpty(roleName)) return new int[0];
        // Results are cached by role name. The role is resolved in the case style of
        // Env.ROLE_NAME_MATCH_CASE, and a name that matches more than one role raises an error.
        String key = "user_in_role_role_name" + roleName;

        List users = new ArrayList();
        try {
            users = (List) this.getFromCache("CACHE_USER_OPERATION_INFO", key);
        } catch (CacheObjectNotFoundException ex) {
            if (logger.isDebugEnabled()) logger.debug("", ex);
            Collection roles = SysMgmtDSLocator.getRoleDS()
                    .getRolesByRoleName(StringUtils.convertCharacterStyle(roleName, Env.ROLE_NAME_MATCH_CASE));
            if (roles.size() > 1)
                throw ExceptionFactory.parse(new Exception("Role Name must be unique"));
            // With exactly one role, its users, including those of its group roles via
            // getUsersByRoleID, are cached as UserVO objects. With no matching role, the method
            // returns an empty array and caches nothing.
            if (roles.size() == 1) {
                Iterator iter = roles.iterator();
                RoleVO rolevo = (RoleVO) iter.next();
                users.addAll(getUsersByRoleID(rolevo.getRoleId()));
                putToCache("CACHE_USER_OPERATION_INFO", key, users);
            } else return new int[0];
        }

        if (users.size() == 0)
            return new int[0];

        // Ids are narrowed to int with intValue, in list order.
        int userIds[] = new int[users.size()];
        for (int i = 0; i < users.size(); i++) {
            UserVO user = (UserVO) users.get(i);
            userIds[i] = user.getUserId().intValue();
        }
        return userIds;
    }

    /**
     * Get users id list in a specific role
     *
     * @param roleId
     * @return int[]
     */
    @Override
    public int[] getUserInRole(int roleId) throws GenericException {
        return getUserIdsInRole(roleId);
    }

    /**
     * Get users id list in a specific role
     *
     * @param roleId
     * @return int[]
     */
    private int[] getUserIdsInRole(int roleId) throws GenericException {
        // Works like the name-based variant but is keyed by numeric id. The list is cached even
        // when empty, so an empty role is not queried again while the entry lasts.
        String key = "user_in_role_role_id" + roleId;

        List users = new ArrayList();
        try {
            users = (List) this.getFromCache("CACHE_USER_OPERATION_INFO", key);
        } catch (CacheObjectNotFoundException ex) {
            if (logger.isDebugEnabled()) logger.debug("", ex);
            users.addAll(getUsersByRoleID(new Long(roleId)));
            putToCache("CACHE_USER_OPERATION_INFO", key, users);
        }
        if (users.size() == 0)
            return new int[0];

        int userIds[] = new int[users.size()];
        for (int i = 0; i < users.size(); i++) {
            UserVO user = (UserVO) users.get(i);
            userIds[i] = user.getUserId().intValue();
        }
        return userIds;
    }

    /**
     * <p>Title: getUserInRole.</p>
     * <p>Description: Returns the given user ids that are in the role.</p>
     *
     * @param filterUserIds
     * @param roleId
     * @return
     * @throws GenericException
     */
    @Override
    public int[] getUserInRole(int filterUserIds[], int roleId) throws GenericException {
        int userIds[] = getUserIdsInRole(roleId);
        // Keeps only the filter ids that also belong to the role, in filter order.
        return arrayInteract(filterUserIds, userIds);
    }

    /**
     * <p>Title: arrayInteract.</p>
     * <p>Description: Returns the elements of op1 that also appear in op2, in op1's order.</p>
     *
     * @param op1
     * @param op2
     * @return
     */
    private static int[] arrayInteract(int op1[], int op2[]) {
        // Works in two passes: the first counts matches to size the result exactly, and the second
        // fills it. Order and duplicates follow op1, so op1 {5, 3, 9, 3} with op2 {3, 9} gives {3,
        // 9, 3}. The cost is op1.length times op2.length comparisons.
        int realSize = 0;
        for (int i = 0; i < op1.length; i++) {
            int i1 = op1[i];
            for (int j = 0; j < op2.length; j++) {
                if (i1 == op2[j]) {
                    realSize++;
                    break;
                }
            }
        }

        int cnt = 0;
        int result[] = new int[realSize];
        for (int i = 0; i < op1.length; i++) {
            int i1 = op1[i];
            for (int j = 0; j < op2.length; j++) {
                if (i1 == op2[j]) {
                    result[cnt++] = i1;
                    break;
                }
            }
        }

        return result;
    }

    @Override
    public int[] getUserInRole(int filterUserIds[], String roleName) throws GenericException {
        int userIds[] = getUserIdsInRole(roleName);
        return arrayInteract(filterUserIds, userIds);
    }

    @Override
    public int[] getUserInAccessOrg(int filterUserIds[], String orgId) throws GenericException {
        int userIds[] = getUserIdsInAccessOrg(orgId);
        return arrayInteract(filterUserIds, userIds);
    }

    private int[] getUserIdsInAccessOrg(String orgId) throws GenericException {
        // Unlike the role lists, this cache entry holds User entities from getUserInRoleWithOrg,
        // so elements are cast to User. A null list gives an empty array.
        String key = "user_in_access_org_org_id" + orgId;
        List users = null;
        try {
            users = (List) getFromCache("CACHE_USER_OPERATION_INFO", key);
        } catch (CacheObjectNotFoundException ex) {
            if (logger.isDebugEnabled()) logger.debug("", ex);
            users = daoFactory.getTUserDao().getUserInRoleWithOrg(orgId);
            putToCache("CACHE_USER_OPERATION_INFO", key, users);
        }

        if (users == null)
            return new int[0];

        int userIds[] = new int[users.size()];
        for (int i = 0; i < users.size(); i++) {
            User user = (User) users.get(i);
            userIds[i] = user.getUserId().intValue();
        }
        return userIds;
    }

    @Override
    public int[] getUserInAccessOrg(String orgId) throws GenericException {
        return getUserIdsInAccessOrg(orgId);
    }

    @Override
    public void updateUserOutleave(Long userId, boolean onleave) {
        // Passes the on-leave flag straight to the DAO, with no cache eviction.
        daoFactory.getTUserDao().updateUserOnLeave(userId, onleave);
    }

    /*
     * 查询部门和组织
     */
    @Override
    public Collection getUsersByConditionsInAllowedDispatchUser(Map conditions, List allowOrganIds, int pageNo, int pageSize) throws GenericException {

        // Uses the same organisation and department split as getUserNumByAllConditions, which
        // changes the caller's allowOrganIds list, and the paged query then uses both strings.
        List orgIds = new ArrayList();
        OrganDSImpl orgDS = new OrganDSImpl();
        Collection coll = orgDS.getAllOrgans();
        for (Iterator it = coll.iterator(); it.hasNext(); ) {
            CompanyOrganVO vo = (CompanyOrganVO) it.next();
            for (int i = 0; i < allowOrganIds.size(); i++) {
                if ("1".equals(vo.getType()) && allowOrganIds.get(i).equals(vo.getOrganId())) {
                    orgIds.add(allowOrganIds.get(i));
                }
            }
        }
        for (int i = 0; i < orgIds.size(); i++) {
            for (int j = 0; j < allowOrganIds.size(); j++) {
                if (allowOrganIds.get(j) == orgIds.get(i)) allowOrganIds.remove(j);
            }
        }
        List vos = new ArrayList();
        try {

            String orgIdStr = "";
            String deptIdStr = "";
            if (orgIds != null && orgIds.size() > 0) {
                for (int i = 0; i < orgIds.size() - 1; i++) {
                    orgIdStr += (orgIds.get(i) + ",");
                }
                orgIdStr += orgIds.get(orgIds.size() - 1);
                orgIdStr = "(" + orgIdStr + ")";
            }
            if (allowOrganIds != null && allowOrganIds.size() > 0) {
                for (int i = 0; i < allowOrganIds.size() - 1; i++) {
                    deptIdStr += (allowOrganIds.get(i) + ",");
                }
                deptIdStr += allowOrganIds.get(allowOrganIds.size() - 1);
                deptIdStr = "(" + deptIdStr + ")";
            }
            // As in getUsersByConditions, the user name is converted inside the caller's map
            // before the query.
            String userName = (String) conditions.get(SysMaintainCst.SEARCH_CRITERIA__USER__USER_NAME);
            if (userName != null && !"".equals(userName.trim()))
                conditions.put(SysMaintainCst.SEARCH_CRITERIA__USER__USER_NAME,
                        StringUtils.convertCharacterStyle(userName, Env.USER_NAME_MATCH_CASE));

            Collection entities = daoFactory.getTUserDao()
                    .findByAllConditionsInAllowed(conditions, orgIdStr, deptIdStr, pageNo, pageSize);


            Iterator it = entities.iterator();
            while (it.hasNext()) {
                User entity = (User) it.next();
                UserVO vo = new UserVO();
                BeanUtils.copyProperties(vo, entity);
                vos.add(vo);
            }
            return vos;
        } catch (Exception ex) {
            logger.error("", ex);
            throw ExceptionFactory.parse(ex);
        }
    }

    /**
     * 查询组织和部门分离
     */
    @Override
    public Collection getUsersByConditionsInAllowedOrgAndDept(Map conditions, List allowOrganIds, List allowDeptIds,
                                                              int pageNo, int pageSize) throws GenericException {

        List vos = new ArrayList();
        try {

            // The lists are used as given: each non-empty list becomes a "(a,b,...)" string, and a
            // null or empty list gives an empty string.
            String orgIdStr = "";
            String deptIdStr = "";
            if (allowOrganIds != null && allowOrganIds.size() > 0) {

                for (int i = 0; i < allowOrganIds.size() - 1; i++) {
                    orgIdStr += (allowOrganIds.get(i) + ",");
                }
                orgIdStr += allowOrganIds.get(allowOrganIds.size() - 1);
                orgIdStr = "(" + orgIdStr + ")";
            }
            if (allowDeptIds != null && allowDeptIds.size() > 0) {
                for (int i = 0; i < allowDeptIds.size() - 1; i++) {
                    deptIdStr += (allowDeptIds.get(i) + ",");
                }
                deptIdStr += allowDeptIds.get(allowDeptIds.size() - 1);
                deptIdStr = "(" + deptIdStr + ")";
            }
            String userName = (String) conditions.get(SysMaintainCst.SEARCH_CRITERIA__USER__USER_NAME);
            if (userName != null && !"".equals(userName.trim()))
                conditions.put(SysMaintainCst.SEARCH_CRITERIA__USER__USER_NAME,
                        StringUtils.convertCharacterStyle(userName, Env.USER_NAME_MATCH_CASE));

            Collection entities = daoFactory.getTUserDao()
                    .findByAllConditionsInAllowed(conditions, orgIdStr, deptIdStr, pageNo, pageSize);


            Iterator it = entities.iterator();
            while (it.hasNext()) {
                User entity = (User) it.next();
                UserVO vo = new UserVO();
                BeanUtils.copyProperties(vo, entity);
                vos.add(vo);
            }
            return vos;
        } catch (Exception ex) {
            logger.error("", ex);
            throw ExceptionFactory.parse(ex);
        }
    }
}
