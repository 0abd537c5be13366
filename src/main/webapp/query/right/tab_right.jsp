<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<%@ page import="org.apache.struts.util.ResponseUtils" %>
<html><head><title>Query table rights</title></head>
<body>
<h2>Query table rights of a role</h2>
<p id="info"><bean:write name="info" ignore="true"/></p>
<form action="<%= request.getContextPath() %>/pub/query/right/tabRightMgrEntry.do">Role
<select name="role_id">
<logic:present name="all_roles"><logic:iterate id="r" name="all_roles">
<option value="<bean:write name="r" property="id"/>"><bean:write name="r" property="name"/></option>
</logic:iterate></logic:present>
</select> <input type="submit" value="Show"/></form>
<logic:present name="all_tables">
<html:form action="/pub/query/right/tabRightMgr">
<input type="hidden" name="role_id" value="<bean:write name="role_id"/>"/>
<table border="1">
<tr><th>Granted</th><th>Table</th><th>Description</th><th>Areas</th></tr>
<logic:iterate id="t" name="all_tables">
<tr><td><logic:equal name="t" property="tableView" value="true"><input type="hidden" name="bak_table_name" value="<bean:write name="t" property="tableName"/>"/><input type="checkbox" name="table_name" value="<bean:write name="t" property="tableName"/>" checked/></logic:equal>
<logic:notEqual name="t" property="tableView" value="true"><input type="checkbox" name="table_name" value="<bean:write name="t" property="tableName"/>"/></logic:notEqual></td>
<td class="tableName"><bean:write name="t" property="tableName"/></td><td><bean:write name="t" property="tableDesc"/></td>
<td><a href="<%= request.getContextPath() %>/pub/query/right/areaRightMgrEntry.do?role_id=<bean:write name="role_id"/>&amp;table_name=<bean:write name="t" property="tableName"/>">areas</a></td></tr>
</logic:iterate>
</table>
<html:submit value="Save"/>
</html:form>
</logic:present>
</body></html>
