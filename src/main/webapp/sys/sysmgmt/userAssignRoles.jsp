<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<html><head><title>Assign Roles</title></head><body>
<h2>Assign Roles</h2>
<logic:present name="syskey_app_exception"><p id="error">Error ${requestScope.syskey_app_exception.errorCode}: ${requestScope.syskey_app_exception.message}</p></logic:present>
<p>User: ${requestScope['user.user'].userName}; assigned: <logic:present name="dtree.role.id"><logic:iterate id="r" name="dtree.role.id">${r} </logic:iterate></logic:present></p>
<form method="post" action="${pageContext.request.contextPath}/sys/UserAssignRoles.do">
<input type="hidden" name="userId" value="${requestScope['user.user'].userId}"/>
<h3>Menu roles</h3>
<logic:present name="dtree.datasrc.menurole"><logic:iterate id="n" name="dtree.datasrc.menurole">
<div><input type="checkbox" name="menuRoleIds" value="${n.id}"<logic:iterate id="r" name="dtree.role.id"><logic:equal name="r" value="${n.id}"> checked</logic:equal></logic:iterate>/> ${n.showName} (${n.id}, parent ${n.parentId})</div>
</logic:iterate></logic:present>
<h3>Data roles</h3>
<logic:present name="dtree.datasrc.datarole"><logic:iterate id="n" name="dtree.datasrc.datarole">
<div><input type="checkbox" name="dataRoleIds" value="${n.id}"<logic:iterate id="r" name="dtree.role.id"><logic:equal name="r" value="${n.id}"> checked</logic:equal></logic:iterate>/> ${n.showName} (${n.id}, parent ${n.parentId})</div>
</logic:iterate></logic:present>
<input type="submit" value="Save"/></form>
</body></html>
