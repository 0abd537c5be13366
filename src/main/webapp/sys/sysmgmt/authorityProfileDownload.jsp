<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<html><head><title>Authority Profile Download</title></head><body>
<h2>Authority Profile Download</h2>
<logic:present name="syskey_app_exception"><p id="error">Error ${requestScope.syskey_app_exception.errorCode}: ${requestScope.syskey_app_exception.message}</p></logic:present>
<p>${apDownloadForm.message}</p>
<form id="apDownload" method="post" action="${pageContext.request.contextPath}/sys/AuthorityProfileDownload.do"><table>
<tr><td>authProfile</td><td><input type="text" name="authProfile" value="${apDownloadForm.authProfile}"/></td></tr>
<tr><td>organId</td><td><input type="text" name="organId" value="${apDownloadForm.organId}"/></td></tr>
<tr><td>deptId</td><td><input type="text" name="deptId" value="${apDownloadForm.deptId}"/></td></tr>
<tr><td>actionType</td><td><select name="actionType"><option value="1">Search</option><option value="2">Download</option></select></td></tr>
</table><input type="submit" value="Go"/></form>
<table border="1"><tr><th></th><th>Organ</th><th>Profile</th></tr>
<logic:present name="search.results"><logic:iterate id="p" name="search.results">
<tr><td><input type="checkbox" name="auProfileIds" value="${p.roleId},${p.orgId}" form="apDownload"/></td><td>${p.orgCode} ${p.orgName}</td><td>${p.roleId} ${p.roleName}</td></tr>
</logic:iterate></logic:present>
</table>
<p><a href="${pageContext.request.contextPath}/sys/sysmgmt/authorityProfileUpload.jsp">Upload</a></p>
</body></html>
