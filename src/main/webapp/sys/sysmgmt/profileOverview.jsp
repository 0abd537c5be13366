<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<html><head><title>Profile Overview</title></head><body>
<h2>Profile Overview</h2>
<logic:present name="syskey_app_exception"><p id="error">Error ${requestScope.syskey_app_exception.errorCode}: ${requestScope.syskey_app_exception.message}</p></logic:present>
<p>Profile ${roleForm.roleName} (${roleForm.roleId})</p>
<h3>Operations</h3>
<logic:present name="OPERATION_ACCESSRIGHT_TREE"><logic:iterate id="n" name="OPERATION_ACCESSRIGHT_TREE"><div>${n.showName} (${n.id})</div></logic:iterate></logic:present>
<h3>Organisations</h3>
<logic:present name="ORG_ACCESSRIGHT_TREE"><logic:iterate id="n" name="ORG_ACCESSRIGHT_TREE"><div>${n.showName} (${n.id})</div></logic:iterate></logic:present>
<h3>Limitations</h3>
<logic:present name="LIMITATION_ACCESSRIGHT_TREE"><logic:iterate id="n" name="LIMITATION_ACCESSRIGHT_TREE"><div>${n.showName} (${n.id})</div></logic:iterate></logic:present>
<form method="post" action="${pageContext.request.contextPath}/sys/SaveProfileWizard.do"><input type="hidden" name="roleId" value="${roleForm.roleId}"/><input type="hidden" name="roleType" value="1"/><input type="hidden" name="ownerOrgId" value="${roleForm.ownerOrgId}"/><input type="submit" value="Save profile"/></form>
</body></html>
