<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<%@ page import="java.util.*,com.ralvafen.pub.query.config.*,org.apache.struts.util.ResponseUtils" %>
<html><head><title>Query column definitions</title></head>
<body>
<h2>Query column definitions</h2>
<p id="info"><%= request.getParameter("info") == null ? "" : ResponseUtils.filter(request.getParameter("info")) %></p>
<logic:present name="has_update"><p id="updated">updated</p></logic:present>
<form action="<%= request.getContextPath() %>/pub/query/config/updateColDefEntry.do">Table
<select name="table_name">
<logic:present name="all_tables"><logic:iterate id="t" name="all_tables">
<option value="<bean:write name="t" property="tableName"/>"><bean:write name="t" property="tableName"/></option>
</logic:iterate></logic:present>
</select> <input type="submit" value="Show"/></form>
<logic:present name="need_update_columns">
<html:form action="/pub/query/config/updateColDef">
<input type="hidden" name="table_name" value="<%= ResponseUtils.filter(request.getParameter("table_name")) %>"/>
<table border="1">
<tr><th>Column</th><th>Description</th><th>List order</th><th>Display order</th><th>FK code</th><th>FK link</th><th>Org data</th><th>Area id</th></tr>
<% for (Iterator it = ((Collection) request.getAttribute("need_update_columns")).iterator(); it.hasNext();) {
     ColumnDefinition c = (ColumnDefinition) it.next(); String n = ResponseUtils.filter(c.columnName); %>
<tr><td class="columnName"><input type="hidden" name="column_name" value="<%= n %>"/><%= n %></td>
<td><%= ResponseUtils.filter(c.columnDesc) %></td>
<td><input name="list_order" value="<%= c.listOrder %>"/></td>
<td><input name="display_order" value="<%= c.displayOrder %>"/></td>
<td><input type="checkbox" name="display_fk_code" value="<%= n %>" <%= c.displayFKCode ? "checked" : "" %>/></td>
<td><input type="checkbox" name="process_fk_link" value="<%= n %>" <%= c.processFKLInk ? "checked" : "" %>/></td>
<td><input type="checkbox" name="display_org_data" value="<%= n %>" <%= c.displayOrgData ? "checked" : "" %>/></td>
<td><input name="area_id" value="<%= c.areaId < 0 ? "NONE" : String.valueOf(c.areaId) %>"/></td></tr>
<% } %>
</table>
<html:submit value="Save"/>
</html:form>
</logic:present>
</body></html>
