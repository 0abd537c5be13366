<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<html><head><title>Role Maintenance</title></head><body>
<h2>Role Maintenance</h2>
<logic:present name="syskey_app_exception"><p id="error">Error ${requestScope.syskey_app_exception.errorCode}: ${requestScope.syskey_app_exception.message}</p></logic:present>
<form method="post" action="${pageContext.request.contextPath}/sys/RoleSearch.do">
<input type="hidden" name="is_profile" value="${requestScope.IS_PROFILE}${param.is_profile}"/>
<table>
<tr><td>roleName</td><td><input type="text" name="roleName" value="${roleSearchForm.roleName}"/></td></tr>
<tr><td>roleType</td><td><input type="text" name="roleType" value="${roleSearchForm.roleType}"/></td></tr>
<tr><td>subRoleType</td><td><input type="text" name="subRoleType" value="${roleSearchForm.subRoleType}"/></td></tr>
<tr><td>organId</td><td><input type="text" name="organId" value="${roleSearchForm.organId}"/></td></tr>
<tr><td>deptId</td><td><input type="text" name="deptId" value="${roleSearchForm.deptId}"/></td></tr>
<tr><td>pageNo (10 a page)</td><td><input type="text" name="pageNo" value="${roleSearchForm.pageNo == 0 ? 1 : roleSearchForm.pageNo}"/></td></tr>
</table><input type="submit" value="Search"/></form>
<p><a href="${pageContext.request.contextPath}/sys/RoleCreate.do">New role</a> <a href="${pageContext.request.contextPath}/sys/RoleCreate.do?is_profile=true&amp;roleType=1">New profile</a></p>
<p>Total: ${requestScope['multipage.totalrecore']}</p>
<%-- "access rights" (RoleListAccessRightsAction) serves profiles (the wizard) and limitation roles whose sub type's
     handler lists a role's rights; not module (3) or organisation (4) roles, nor organisation limitations (sub type 3,
     whose handler, OrganRoleHandler, answers for profiles only) --%>
<table border="1"><tr><th>Role ID</th><th>Name</th><th>Type</th><th>Sub type</th><th>Owner organ</th><th>Description</th><th></th></tr>
<logic:present name="search.results"><logic:iterate id="r" name="search.results">
<tr><td>${r.roleId}</td><td>${r.roleName}</td><td>${r.roleType}</td><td>${r.subRoleType}</td><td>${r.ownerOrgId}</td><td>${r.roleDesc}</td><td><a href="${pageContext.request.contextPath}/sys/RoleSearchShowAccess.do?roleId=${r.roleId}">show</a> <logic:notEqual name="r" property="roleType" value="3"><logic:notEqual name="r" property="roleType" value="4"><logic:notEqual name="r" property="subRoleType" value="3"><a href="${pageContext.request.contextPath}/sys/RoleListAccessRights.do?backfl=Y&amp;roleId=${r.roleId}">access rights</a></logic:notEqual></logic:notEqual></logic:notEqual> <a href="${pageContext.request.contextPath}/sys/RoleListUsers.do?roleId=${r.roleId}">users</a> <logic:equal name="r" property="del" value="true"><a href="${pageContext.request.contextPath}/sys/RoleDelete.do?roleId=${r.roleId}&amp;roleType=${r.roleType}">delete</a></logic:equal></td></tr>
</logic:iterate></logic:present>
</table>
</body></html>
