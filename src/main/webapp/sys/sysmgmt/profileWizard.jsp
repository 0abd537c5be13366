<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<html><head><title>Profile Wizard</title></head><body>
<h2>Profile Wizard</h2>
<logic:present name="syskey_app_exception"><p id="error">Error ${requestScope.syskey_app_exception.errorCode}: ${requestScope.syskey_app_exception.message}</p></logic:present>
<p>Profile ${roleForm.roleName} (${roleForm.roleId})</p>
<form method="post" action="${pageContext.request.contextPath}${requestScope.NEXT_URL}">
<input type="hidden" name="roleId" value="${roleForm.roleId}"/>
<input type="hidden" name="roleType" value="1"/>
<input type="hidden" name="ownerOrgId" value="${roleForm.ownerOrgId}"/>
<input type="hidden" name="roleName" value="${roleForm.roleName}"/>
<p>Selected: <logic:present name="ASSOCIATED_ACCESSRIGHTS"><logic:iterate id="v" name="ASSOCIATED_ACCESSRIGHTS">${v} </logic:iterate></logic:present></p>
<logic:present name="ACCESSRIGHT_TREE"><logic:iterate id="n" name="ACCESSRIGHT_TREE">
<div><input type="checkbox" name="values" value="${n.id}"<logic:present name="ASSOCIATED_ACCESSRIGHTS"><logic:iterate id="v" name="ASSOCIATED_ACCESSRIGHTS"><logic:equal name="v" value="${n.id}"> checked</logic:equal></logic:iterate></logic:present>/> ${n.showName} (${n.id})</div>
</logic:iterate></logic:present>
<input type="submit" value="Next"/>
<input type="submit" value="Back" formaction="${pageContext.request.contextPath}${requestScope.BACK_URL}"/>
<input type="submit" value="Overview" formaction="${pageContext.request.contextPath}${requestScope.OVERVIEW_URL}"/>
<input type="submit" value="Submit" formaction="${pageContext.request.contextPath}${requestScope.SUBMIT_URL}"/>
</form>
</body></html>
