<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<html><head><title>Authorise Roles to a User</title></head><body>
<h2>Authorise Roles to a User</h2>
<logic:present name="syskey_app_exception"><p id="error">Error ${requestScope.syskey_app_exception.errorCode}: ${requestScope.syskey_app_exception.message}</p></logic:present>
<p>User ${userAssignForm.userName} (${userAssignForm.userId}), role type ${userAssignForm.roleType}</p>
<form method="post" action="${pageContext.request.contextPath}/sys/UserAssignWizard.do">
<input type="hidden" name="userId" value="${userAssignForm.userId}"/>
<input type="hidden" name="roleType" value="${userAssignForm.roleType}"/>
<input type="hidden" name="nextRoleType" value="${userAssignForm.nextRoleType}"/>
<input type="hidden" name="prevRoleType" value="${userAssignForm.prevRoleType}"/>
<logic:present name="dtree.datasrc"><logic:iterate id="n" name="dtree.datasrc"><div><input type="checkbox" name="${userAssignForm.roleType}Values" value="${n.id}"/> ${n.showName} (${n.id})</div></logic:iterate></logic:present>
<input type="submit" value="Next"/>
<input type="submit" value="Previous" formaction="${pageContext.request.contextPath}/sys/UserAssignPrev.do"/>
<input type="submit" value="Preview" formaction="${pageContext.request.contextPath}/sys/UserAssignPreview.do"/>
<input type="submit" value="Submit" formaction="${pageContext.request.contextPath}/sys/UserAssignSubmit2.do"/>
</form>
</body></html>
