<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<%-- one page per role type: the action's forward names it in "page" (1 profiles, 2 limitations, 3 operations, 4 organisations) --%>
<% String p = request.getParameter("page") == null ? "1" : request.getParameter("page");
   String kind = "2".equals(p) ? "limitation" : "3".equals(p) ? "operation" : "4".equals(p) ? "org" : "grouprole";
   String tree = "2".equals(p) ? "limitations" : "3".equals(p) ? "operations" : "4".equals(p) ? "orgs" : "grouproles";
   request.setAttribute("wizardPage", p); request.setAttribute("wizardField", kind + "Values");
   request.setAttribute("wizardTree", session.getAttribute(tree)); %>
<html><head><title>Authorise Roles to a User</title></head><body>
<h2>Authorise Roles to a User</h2>
<logic:present name="syskey_app_exception"><p id="error">Error ${requestScope.syskey_app_exception.errorCode}: ${requestScope.syskey_app_exception.message}</p></logic:present>
<p>User ${param.userId} (${userAssignForm.userId}), role type ${wizardPage}</p>
<p>Assigned: <logic:present name="userAssignForm" property="${wizardField}"><logic:iterate id="v" name="userAssignForm" property="${wizardField}">${v} </logic:iterate></logic:present></p>
<form method="post" action="${pageContext.request.contextPath}/sys/UserAssignWizard.do">
<input type="hidden" name="userId" value="${param.userId}"/>
<input type="hidden" name="roleType" value="${wizardPage}"/>
<logic:present name="wizardTree"><logic:iterate id="n" name="wizardTree"><div><logic:equal name="n" property="hascheckbox" value="true"><input type="checkbox" name="${wizardField}" value="${n.id}"<logic:present name="userAssignForm" property="${wizardField}"><logic:iterate id="v" name="userAssignForm" property="${wizardField}"><logic:equal name="v" value="${n.id}"> checked</logic:equal></logic:iterate></logic:present>/></logic:equal> ${n.showName} (${n.id})</div></logic:iterate></logic:present>
<button type="submit" name="nextRoleType" value="1">Profiles</button>
<button type="submit" name="nextRoleType" value="3">Operations</button>
<button type="submit" name="nextRoleType" value="2">Limitations</button>
<button type="submit" name="nextRoleType" value="4">Organisations</button>
<button type="submit" name="nextRoleType" value="${wizardPage}" formaction="${pageContext.request.contextPath}/sys/UserAssignPreview.do">Preview</button>
<button type="submit" name="nextRoleType" value="${wizardPage}" formaction="${pageContext.request.contextPath}/sys/UserAssignSubmit2.do">Submit</button>
</form>
</body></html>
