<%@ include file="../../head.jspf" %>
<%@ page import="java.util.*,com.ralvafen.foundation.app.tool.resource.DataModel" %>
<html><head><title>Edit a string resource</title></head><body>
<h2>String resource ${strid}</h2>
<form action="${pageContext.request.contextPath}/tool/resource/maintain.do" method="post">
<input type="hidden" name="saction" value="update"/><input type="hidden" name="type" value="${type}"/>
<input type="hidden" name="strid" value="${strid}"/><input type="hidden" name="table" value="${seltable}"/>
<input type="hidden" name="msg" value="${msg}"/><input type="hidden" name="condi" value="${condi}"/>
<%
  Collection data = (Collection) request.getAttribute("data");
  Collection lang = (Collection) request.getAttribute("language");
  DataModel dm = null;
  if (data != null) for (Iterator it = data.iterator(); it.hasNext();) dm = (DataModel) it.next();
  int i = 0;
  if (lang != null) for (Iterator it = lang.iterator(); it.hasNext(); i++) {
    Object l = it.next();
    String text = dm != null && dm.content != null && i < dm.content.length && dm.content[i] != null ? dm.content[i] : "";
%>
<%= l %> <input type="text" name="value<%= i %>" value="<%= text %>"/><br/>
<% } %>
<input type="hidden" name="recordnum" value="<%= i %>"/>
<input type="submit" value="Save"/>
</form>
</body></html>
