<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<html><head><title>Organisations of a Role</title></head><body>
<h2>Organisations of a Role</h2>
<logic:present name="syskey_app_exception"><p id="error">Error ${requestScope.syskey_app_exception.errorCode}: ${requestScope.syskey_app_exception.message}</p></logic:present>
<p>Role ${requestScope.selectRoleName} (${requestScope.selectRoleId})</p>
<form method="post" action="${pageContext.request.contextPath}/sys/roleorgmgmt.save.do"><input type="hidden" name="selectRoleId" value="${requestScope.selectRoleId}"/>
<p>Given now: <logic:present name="ORG_IDS"><logic:iterate id="o" name="ORG_IDS">${o} </logic:iterate></logic:present></p>
<logic:present name="ORG_TREE"><logic:iterate id="n" name="ORG_TREE"><div><input type="checkbox" name="roleOrgValues" value="${n.id}"<logic:present name="ORG_IDS"><logic:iterate id="v" name="ORG_IDS"><logic:equal name="v" value="${n.id}"> checked</logic:equal></logic:iterate></logic:present>/> ${n.showName} (${n.id})</div></logic:iterate></logic:present>
<input type="submit" value="Save"/></form>
</body></html>
