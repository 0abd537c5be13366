/*
 * Wizard step for the organization access rights of a profile-change job. It stores the module
 * rights posted from the previous page under the module key of the JobContext and renders the
 * inherited organization page. It then sets attributes that keep submit disabled, link back to the
 * content step and forward to the limitation step. Organization rights already saved under this
 * class's key are shown as selected.
 */
package com.ralvafen.foundation.module.scheduleplan.profilechange;

import com.ralvafen.foundation.app.sys.sysmgmt.ctrl.profilewizard.org.OrgRoleWizardAction;
import com.ralvafen.foundation.module.scheduleplan.JobContext;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.springframework.util.Assert;

/**
 * 
 * 对应于扩展profile wizard中的 组织权限
 * 
 */
public class OrganizationRoleSelectedAction extends OrgRoleWizardAction {

	/**
	 * Config key for organization rights, written by LimitSelectViewAction when the next page
	 * posts.
	 */
	public static final String IDS = "orgIds";

	@Override
	public ActionForward process(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {

		// 保存内容到Job Context中
		final JobContext context = (JobContext) request.getSession()
				.getAttribute("_job_context_session_key");
		Assert.notNull(context, "the job context should be in the session!");

		String[] moduleIds = request.getParameterValues("values");
		saveToContext(context, moduleIds);

		// 显示内容
		final ActionForward forward = super.process(mapping, form, request,
				response);

		// 在下一个画面进行任务实例的配置
		postProcess(request, context);

		return forward;
	}

	private void saveToContext(JobContext context, String[] moduleIds) {
		// Null means no values were posted, so the stored module choice stays as it was.
		if (moduleIds == null) {
			return;
		}

		// 保存上一个画面选择的模块权限
		String[] selectedModulesIds = moduleIds.clone();
		// The clone keeps the context from sharing the request's parameter array.
		context.setConfig(ProfileChangeSehedualContentAction.IDS, selectedModulesIds);
	}

	/**
	 * 在下一个画面进行任务实例的配置
	 * 
	 * @param request
	 * @param context
	 */
	private void postProcess(HttpServletRequest request, JobContext context) {
		request.setAttribute("head_message", "MSG_901122650");
		request.setAttribute("submit_button_distabled", true);

		request.setAttribute("disabled_tree", context.isReadOnly());

		// 设置主页
		request.setAttribute("home_button_url",
				"/sys/scheduleActionMgmt.do");

		request.setAttribute("BACK_URL",
				"/sys/profileChangeSehedualContentAction.do");
		
		request.setAttribute("NEXT_URL",
				"/sys/profileChange/limitSelectView.do");

		request.setAttribute("home_button_caption", "MSG_901122654");

		if (context.contain(IDS)) {
			request.setAttribute("ASSOCIATED_ACCESSRIGHTS",
					context.getConfigs(IDS));
		}

	}

}
