<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<%@ page import="org.apache.struts.util.ResponseUtils" %>
<html><head><title>Query area definitions</title></head>
<body>
<h2>Query area definitions</h2>
<p id="info"><bean:write name="info" ignore="true"/></p>
<form action="<%= request.getContextPath() %>/pub/query/config/areaDefEntry.do">Table
<select name="table_name">
<logic:present name="all_tables"><logic:iterate id="t" name="all_tables">
<option value="<bean:write name="t" property="tableName"/>"><bean:write name="t" property="tableName"/></option>
</logic:iterate></logic:present>
</select> <input type="submit" value="Show"/></form>
<% String tn = request.getParameter("table_name"); if (tn != null) { tn = ResponseUtils.filter(tn); %>
<html:form action="/pub/query/config/saveAreaDef">
<input type="hidden" name="table_name" value="<%= tn %>"/>
<table border="1">
<tr><th>Area</th><th>Row</th><th>Column</th><th>Row span</th><th>Column span</th><th>Columns per row</th></tr>
<logic:present name="area_defs"><logic:iterate id="a" name="area_defs">
<tr><td class="areaName"><input type="hidden" name="bak_area_name" value="<bean:write name="a" property="area_Name"/>"/><input name="area_name" value="<bean:write name="a" property="area_Name"/>"/></td>
<td><input name="row_no" value="<bean:write name="a" property="row_No" format="#"/>"/></td><td><input name="col_no" value="<bean:write name="a" property="col_No" format="#"/>"/></td>
<td><input name="row_span" value="<bean:write name="a" property="row_Span" format="#"/>"/></td><td><input name="col_span" value="<bean:write name="a" property="col_Span" format="#"/>"/></td>
<td><input name="cols_per_row" value="<bean:write name="a" property="cols_per_row" format="#"/>"/></td></tr>
</logic:iterate></logic:present>
<% if (request.getParameter("add_area") != null) { %><%-- a new area's row only when the user asks for one: SaveAreaDefAction makes an area of each row --%>
<tr><td><input name="new_area_name"/></td><td><input name="new_row_no" value="1"/></td><td><input name="new_col_no" value="1"/></td>
<td><input name="new_row_span" value="1"/></td><td><input name="new_col_span" value="1"/></td><td><input name="new_cols_per_row" value="2"/></td></tr>
<% } %></table>
<a href="<%= request.getContextPath() %>/pub/query/config/areaDefEntry.do?table_name=<%= java.net.URLEncoder.encode(request.getParameter("table_name"), "UTF-8") %>&amp;add_area=true">Add area</a>
<html:submit value="Save"/>
</html:form>
<html:form action="/pub/query/config/delAreaDef">
<input type="hidden" name="table_name" value="<%= tn %>"/>Area to delete <input name="del_area_name"/> <html:submit value="Delete"/>
</html:form>
<% } %>
</body></html>
