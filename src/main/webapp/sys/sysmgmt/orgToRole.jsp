<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<html><head><title>Organisation to Roles</title></head><body>
<h2>Organisation to Roles</h2>
<logic:present name="syskey_app_exception"><p id="error">Error ${requestScope.syskey_app_exception.errorCode}: ${requestScope.syskey_app_exception.message}</p></logic:present>
<form method="post" action="${pageContext.request.contextPath}/sys/orgrolemgmt.showTrees.do">orgCode <input type="text" name="orgCode" value="${param.orgCode}"/> orgDesc <input type="text" name="orgDesc" value="${param.orgDesc}"/> MANAGED_ORG_ID <input type="text" name="MANAGED_ORG_ID" value="${requestScope.MANAGED_ORG_ID}"/><input type="submit" value="Show"/></form>
<p>${requestScope.MANAGED_ORG_CODE_DESC}</p>
<form method="post" action="${pageContext.request.contextPath}/sys/orgrolemgmt.save.do"><input type="hidden" name="MANAGED_ORG_ID" value="${requestScope.MANAGED_ORG_ID}"/><input type="hidden" name="orgCode" value="${param.orgCode}"/><input type="hidden" name="orgDesc" value="${param.orgDesc}"/>
<h3>Profiles</h3>
<p>Assigned: <logic:present name="ASSIGNED_GROUPS"><logic:iterate id="v" name="ASSIGNED_GROUPS">${v} </logic:iterate></logic:present></p>
<logic:present name="GROUP_TREE"><logic:iterate id="n" name="GROUP_TREE">
<div><input type="checkbox" name="groupValues" value="${n.id}"<logic:present name="ASSIGNED_GROUPS"><logic:iterate id="v" name="ASSIGNED_GROUPS"><logic:equal name="v" value="${n.id}"> checked</logic:equal></logic:iterate></logic:present>/> ${n.showName} (${n.id})</div>
</logic:iterate></logic:present>
<h3>Operations</h3>
<p>Assigned: <logic:present name="ASSIGNED_OPERATIONS"><logic:iterate id="v" name="ASSIGNED_OPERATIONS">${v} </logic:iterate></logic:present></p>
<logic:present name="OPERATION_TREE"><logic:iterate id="n" name="OPERATION_TREE">
<div><input type="checkbox" name="operationValues" value="${n.id}"<logic:present name="ASSIGNED_OPERATIONS"><logic:iterate id="v" name="ASSIGNED_OPERATIONS"><logic:equal name="v" value="${n.id}"> checked</logic:equal></logic:iterate></logic:present>/> ${n.showName} (${n.id})</div>
</logic:iterate></logic:present>
<h3>Organisations</h3>
<p>Assigned: <logic:present name="ASSIGNED_ORGS"><logic:iterate id="v" name="ASSIGNED_ORGS">${v} </logic:iterate></logic:present></p>
<logic:present name="ORG_TREE"><logic:iterate id="n" name="ORG_TREE">
<div><input type="checkbox" name="orgValues" value="${n.id}"<logic:present name="ASSIGNED_ORGS"><logic:iterate id="v" name="ASSIGNED_ORGS"><logic:equal name="v" value="${n.id}"> checked</logic:equal></logic:iterate></logic:present>/> ${n.showName} (${n.id})</div>
</logic:iterate></logic:present>
<h3>Limitations</h3>
<p>Assigned: <logic:present name="ASSIGNED_LIMITATIONS"><logic:iterate id="v" name="ASSIGNED_LIMITATIONS">${v} </logic:iterate></logic:present></p>
<logic:present name="LIMITATION_TREE"><logic:iterate id="n" name="LIMITATION_TREE">
<div><input type="checkbox" name="limitationValues" value="${n.id}"<logic:present name="ASSIGNED_LIMITATIONS"><logic:iterate id="v" name="ASSIGNED_LIMITATIONS"><logic:equal name="v" value="${n.id}"> checked</logic:equal></logic:iterate></logic:present>/> ${n.showName} (${n.id})</div>
</logic:iterate></logic:present>
<input type="submit" value="Save"/></form>
</body></html>
