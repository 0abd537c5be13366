<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<html><head><title>Authorise Roles to a User: Preview</title></head><body>
<h2>Authorise Roles to a User: Preview</h2>
<logic:present name="syskey_app_exception"><p id="error">Error ${requestScope.syskey_app_exception.errorCode}: ${requestScope.syskey_app_exception.message}</p></logic:present>
<p>User ${userAssignForm.userName} (${userAssignForm.userId})</p>
<%-- the picks of each wizard page, kept in the session (<tree>Value) by UserAssginAction, named from the page's tree --%>
<% String[][] pages = {{"Profiles", "grouproles"}, {"Limitations", "limitations"}, {"Operations", "operations"}, {"Organisations", "orgs"}};
   for (String[] pg : pages) { pageContext.setAttribute("label", pg[0]); pageContext.setAttribute("picks", session.getAttribute(pg[1] + "Value"));
     pageContext.setAttribute("tree", session.getAttribute(pg[1])); %>
<p>${label}: <logic:present name="picks"><logic:iterate id="v" name="picks"><logic:present name="tree"><logic:iterate id="n" name="tree"><logic:equal name="n" property="id" value="${v}">${n.showName} </logic:equal></logic:iterate></logic:present>(${v}) </logic:iterate></logic:present></p>
<% } %>
<form method="post" action="${pageContext.request.contextPath}/sys/UserAssignSubmit.do"><input type="hidden" name="userId" value="${userAssignForm.userId}"/><input type="submit" value="Submit"/></form>
</body></html>
