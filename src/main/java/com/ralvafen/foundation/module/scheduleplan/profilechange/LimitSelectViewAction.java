/*
 * Wizard step that shows the limitation access-right selection for a profile-change job held in
 * the session JobContext. On each request it first stores the organization rights posted from the
 * previous page under the organization key. It then lets the inherited limitation page render.
 * Last, it sets the page attributes for this final step, where submit and next both lead to the
 * job-instance save action, and it hands back any limitation rights already stored under this
 * class's key so they show as selected.
 */
package com.ralvafen.foundation.module.scheduleplan.profilechange;

import com.ralvafen.foundation.app.sys.sysmgmt.ctrl.profilewizard.limitation.LimitationRoleWizardAction;
import com.ralvafen.foundation.module.scheduleplan.JobContext;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.springframework.util.Assert;

/**
 * 对应于扩展profile wizard中的 权限内容选择画面
 * 
 * 
 */
public class LimitSelectViewAction extends LimitationRoleWizardAction {

    /**
     * Config key for limitation rights; JobInstanceSaveOrUpdateAction writes it and
     * ProfileChangeScheduleJob reads it.
     */
    public static final String IDS = "limitIds";

    @Override
    public ActionForward process(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
            throws Exception {

        // 保存内容到Job Context中
        final JobContext context = (JobContext) request.getSession()
                .getAttribute("_job_context_session_key");
        // Assert.notNull throws IllegalArgumentException, so a request outside a started wizard
        // fails before anything is stored.
        Assert.notNull(context, "the job context should be in the session!");

        // Runs before super.process, so the organization choice is stored even if rendering then
        // fails.
        saveToContext(request, context);

        // 显示内容
        final ActionForward forward = super.process(mapping, form, request,
                response);

        // 在下一个画面进行任务实例的配置
        postProcess(request, context);

        return forward;
    }

    private void saveToContext(HttpServletRequest request, JobContext context) {
        String[] orgIds = request.getParameterValues("values");
        // A missing values parameter leaves any earlier organization choice in the context
        // untouched.
        if (orgIds == null) {
            return;
        }

        // 保存上一个画面选择的组织权限
        String[] selectedOrgIds = orgIds.clone();
        context.setConfig(OrganizationRoleSelectedAction.IDS, selectedOrgIds);
    }

    /**
     * 在下一个画面进行任务实例的配置
     * 
     * @param request
     * @param context
     */
    private void postProcess(HttpServletRequest request, JobContext context) {
        request.setAttribute("head_message", "MSG_901122650");
        // False here, unlike the earlier steps, enables submit on this final page.
        request.setAttribute("submit_button_distabled", false);

        request.setAttribute("disabled_tree", context.isReadOnly());
        request.setAttribute("submit_button_readonly", context.isReadOnly());

        // 下一步告讯
        request.setAttribute("next_button_caption_msg", "MSG_901116644");

        // 设置主页
        request.setAttribute("home_button_url",
                "/sys/scheduleActionMgmt.do");

        request.setAttribute("BACK_URL",
                "/sys/profileChange/orgSelectView.do");
        
        request.setAttribute("SUBMIT_URL",
                "/sys/profileChange/saveOrupdateJobInstance.do");
        
        request.setAttribute("NEXT_URL",
                "/sys/profileChange/saveOrupdateJobInstance.do");

        request.setAttribute("home_button_caption", "MSG_901122654");

        if (context.contain(IDS)) {
            request.setAttribute("ASSOCIATED_ACCESSRIGHTS",
                    context.getConfigs(IDS));
        }
    }

}
