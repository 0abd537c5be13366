<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<html><head><title>Access Rights of a Role</title></head><body>
<h2>Access Rights of a Role</h2>
<logic:present name="syskey_app_exception"><p id="error">Error ${requestScope.syskey_app_exception.errorCode}: ${requestScope.syskey_app_exception.message}</p></logic:present>
<p>Role: ${requestScope['role.role'].roleName} (type ${requestScope['role.type']}, sub type ${requestScope['role.subtype']}); granted: <logic:present name="dtree.values"><logic:iterate id="v" name="dtree.values">${v} </logic:iterate></logic:present></p>
<form method="post" action="${pageContext.request.contextPath}/sys/AccessRightEdit.do">
<input type="hidden" name="roleId" value="${requestScope['role.role'].roleId}"/>
<logic:present name="dtree.datasrc"><logic:iterate id="n" name="dtree.datasrc">
<div><logic:equal name="n" property="hascheckbox" value="true"><input type="checkbox" name="values" value="${n.id}"<logic:present name="dtree.values"><logic:iterate id="v" name="dtree.values"><logic:equal name="v" value="${n.id}"> checked</logic:equal></logic:iterate></logic:present>/></logic:equal> ${n.showName} (${n.id}, parent ${n.parentId})</div>
</logic:iterate></logic:present>
<input type="submit" value="Save"/></form>
</body></html>
