package com.ralvafen.foundation.app.sys.sysmgmt.ctrl;

import com.ralvafen.foundation.app.CodeConstant;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.SysMgmtDSLocator;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.UserVO;
import com.ralvafen.foundation.app.sys.sysmgmt.helper.SysMaintainCst;
import com.ralvafen.foundation.app.sys.sysmgmt.helper.SystemMgmtHelper;
import com.ralvafen.foundation.common.config.Env;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.foundation.module.audit.Audit;
import com.ralvafen.foundation.module.db.Trans;
import com.ralvafen.foundation.module.web.action.ExceptionFactory;
import com.ralvafen.foundation.module.web.action.GenericAction;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.transaction.SystemException;
import javax.transaction.UserTransaction;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Saves an edited user or creates a new one.
 */
public class UserEditAction extends GenericAction {

	private static Log logger = Log.getLogger(UserEditAction.class);

	public UserEditAction() {
		super();
	}

	public ActionForward process(ActionMapping mapping,
			ActionForm form,
			HttpServletRequest request,
			HttpServletResponse response)
			throws Exception {

		// The save runs in its own transaction before any forward is chosen, so a failure here
		// propagates and no forward is returned.
		this.doSubmit(form);

		// return to where this action was called from
		OUserForm oForm = (OUserForm) form;
		if (logger.isDebugEnabled())
			logger.debug("entry link is " + oForm.getEntryLink());
		// Requests entered from the party side return to their caller instead of the search page,
		// and keep the form contents.
		if (isFromParty(oForm)) {
			if (logger.isDebugEnabled())
				logger.debug("forward to goBack!");
			return mapping.findForward("goBack");
		}

		// The operation succeeded. Clear the search result.
		clearForm(oForm);

		return mapping.findForward("search");
	}

	/**
	 * Copies a fresh form over the posted one so every field except the user name returns to its
	 * default value, leaving only the name as the next search criterion.
	 */
	private void clearForm(OUserForm form) {
		// reset for display in page, keeping only the user name.
		OUserForm f = new OUserForm();
		f.setUserName(form.getUserName());
		try {
			BeanUtils.copyProperties(form, f);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * This business method do submit back operation. According to operation
	 * type do do update or create operation.
	 * 
	 * @param form
	 *            The OUserForm.
	 */
	protected Long doSubmit(ActionForm form) throws GenericException {
		OUserForm oForm = (OUserForm) form;
		int operType = oForm.getOperType();

		Long userId = null;

		UserTransaction ut = Trans.getUserTransaction();
		try {
			ut.begin();

			switch (operType) {
			case SysMaintainCst.VALUE_OTYPE_UPDATE:
				try {
					userId = new Long(oForm.getUserId());

					// The stored status is read before updateProcess changes it (the user comes
					// from the cache, the same object that updateProcess fills from the form), so
					// the lock and unlock audits below compare the new status with the stored one.
					UserVO oUser = SysMgmtDSLocator.getUserDS()
							.getUserByUserID(userId);
					boolean storedDisable = Boolean.TRUE.equals(oUser.getDisable());

					updateProcess(oForm);

					// Audit modify data
					Audit
							.doAudit(
									100003009,
									userId.intValue(),
									100003,
									"User Management: Save basic information of the user");

					// Audit lock or unlock data
					String stat = oForm.getUserStat();
					// A lock is audited only when the form says disabled and the stored user was
					// enabled before the save, so re-saving an already locked user writes no lock
					// record.
					if ((stat != null)
							&& stat.equals(CodeConstant.YES_NO__YES)
							&& (storedDisable == false)) {
						Audit.doAudit(
								100003011,
								userId.intValue(),
								100003,
								"User Status: User Account Lock");
					}
					if ((stat != null)
							&& stat.equals(CodeConstant.YES_NO__NO)
							&& (storedDisable == true)) {
						Audit.doAudit(
								100003011,
								userId.intValue(),
								100003,
								"User Status: User Account Unlock");
					}
				} catch (GenericException ex) {
					logger
							.error("Encounter Exception when update a user! Exception Massage:"
									+ ex.getMessage());
					throw ex;
				}
				break;

			case SysMaintainCst.VALUE_OTYPE_CREATE:
				try {
					userId = createProcess(oForm);

					Audit.doAudit(100003008, userId
							.intValue(), 100003,
							"User Management: create a user");
				} catch (GenericException ex) {
					logger
							.error("Encounter Exception when create a user! Exception Massage:"
									+ ex.getMessage());
					throw ex;
				}

				break;

			// Any other operation type does nothing and commits an empty transaction, so null is
			// returned.
			default:
				break;
			}
			ut.commit();
		} catch (GenericException ex) {
			try {
				ut.rollback();
			} catch (SystemException se) {
				logger
						.error("Encounter Exception when transaction rollback ! Exception Massage:"
								+ se.getMessage());
				// If the rollback itself fails, that error is the one thrown and the original
				// exception is lost.
				throw ExceptionFactory.parse(se);
			}
			throw ex;
		} catch (Exception e) {
			try {
				ut.rollback();
			} catch (SystemException se) {
				logger
						.error("Encounter Exception when transaction rollback ! Exception Massage:"
								+ se.getMessage());
				throw ExceptionFactory.parse(se);
			}
			throw ExceptionFactory.parse(e);
		}
		return userId;
	}

	/**
	 * This is a updation business method to update data for a user.
	 * 
	 * @param form
	 *            , The OUserForm.
	 */
	protected void updateProcess(OUserForm form) throws GenericException {

		String userId = form.getUserId();

		UserVO user = SysMgmtDSLocator.getUserDS().getUserByUserID(
				new Long(userId));

		this.retrieveUserVO(user, form);

		// if auth with ThirdParty system,fill the password not null.
		fillPwdForTPAuth(user);

		SysMgmtDSLocator.getUserDS().updateUserInfo(user);

		// The invalid flag is reset by user name, so it uses the name just copied from the form.
		if ("Y".equalsIgnoreCase(form.getResetUser())) {

			SysMgmtDSLocator.getUserDS().resetUserInvalidFlag(
					user.getUserName());

		}

	}

	private void fillPwdForTPAuth(UserVO user) {
		if (Env.AUTH_WITH_THIRDPARTY) {
			user.setPassword("******");
			user.setNeedChangePass(Boolean.FALSE);
		}
	}

	/**
	 * This is a creation business method to create data for a user.
	 * 
	 * @param form
	 *            , The OUserForm.
	 * @return A new user Id(Long).
	 */
	protected Long createProcess(OUserForm form) throws GenericException {
		UserVO user = new UserVO();
		this.retrieveUserVO(user, form);

		// if auth with ThirdParty system,fill the password not null.
		fillPwdForTPAuth(user);

		// With third-party authentication the record is created through newUserRecordParty instead
		// of createUser.
		Long userId = Env.AUTH_WITH_THIRDPARTY ? SysMgmtDSLocator.getUserDS()
				.newUserRecordParty(user) : SysMgmtDSLocator.getUserDS()
				.createUser(user);

		if (logger.isDebugEnabled())
			logger.debug("new user id:" + userId);

		return userId;
	}

	private void retrieveUserVO(UserVO vo, OUserForm form) {
		// user information
		vo.setUserName(form.getUserName());
		String realName = form.getRealName();
		String partyName = form.getPartyName();
		// set Real Name, make sure it is not empty
		if (realName != null && !"".equals(realName.trim())) {
			vo.setRealName(form.getRealName());
		} else if (partyName != null && !"".equals(partyName.trim())) {
			vo.setRealName(form.getPartyName());
		} else {
			vo.setRealName("Unknown");
		}

		// only overwrite the password when a new one was entered
		String pwd = form.getPwd();
		// An empty password leaves the stored one unchanged on update; on create the value object
		// keeps its default.
		if (pwd != null && !"".equals(pwd)) {
			vo.setPassword(pwd);
		}

		// need Change Password at first time
		String needChangePass = form.getFtcp();
		if (CodeConstant.YES_NO__YES.equals(needChangePass)) {
			vo.setNeedChangePass(Boolean.TRUE);
		} else {
			vo.setNeedChangePass(Boolean.FALSE);
		}

		// If User is Inactive

		String disable = form.getUserStat();
		// Anything other than the Yes code, including null, enables the user and clears the
		// disable cause.
		if (CodeConstant.YES_NO__YES.equals(disable)) {
			vo.setDisable(Boolean.TRUE);
			vo.setDisablecause(form.getInactCause());
		} else {
			vo.setDisable(Boolean.FALSE);
			vo.setDisablecause(null);
		}

		// parameters transfer
		String partyId = form.getPartyId();
		vo.setPartyRole(form.getPartyRole());

		// The party id, organ id and dept id are only set when present, so an update never clears
		// a stored value with an empty one.
		if (partyId != null && !"".equals(partyId))
			vo.setPartyId(new Long(form.getPartyId()));

		vo.setEmail(form.getEmail());

		String organId = form.getOrganId();
		String deptId = form.getDeptId();

		String userType = form.getUserType();
		String defaultLang = form.getDefaultLang();

		if (null != organId && !"".equals(organId))
			vo.setOrganId(organId);
		if (null != deptId && !"".equals(deptId))
			vo.setDeptId(form.getDeptId());

		// Without an explicit user type, it is derived from the party role.
		if ((null != userType && !"".equals(userType))) {
			vo.setUserType(new Integer(form.getUserType()));
		} else {
			vo.setUserType(SystemMgmtHelper.switchPartyRole2UserType(form
					.getPartyRole()));
		}

		if ((null != defaultLang && !"".equals(defaultLang))) {
			vo.setDefaultLang(defaultLang);
		} else {
			vo.setDefaultLang(Env.DEFAULT_LANGUAGE_ID);
		}
	}

	/**
	 * The entry link is compared case-insensitively, and a null link counts as not from the party
	 * side.
	 */
	protected boolean isFromParty(OUserForm oForm) {
		return "party".equalsIgnoreCase(oForm.getEntryLink());
	}
}
