<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<html><head><title>Access Rights of a Role</title></head><body>
<h2>Access Rights of a Role</h2>
<logic:present name="syskey_app_exception"><p id="error">Error ${requestScope.syskey_app_exception.errorCode}: ${requestScope.syskey_app_exception.message}</p></logic:present>
<p>Role: ${requestScope['role.role'].roleName} (type ${requestScope['role.type']}, sub type ${requestScope['role.subtype']}); granted: <logic:present name="dtree.values"><logic:iterate id="v" name="dtree.values">${v} </logic:iterate></logic:present></p>
<logic:present name="dtree.datasrc"><logic:iterate id="n" name="dtree.datasrc">
<div>${n.showName} (${n.id}, parent ${n.parentId})</div>
</logic:iterate></logic:present>
</body></html>
