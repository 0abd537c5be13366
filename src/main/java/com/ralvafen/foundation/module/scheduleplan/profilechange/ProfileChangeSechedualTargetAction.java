/*
 * First wizard step, where the profile that a profile-change job targets is searched for and
 * picked. doProfileQuery reads the session JobContext and exposes its current target role and
 * read-only flag. On first display it fills the search with the target's name before running the
 * inherited query. process then checks whether that role is among the results and sets
 * matched_role for the page.
 */
package com.ralvafen.foundation.module.scheduleplan.profilechange;

import com.ralvafen.foundation.app.sys.sysmgmt.ctrl.RoleSearchAction;
import com.ralvafen.foundation.app.sys.sysmgmt.ctrl.RoleSearchForm;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.RoleVO;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.SysMgmtDSLocator;
import com.ralvafen.foundation.module.scheduleplan.JobContext;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.springframework.util.StringUtils;

/**
 * 任务的目标选择画面
 * 
 */
public class ProfileChangeSechedualTargetAction extends RoleSearchAction {

    @Override
    public ActionForward process(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
            throws Exception {

        ActionForward actionForward = doProfileQuery(mapping, form, request,
                response);

        // 针对扩展的profile的任务执行,做一些附加处理
        postProcess(request);

        return actionForward;
    }

    /**
     * 针对扩展的profile的任务执行,做一些附加处理
     * 
     * @param request
     */
    private void postProcess(HttpServletRequest request) {
        // 获取查询结果和job关联的role
        Collection<RoleSearchForm> forms = (Collection<RoleSearchForm>) request
                .getAttribute("search.results");
        // Set by doProfileQuery earlier in the same request; null when the job has no target yet.
        RoleVO roleVO = (RoleVO) request.getAttribute("selected_role");

        boolean matched = false;
        // When a role is selected, search.results must be present, since it is iterated without a
        // null check.
        if (roleVO != null) {
            // 判定查询的内容是否与job关联的对像role内容相同
            for (Iterator iterator = forms.iterator(); iterator.hasNext();) {
                RoleSearchForm roleSearchForm = (RoleSearchForm) iterator
                        .next();

                // Compares long ids; with target 42 and results 7 then 42, matched becomes true on
                // the second row and the loop stops.
                matched = roleSearchForm.getRoleId() == roleVO.getRoleId()
                        .longValue();
                if (matched) {
                    break;
                }
            }
        }

        // 表示Job关联的Role的内容,根据条件是否搜索到一个相同的内容
        request.setAttribute("matched_role", matched);
    }

    @Override
    protected ActionForward doProfileQuery(ActionMapping mapping,
            ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {

        final JobContext context = (JobContext) request.getSession()
                .getAttribute("_job_context_session_key");

        // 如果是只读状态
        if (context.isReadOnly()) {
            // 表示只读
            request.setAttribute("readonly", true);
        }

        List<Object> obj = context.getTargetData();
        RoleVO roleVO = null;
        // Only the first target entry is used; an empty list leaves roleVO null.
        if (!obj.isEmpty()) {
            // 只有一个ROLE做为JOB的目标
            roleVO = SysMgmtDSLocator.getRoleDS().getRoleByRoleID(
                    Long.valueOf(obj.get(0).toString()));
        }

        // 表示当前Job instance 关联的目标对像role
        request.setAttribute("selected_role", roleVO);

        String manualAction = request.getParameter("manualAction");

        // hasText is false for null or blank, so without manualAction the search defaults to the
        // target's name on page 0, while a manual search keeps the user's own criteria.
        if (roleVO != null && !StringUtils.hasText(manualAction)) {
            // 缺省只设置RoleName
            ((RoleSearchForm) form).setRoleName(roleVO.getRoleName());

            // 缺省的pageNo 为零
            ((RoleSearchForm) form).setPageNo(0);
        } else {
            // Criteria the user did not send are reset: a missing roleName clears the name filter
            // and a missing pageNo restarts at page 0.
            if (request.getParameter("roleName") == null) {
                ((RoleSearchForm) form).setRoleName(null);
            }

            if (request.getParameter("pageNo") == null) {
                ((RoleSearchForm) form).setPageNo(0);
            }
        }

        return super.doProfileQuery(mapping, form, request, response);

    }

}
