<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<html><head><title>Add query table definitions</title></head>
<body>
<h2>Add query table definitions</h2>
<p id="info"><bean:write name="info" ignore="true"/></p>
<p>Tables: <bean:write name="total" ignore="true"/></p>
<html:form action="/pub/query/config/addTabDef">
<table border="1">
<tr><th>Add</th><th>Log table</th><th>Table</th><th>Description</th></tr>
<logic:present name="need_add_tables">
<logic:iterate id="t" name="need_add_tables">
<tr><td><input type="checkbox" name="is_add" value="<bean:write name="t" property="tableName"/>"/></td>
<td><input type="checkbox" name="is_log" value="<bean:write name="t" property="tableName"/>"/></td>
<td class="tableName"><bean:write name="t" property="tableName"/></td><td><bean:write name="t" property="tableDesc"/></td></tr>
</logic:iterate>
</logic:present>
</table>
<html:submit value="Add"/>
</html:form>
<form action="<%= request.getContextPath() %>/pub/query/config/addTabDefEntry.do">Page <input name="pageNo" value="<bean:write name="pageNo" ignore="true"/>"/> size <input name="pageSize" value="<bean:write name="pageSize" ignore="true"/>"/> <input type="submit" value="Go"/></form>
</body></html>
