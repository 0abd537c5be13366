<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<html><head><title>Profile change job: target</title></head><body>
<h3>Profile change job: target role</h3>
<logic:present name="syskey_app_exception"><p id="error">Error ${requestScope.syskey_app_exception.errorCode}: ${requestScope.syskey_app_exception.message}</p></logic:present>
<p>Job target: <logic:present name="selected_role">${selected_role.roleName} (${selected_role.roleId}), found: ${matched_role}</logic:present></p>
<form method="post" action="${pageContext.request.contextPath}/sys/profileModifyJobAction.do">
  <input type="hidden" name="manualAction" value="search"/>
  Role name <input type="text" name="roleName" value="${profileChangeRoleSearchForm.roleName}"/>
  <input type="submit" value="Search"/>
</form>
<form method="post" action="${pageContext.request.contextPath}/sys/profileChangeSehedualContentAction.do">
<input type="hidden" name="backfl" value="Y"/>
<logic:present name="search.results"><logic:iterate id="r" name="search.results">
<div><input type="radio" name="job_instance_target_id" value="${r.roleId}"${r.roleId == selected_role.roleId ? ' checked="checked"' : ''}${readonly ? ' disabled="disabled"' : ''}/> ${r.roleName} (${r.roleId})</div>
</logic:iterate></logic:present>
<input type="submit" value="Next"/>
</form>
<p><a href="${pageContext.request.contextPath}/sys/scheduleActionMgmt.do">Scheduled jobs</a></p>
</body></html>
