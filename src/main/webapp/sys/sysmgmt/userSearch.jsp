<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<html><head><title>User Maintenance</title></head><body>
<h2>User Maintenance</h2>
<logic:present name="syskey_app_exception"><p id="error">Error ${requestScope.syskey_app_exception.errorCode}: ${requestScope.syskey_app_exception.message}</p></logic:present>
<form method="post" action="${pageContext.request.contextPath}/sys/UserSearch.do"><table>
<tr><td>userName</td><td><input type="text" name="userName" value="${userSearchForm.userName}"/></td></tr>
<tr><td>realName</td><td><input type="text" name="realName" value="${userSearchForm.realName}"/></td></tr>
<tr><td>organId</td><td><input type="text" name="organId" value="${userSearchForm.organId}"/></td></tr>
<tr><td>deptId</td><td><input type="text" name="deptId" value="${userSearchForm.deptId}"/></td></tr>
<tr><td>userType</td><td><input type="text" name="userType" value="${userSearchForm.userType}"/></td></tr>
<tr><td>email</td><td><input type="text" name="email" value="${userSearchForm.email}"/></td></tr>
<tr><td>userStat</td><td><select name="userStat"><option value="">All</option><option value="N"${userSearchForm.userStat == 'N' ? ' selected' : ''}>Active</option><option value="Y"${userSearchForm.userStat == 'Y' ? ' selected' : ''}>Inactive</option></select></td></tr>
<tr><td>pageNo (10 a page)</td><td><input type="text" name="pageNo" value="${userSearchForm.pageNo == 0 ? 1 : userSearchForm.pageNo}"/></td></tr>
</table><input type="submit" value="Search"/></form>
<p><a href="${pageContext.request.contextPath}/sys/UserMaintenance.do">New user</a></p>
<p>Total: ${requestScope['multipage.totalrecore']}</p>
<%-- an administrator changes a user's password through ChangePwdMain (type 1021, no old password), which saves the
     user's form first: "password" opens that form, whose "Save and change password" takes it --%>
<table border="1"><tr><th>User ID</th><th>User name</th><th>Real name</th><th>Organ</th><th>Dept</th><th>Type</th><th>Status</th><th></th></tr>
<logic:present name="search.results"><logic:iterate id="u" name="search.results">
<tr><td>${u.userId}</td><td>${u.userName}</td><td>${u.partyName}</td><td>${u.organId}</td><td>${u.deptId}</td><td>${u.userType}</td><td>${u.userStat}</td><td><a href="${pageContext.request.contextPath}/sys/UserMaintenance.do?userId=${u.userId}">edit</a> <a href="${pageContext.request.contextPath}/sys/UserRoleQuery.do?userId=${u.userId}&amp;roleType=1&amp;currentOperationType=1001">role list</a> <a href="${pageContext.request.contextPath}/sys/UserMaintenance.do?userId=${u.userId}">password</a></td></tr>
</logic:iterate></logic:present>
</table>
</body></html>
