<%@ include file="../../head.jspf" %>
<%@ page import="java.util.*,com.ralvafen.foundation.module.web.action.*" %>
<html><head><title>Input demo</title></head><body>
<h2>Input demo</h2>
<logic:present name="name"><p id="echo">${name}, born ${birthday}, age ${age}</p></logic:present>
<% MultiWarning warning = (MultiWarning) request.getAttribute("syskey_multi_warning");
   if (warning != null) { %>
<ul id="warnings"><% for (Iterator it = warning.getWarnings().iterator(); it.hasNext();) { %>
  <li><%= ((GenericWarning) it.next()).getMessage(request) %></li><% } %>
</ul><% } %>
<logic:present name="syskey_app_exception"><p id="error">${syskey_app_exception.message}</p></logic:present>
<html:form action="/demo/struts/input" method="post">
  First name <html:text property="firstName"/> Last name <html:text property="lastName"/>
  Birthday <html:text property="birthday"/> Age <html:text property="age"/>
  <% if (warning != null) { %><input type="hidden" name="syskey_warning_confirmed" value="true"/><% } %>
  <html:submit value="Send"/>
</html:form>
</body></html>
