/*
 * Drives the job-instance list screen as a Struts action that branches on the "mode" request
 * parameter. Mode 1 prepares the base-info page for a new job, 3 for an existing one, 2 deletes an
 * instance, 4 copies form fields into the session JobContext and redirects to the job type's
 * business page, and 9 validates and saves that context. Modes 2, 9 and any other value end in the
 * search, which puts job types, statuses, a count and one page of instances into request
 * attributes and drops the session context. The session attribute "_job_context_session_key"
 * carries the JobContext across requests, so modes 4 and 9 need an earlier mode 1 or 3 in the same
 * session.
 */
package com.ralvafen.foundation.module.scheduleplan.web;

import com.ralvafen.foundation.module.db.Trans;
import com.ralvafen.foundation.module.scheduleplan.EJobStatus;
import com.ralvafen.foundation.module.scheduleplan.JobContext;
import com.ralvafen.foundation.module.scheduleplan.JobDefination;
import com.ralvafen.foundation.module.scheduleplan.JobInstance;
import com.ralvafen.foundation.module.scheduleplan.ScheduleManager;
import com.ralvafen.foundation.module.scheduleplan.dao.JobDsFactory;
import com.ralvafen.foundation.module.util.context.DateContext;
import com.ralvafen.foundation.module.util.format.DateFormat;
import com.ralvafen.foundation.module.util.i18n.StringResource;
import com.ralvafen.foundation.module.web.action.AppException;
import com.ralvafen.foundation.module.web.action.GenericAction;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.transaction.UserTransaction;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.springframework.util.Assert;
import org.springframework.util.StringUtils;

public class JobInstanceSearchAction extends GenericAction {

    public ActionForward process(ActionMapping actionMapping, ActionForm actionForm,
            HttpServletRequest request, HttpServletResponse response) throws Exception {
        JobInstanceForm jobInstanceForm = (JobInstanceForm) actionForm;
        String modeStr = request.getParameter("mode");
        // A missing or blank mode becomes 0, which only runs the search. A non-numeric value makes
        // Integer.valueOf throw NumberFormatException.
        int mode = StringUtils.hasText(modeStr) ? Integer.valueOf(modeStr).intValue() : 0;

        // Delete does not return early, so the search that follows lists the instances without the
        // removed one.
        if (mode == 2) {
            onDelete(request, jobInstanceForm);
        } else if (mode == 1) {
            onAdd(request, jobInstanceForm);
            return actionMapping.findForward("jobBaseInfo");
        } else if (mode == 3) {
            onEdit(request, jobInstanceForm);
            return actionMapping.findForward("jobBaseInfo");
        } else if (mode == 4) {
            // Spring's Assert.notNull throws IllegalArgumentException when mode 1 or 3 has not
            // stored a context in this session.
            JobContext jobContext =
                    (JobContext) request.getSession()
                            .getAttribute("_job_context_session_key");
            Assert.notNull(jobContext, "can't found the job context from session!");
            jobContext.setName(jobInstanceForm.getName());
            // The execute time is parsed once for the setter and again for validation, so both
            // calls see the same form text.
            jobContext.setExecutionDate(DateFormat.toDate(jobInstanceForm.getExecuteTime()));
            jobContext.setDescription(jobInstanceForm.getDescription());
            jobContext.setJobClassName(jobInstanceForm.getJobClazzName());
            jobContext.validateName(jobInstanceForm.getName());
            jobContext.validateExecuteTime(DateFormat.toDate(jobInstanceForm.getExecuteTime()));
            // onBizPage has an empty body, so this call changes nothing.
            onBizPage(request, jobContext);
            JobDefination jobDef =
                    ScheduleManager.getInstance()
                            .getJobDefination(jobInstanceForm.getJobClazzName());
            // The target is the context path plus the URL of the job definition chosen on the
            // form. Returning null tells Struts that the response has already been written.
            response.sendRedirect(request.getContextPath() + jobDef.getBizPageUrl());
            return null;
        } else if (mode == 9) {
            JobContext jobContext =
                    (JobContext) request.getSession()
                            .getAttribute("_job_context_session_key");
            Assert.notNull(jobContext, "can't found the job context from session!");
            // After saving, the search below removes the session context, so a second submit
            // without a fresh mode 1 or 3 fails the notNull check.
            onSubmit(request, jobContext);
        }
        onSearch(request, jobInstanceForm);
        cleanSessionAttributes(request);
        return actionMapping.findForward("search");
    }

    private void cleanSessionAttributes(HttpServletRequest request) {
        request.getSession().removeAttribute("_job_context_session_key");
    }

    /**
     * The checks run before saveOrUpdate. Any failed Assert throws IllegalArgumentException, so
     * nothing is saved.
     */
    private void onSubmit(HttpServletRequest request, JobContext jobContext) {
        checkExecutionTime(jobContext);
        checkName(jobContext);
        checkStatus(jobContext);
        jobContext.saveOrUpdate();
    }

    private void checkStatus(JobContext jobContext) {
        Assert.isTrue(!EJobStatus.FINISHED.equals(jobContext.getStatus()),
                "the job can't be add/modify as the status is Finished!");
    }

    private void checkName(JobContext jobContext) {
        Assert.notNull(jobContext.getName(), "the job name must be provided!");
        // A record that already uses this name is accepted only if it is the record being edited.
        // Renaming a job to another job's name fails. If the context's job id is null, equals
        // returns false, so any existing record with that name is rejected.
        JobInstance instance = JobDsFactory.getInstance().getJobInstanceDao().query(jobContext.getName());
        if (instance != null) {
            Assert.isTrue(instance.getId().equals(jobContext.getJobId()),
                    "the name of job instance can't be repeat!");
        }
    }

    private void checkExecutionTime(JobContext jobContext) {
        Assert.notNull(jobContext.getExecutionDate(), "job instance exection data can't be null!");
        // Both dates become yyyyMMdd strings, so the time of day is ignored and string order
        // matches day order. A time earlier today still passes, and any earlier day fails.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
        String inputDate = dateFormat.format(jobContext.getExecutionDate());
        String today = dateFormat.format(DateContext.getCurrentUserLocalTime());
        Assert.isTrue(inputDate.compareTo(today) >= 0,
                "the select date should be later then today!");
    }

    private void onBizPage(HttpServletRequest request, JobContext jobContext) {

    }


    private void onSearch(HttpServletRequest request, JobInstanceForm jobInstanceForm)
            throws Exception {
        // When the request has no searchName parameter, as on a plain link or after delete or
        // submit, all filters are cleared. The page resets to 1 only if pageNo is also absent, so
        // paging links that send pageNo keep their page.
        if (!(request.getParameterMap()).containsKey("searchName")) {
            jobInstanceForm.setSearchStatus(null);
            jobInstanceForm.setSearchName(null);
            jobInstanceForm.setSearchJobClazzName(null);
            jobInstanceForm.setSearchExecuteTimeStart(null);
            jobInstanceForm.setSearchExecuteTimeEnd(null);
            String pageNo = request.getParameter("pageNo");
            if (pageNo == null) {
                jobInstanceForm.setPageNo(1);

            }
        }
        request.setAttribute("jobDefinations", queryJobTypes(request));
        // The count uses the same filters as the page query but no paging, which gives the total
        // for the pager.
        request.setAttribute("total", countJobInstances(jobInstanceForm));
        request.setAttribute("jobinstances", queryJobInstances(jobInstanceForm, request));
        request.setAttribute("jobstatuses", queryJobStatus(request));
        request.getSession().removeAttribute("_job_context_session_key");
        // The mode is reset to 0 so that re-rendering the form does not send the last action
        // again.
        jobInstanceForm.setMode(0);
    }

    private void onEdit(HttpServletRequest request, JobInstanceForm jobInstanceForm) {
        JobInstance instance = JobDsFactory.getInstance().getJobInstanceDao()
                .load(jobInstanceForm.getJobInstaceId());
        if (instance == null)
            throw new RuntimeException(
                    (new StringBuilder()).append("can't found the job instance of ")
                            .append(jobInstanceForm.getJobInstaceId()).toString());
        JobContext jobContext = new JobContext(instance);
        // The request attribute and the session attribute are two separate JobContext objects
        // built from the same instance, so later changes to the session copy do not affect this
        // one.
        request.setAttribute("context", jobContext);
        request.setAttribute("jobDefinations", queryJobTypes(request));
        // By precedence this is read-only OR (has a job id AND not FINISHED). A saved job that has
        // not finished gets a frozen type. A finished, non-read-only job gets an editable type.
        request.setAttribute("jobTypeFreezed", (jobContext.isReadOnly()) ||
                (jobContext.getJobId() != null)
                && !EJobStatus.FINISHED.equals(jobContext.getStatus()));

        request.getSession().setAttribute("_job_context_session_key",
                new JobContext(instance));
    }

    private void onAdd(HttpServletRequest request, JobInstanceForm jobInstanceForm) {
        // An existing session context is reused, so values entered earlier in the session are
        // shown again. A new empty instance is created only when none is stored.
        JobContext jobContext =
                (JobContext) request.getSession().getAttribute("_job_context_session_key");
        if (jobContext == null) {
            jobContext = new JobContext(new JobInstance());
            request.getSession().setAttribute("_job_context_session_key", jobContext);
        }
        request.setAttribute("context", jobContext);

        // For add, only the read-only flag freezes the type, because the job-id condition used in
        // edit does not apply.
        request.setAttribute("jobTypeFreezed", (jobContext.isReadOnly()));
        request.setAttribute("jobDefinations", queryJobTypes(request));
    }

    private String onDelete(HttpServletRequest request, JobInstanceForm jobWizardForm)
            throws Exception {
        // The id is required. A missing id throws "NO_ID", a missing record throws "NO_RECORD",
        // and a FINISHED record throws AppException with its message code.
        if (jobWizardForm.getJobInstaceId() == null) {
            throw new RuntimeException("NO_ID");
        } else {
            JobInstance instance = JobDsFactory.getInstance().getJobInstanceDao()
                    .load(jobWizardForm.getJobInstaceId());
            if (instance != null) {
                if (EJobStatus.FINISHED.equals(instance.getStatus())) {
                    throw new AppException(10410020013L);
                }
                // The delete runs inside its own user transaction. On any exception it rolls back
                // and rethrows, so process fails instead of showing the search.
                UserTransaction trans = Trans.getUserTransaction();
                try {
                    trans.begin();
                    JobDsFactory.getInstance().getJobInstanceDao().delete(instance);
                    trans.commit();
                } catch (Exception e) {
                    trans.rollback();
                    throw e;
                }
            } else {
                throw new RuntimeException("NO_RECORD");
            }
            return "search";
        }
    }

    /**
     * Builds one entry per EJobStatus constant in declaration order. The text comes from the key
     * "MSG_" plus the constant name, and the value is the constant name, which is the form
     * EJobStatus.valueOf accepts in the search.
     */
    private Object queryJobStatus(HttpServletRequest request) {
        List<JobStatus> jobStatuses = new ArrayList<JobStatus>();
        for (EJobStatus status : EJobStatus.values()) {
            JobStatus jobStatus = new JobStatus();
            jobStatus.setText(StringResource.getStringData("MSG_" + status.toString(), request));
            jobStatus.setValue(status.toString());
            jobStatuses.add(jobStatus);
        }
        return jobStatuses;
    }

    /**
     * Builds one option per definition from ScheduleManager. The text is resolved from the
     * definition's i18n key and the value is the definition name.
     */
    private List<JobType> queryJobTypes(HttpServletRequest request) {
        ScheduleManager manager = ScheduleManager.getInstance();
        List<JobDefination> definations = manager.getJobDefinations();
        List<JobType> jobTypes = new ArrayList<JobType>();
        for (JobDefination defination : definations) {
            JobType jobType = new JobType();
            jobType.setText(StringResource.getStringData(defination.getI18n(), request));
            jobType.setValue(defination.getName());
            jobTypes.add(jobType);
        }
        return jobTypes;
    }

    private List<JobInstance> queryJobInstances(JobInstanceForm jobInstanceForm,
            HttpServletRequest request) throws Exception {
        // A page number of 0 or below is treated as 1. A blank status means no status filter. A
        // non-blank status must match a constant name exactly, or valueOf throws
        // IllegalArgumentException.
        List<JobInstance> instances =
                JobDsFactory.getInstance().getJobInstanceDao()
                        .query(jobInstanceForm.getPageNo() <= 0 ? 1 : jobInstanceForm.getPageNo(),
                        jobInstanceForm.getPageSize(), jobInstanceForm.getSearchName(),
                        jobInstanceForm.getSearchJobClazzName(),
                        DateFormat.toDate(jobInstanceForm.getSearchExecuteTimeStart()),
                        DateFormat.toDate(jobInstanceForm.getSearchExecuteTimeEnd()),
                        !StringUtils.hasText(jobInstanceForm.getSearchStatus()) ? null
                                : EJobStatus.valueOf(jobInstanceForm.getSearchStatus()));
        // Each returned instance is changed in place for display before the list goes to the
        // request.
        for (JobInstance jobInstance : instances) {
            fillJobInstance(jobInstance, request);
        }
        return instances;
    }

    private int countJobInstances(JobInstanceForm jobInstanceForm) throws Exception {
        return JobDsFactory.getInstance().getJobInstanceDao()
                        .count(jobInstanceForm.getSearchName(), jobInstanceForm.getSearchJobClazzName(),
                        DateFormat.toDate(jobInstanceForm.getSearchExecuteTimeStart()),
                        DateFormat.toDate(jobInstanceForm.getSearchExecuteTimeEnd()),
                        !StringUtils.hasText(jobInstanceForm.getSearchStatus()) ? null
                                : EJobStatus.valueOf(jobInstanceForm.getSearchStatus()));
    }

    private JobInstance fillJobInstance(JobInstance jobInstance, HttpServletRequest request) {
        ScheduleManager manager = ScheduleManager.getInstance();
        JobDefination jobDefination = manager.getJobDefination(jobInstance);
        // jobClazzName is overwritten with localized display text, so the listed instances carry a
        // label there instead of the class name.
        jobInstance
                .setJobClazzName(StringResource.getStringData(jobDefination.getI18n(), request));
        jobInstance.setStatusMessage(StringResource.getStringData(
                "MSG_" + jobInstance.getStatus().toString(), request));
        return jobInstance;
    }
}
