<%@ page contentType="text/html;charset=UTF-8" import="java.util.Enumeration" %>
<html>
<head><title>JSP debug</title></head>
<body>
<h2>Request attributes</h2>
<table border="1">
<% for (Enumeration e = request.getAttributeNames(); e.hasMoreElements();) {
     String name = (String) e.nextElement(); %>
  <tr><td><%= name %></td><td><%= String.valueOf(request.getAttribute(name)).replace("<", "&lt;") %></td></tr>
<% } %>
</table>
<h2>Request parameters</h2>
<table border="1">
<% for (Enumeration e = request.getParameterNames(); e.hasMoreElements();) {
     String name = (String) e.nextElement(); %>
  <tr><td><%= name %></td><td><%= String.valueOf(request.getParameter(name)).replace("<", "&lt;") %></td></tr>
<% } %>
</table>
</body>
</html>
