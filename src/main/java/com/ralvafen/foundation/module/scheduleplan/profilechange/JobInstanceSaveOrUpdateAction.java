package com.ralvafen.foundation.module.scheduleplan.profilechange;

import com.ralvafen.foundation.app.sys.sysmgmt.ctrl.profilewizard.SaveProfileWizardAction2;
import com.ralvafen.foundation.module.scheduleplan.JobContext;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * 
 * 
 * share profile job save / modify action the action is final step of job,
 * b'cause the job instance config validator is checked at this time and the
 * job context is saved
 * 
 */
public class JobInstanceSaveOrUpdateAction extends SaveProfileWizardAction2 {

    /**
     * Last wizard step: stores the limitation selection, validates, then persists the job
     * instance, in that order.
     */
    @Override
    public ActionForward process(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) {

        // No null check here, unlike the earlier wizard steps; a missing session context fails
        // inside saveToContext or validate.
        final JobContext context = (JobContext) request.getSession()
                .getAttribute("_job_context_session_key");

        // 权限内容
        String[] limitIds = request.getParameterValues("values");

        // 保存到JobContext中
        saveToContext(request, context, limitIds);

        // 验证
        validate(context);

        // 生成任务实例
        saveJobContext(context);

        // Reached only when validation passes; a read-only context or a bad execution time throws
        // before anything is saved.
        return mapping.findForward("mainSearch");
    }

    private void validate(JobContext context) {
        // 是否是只读的模式画面
        if (context.isReadOnly()) {
            // Read-only contexts are rejected after the selected ids have already been written
            // into the session context, but before saveOrUpdate.
            throw new RuntimeException("the job instance is readonly!");
        }

        // 是否有效的执行时间
        context.validateExecuteTime(context.getExecutionDate());
    }

    /**
     * 保存任务instance
     * 
     * @param context
     */
    private void saveJobContext(JobContext context) {
        // Persists whatever configs earlier steps put in the session context, including the module
        // and organization ids.
        context.saveOrUpdate();
    }

    /**
     * 保存赋予的权限内容 到job context中
     * 
     * @param request
     *            http request
     * @param context
     *            job context
     */
    private void saveToContext(HttpServletRequest request, JobContext context,
            String[] limitIds) {
        // When the request has no "values" parameter, any limitation ids already in the context
        // are kept rather than cleared.
        if (limitIds != null) {
            // Stores a copy so the request's array is not shared with the session-held context.
            context.setConfig(LimitSelectViewAction.IDS, limitIds.clone());
        }
    }
}
