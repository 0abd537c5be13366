/*
 * Scheduled job that overwrites the access rights of one profile (role) with the rights chosen in
 * the wizard. It resolves the stored module, organization and limitation selections to role ids
 * and loads the target profile. Inside a user transaction it replaces that profile's access rights
 * and writes an audit entry. It returns true after commit and false after a logged rollback.
 */
package com.ralvafen.foundation.module.scheduleplan.profilechange;

import com.ralvafen.foundation.app.sys.sysmgmt.data.RoleType;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.RoleDS;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.RoleVO;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.SysMgmtDSLocator;
import com.ralvafen.foundation.common.context.AppUser;
import com.ralvafen.foundation.module.audit.Audit;
import com.ralvafen.foundation.module.db.Trans;
import com.ralvafen.foundation.module.scheduleplan.IScheduleJob;
import com.ralvafen.foundation.module.scheduleplan.JobContext;
import com.ralvafen.foundation.module.scheduleplan.JobDef;
import com.ralvafen.foundation.module.web.action.ExceptionFactory;

import java.util.ArrayList;
import java.util.List;

import javax.transaction.UserTransaction;

import org.apache.log4j.Logger;
import org.springframework.util.Assert;

@JobDef(
		i18n = "MSG_com.ralvafen.foundation.module.scheduleplan.profilechange.ProfileChangeScheduleJob",// 国际化key
		description = "the profile change job ",// job的简单描述
		bizUrl = "/sys/profileModifyJobAction.do",// 如果job有一个对应的画面,就为走一个url参数
		springBeanId = "com.ralvafen.foundation.module.scheduleplan.profilechange.ProfileChangeScheduleJob")
public class ProfileChangeScheduleJob implements IScheduleJob {
	private Logger logger = Logger.getLogger(ProfileChangeScheduleJob.class);

	/**
	 * Looked up once, when the job object is constructed.
	 */
	private final RoleDS roleds = SysMgmtDSLocator.getRoleDS();

	public boolean execute(JobContext jobContext) throws Exception {
		// 验证是否合法
		validate(jobContext);

		// 执行任务
		return innerExecute(jobContext);
	}

	private boolean innerExecute(JobContext jobContext) throws Exception {
		// Collects role ids in the order module, organization, limitation; each lookup is scoped
		// to its own RoleType.
		List<Long> rids = new ArrayList<Long>();
		rids.addAll(roleds.getRoleIdByAccessRight(
				jobContext.getConfigs(ProfileChangeSehedualContentAction.IDS),
				RoleType.ROLETYPE_OPERATION));
		rids.addAll(roleds.getRoleIdByAccessRight(
				jobContext.getConfigs(OrganizationRoleSelectedAction.IDS),
				RoleType.ROLETYPE_ORG));
		rids.addAll(roleds.getRoleIdByAccessRight(
				jobContext.getConfigs(LimitSelectViewAction.IDS),
				RoleType.ROLETYPE_LIMITATION));

		// validate has already ensured there is exactly one target entry, the profile id.
		String profileId = jobContext.getTargetData().get(0).toString();

		RoleVO roleVO = roleds.getRoleByRoleID(Long.valueOf(profileId));
		// A deleted profile fails the run with an exception rather than a false result.
		if (roleVO == null) {
			throw ExceptionFactory.parse(new Exception("role " + profileId
					+ " does not exiest"));
		}

		UserTransaction ut = Trans.getUserTransaction();
		// Created before the transaction starts, so a failure here propagates with no transaction
		// to roll back.
		AppUser appUser = jobContext.createAppUser();
		try {
			ut.begin();
			// The update and its audit record commit or roll back together.
			roleds.updateRoleAccessRights(roleVO.getGrouproleId(), rids);
			Audit.doAudit(100004006, roleVO.getGrouproleId().intValue(),
					100004,
					"Profile Management: Update Profile successfully, id:"
							+ Audit.listToString(rids), appUser);
			ut.commit();
			return true;
		} catch (Exception exception) {
			logger.error(
					"error when executing the job instance of "
							+ jobContext.getJobId(), exception);
			// The error is logged and swallowed, so the caller sees only false; an exception
			// thrown by rollback itself still propagates.
			ut.rollback();
		}

		return false;
	}

	private void validate(JobContext jobContext) {
		// Spring's Assert.isTrue throws IllegalArgumentException when the target list is empty or
		// holds more than one id.
		Assert.isTrue(jobContext.getTargetData().size() == 1,
				"the job target(profile id) is not existed!");
	}

}
