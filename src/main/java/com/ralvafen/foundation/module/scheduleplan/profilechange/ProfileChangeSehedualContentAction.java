/*
 * Wizard step for choosing the module access rights of the profile-change job. It applies any
 * newly picked target from the previous page and fills the inherited form with that profile's id
 * and name. It then renders the inherited access-right list and sets attributes that keep submit
 * disabled and lead on to the organization step. Module rights already stored under this class's
 * key are shown as selected.
 */
package com.ralvafen.foundation.module.scheduleplan.profilechange;

import com.ralvafen.foundation.app.sys.sysmgmt.ctrl.ORoleForm;
import com.ralvafen.foundation.app.sys.sysmgmt.ctrl.RoleListAccessRightsAction;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.SysMgmtDSLocator;
import com.ralvafen.foundation.module.scheduleplan.JobContext;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.springframework.util.Assert;

/**
 * 
 * 任务内容的选择
 * 
 */
@SuppressWarnings("deprecation")
public class ProfileChangeSehedualContentAction extends
		RoleListAccessRightsAction {

	/**
	 * Config key for module rights, written by OrganizationRoleSelectedAction when the next page
	 * posts.
	 */
	public static final String IDS = "moduleIds";

	@Override
	public ActionForward process(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {

		final JobContext context = (JobContext) request.getSession()
				.getAttribute("_job_context_session_key");
		Assert.notNull(context, "the job context should be in the session!");

		// 选择的内容
		onContent(request, response, context);
		// Runs after onContent so the form shows the newly chosen target.
		prepareForm((ORoleForm) form, context);
		// 显示内容
		ActionForward forward = super.process(mapping, form, request, response);

		// 在下一个画面进行任务实例的配置
		postProcess(request, context);

		return forward;
	}

	/**
	 * 
	 * 在下一个画面进行任务实例的配置
	 * 
	 * @param request
	 * @param context
	 */
	private void postProcess(HttpServletRequest request, JobContext context) {
		request.setAttribute("head_message", "MSG_901122650");
		request.setAttribute("submit_button_distabled", true);
		request.setAttribute("disabled_tree", context.isReadOnly());

		request.setAttribute("BACK_URL",
				"/sys/profileModifyJobAction.do");
		request.setAttribute("home_button_url",
				"/sys/scheduleActionMgmt.do");
		request.setAttribute("NEXT_URL",
				"/sys/profileChange/orgSelectView.do");

		request.setAttribute("home_button_caption", "MSG_901122654");

		if (context.contain(IDS)) {
			request.setAttribute("ASSOCIATED_ACCESSRIGHTS",
					context.getConfigs(IDS));
		}

	}

	private void prepareForm(ORoleForm form, JobContext context) {
		// Needs a target in the context and an existing role; otherwise the get or getRoleName
		// call throws.
		Long roleId = Long.valueOf(context.getTargetData().get(0).toString());
		form.setRoleId(roleId);
		form.setRoleName(SysMgmtDSLocator.getRoleDS()
				.getRoleByRoleID(roleId).getRoleName());
	}

	/**
	 * 选择具体的操作对像
	 * 
	 * @param request
	 * @param jobContext
	 */
	private void onContent(HttpServletRequest request,
			HttpServletResponse response, JobContext jobContext) {
		String id = request.getParameter("job_instance_target_id");

		// 不相等时才替换新的
		if (id != null && !jobContext.getTargetData().contains(id)) {
			// A different target invalidates every saved right, so all configs are cleared;
			// resubmitting the same target keeps them.
			jobContext.replactTarget(id);
			// 清除老的配置
			jobContext.cleanConfigs();
		}
	}

}
