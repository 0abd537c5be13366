<%@ include file="../../head.jspf" %>
<%@ page import="java.util.*,com.ralvafen.foundation.app.tool.resource.DataModel" %>
<html><head><title>String resources</title></head><body>
<h2>String resources (${type})</h2>
<form action="${pageContext.request.contextPath}/tool/resource/maintain.do" method="post">
  <input type="hidden" name="saction" value="query"/><input type="hidden" name="type" value="${type}"/>
  <logic:present name="table"><logic:notEqual name="type" value="msg">Table <select name="table"><logic:iterate id="t" name="table"><option value="${t}" ${t == seltable ? 'selected' : ''}>${t}</option></logic:iterate></select></logic:notEqual></logic:present>
  Text <input type="text" name="msg" value="${msg}"/> Condition <input type="text" name="condi" value="${condi}"/>
  Page <input type="text" name="pageno" value="${empty pageno ? 1 : pageno}" size="3"/>
  <input type="submit" value="Query"/>
  <button type="submit" name="actionType" value="1">Export as SQL</button>
</form>
<%
  Map data = (Map) request.getAttribute("data");
  Collection list = data == null ? null : (Collection) data.get("aList");
  if (list != null) {
%>
<form action="${pageContext.request.contextPath}/tool/resource/maintain.do" method="post">
<input type="hidden" name="saction" value="delete"/><input type="hidden" name="type" value="${type}"/>
<input type="hidden" name="msg" value="${msg}"/><input type="hidden" name="condi" value="${condi}"/><input type="hidden" name="table" value="${seltable}"/>
<input type="hidden" name="recordnum" value="<%= list.size() %>"/>
<p>Pages: <%= data.get("iTotalPages") %></p>
<table border="1" id="data">
<%
    int i = 0;
    for (Iterator it = list.iterator(); it.hasNext(); i++) {
      DataModel dm = (DataModel) it.next();
      StringBuffer texts = new StringBuffer();
      for (int j = 0; dm.content != null && j < dm.content.length; j++) texts.append(j > 0 ? " / " : "").append(dm.content[j]);
%>
<tr><td><input type="checkbox" name="checkbox<%= i %>" value="checkbox"/><input type="hidden" name="strid<%= i %>" value="<%= dm.strID %>"/></td>
<td><a href="${pageContext.request.contextPath}/tool/resource/maintain.do?saction=modify&amp;type=${type}&amp;strid=<%= dm.strID %>&amp;msg=<%= dm.strID %>&amp;table=${seltable}&amp;condi=${condi}"><%= dm.strID %></a></td>
<td><%= texts %></td><td><%= dm.desc == null ? "" : dm.desc %></td></tr>
<% } %>
</table>
<input type="submit" value="Delete the ticked"/>
</form>
<% } %>
</body></html>
