<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<html><head><title>Access Rights</title></head><body>
<h2>Access Rights</h2>
<logic:present name="syskey_app_exception"><p id="error">Error ${requestScope.syskey_app_exception.errorCode}: ${requestScope.syskey_app_exception.message}</p></logic:present>
<p>Role type ${requestScope['role.type']}, sub type ${requestScope['role.subtype']}</p>
<logic:present name="dtree.datasrc"><logic:iterate id="n" name="dtree.datasrc">
<div>${n.showName} (${n.id}) <a href="${pageContext.request.contextPath}/sys/AccessRightListRolesMainAction.do?arId=${n.id}&amp;roleType=${requestScope['role.type']}&amp;subRoleType=${requestScope['role.subtype']}">roles</a></div>
</logic:iterate></logic:present>
</body></html>
