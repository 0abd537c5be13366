<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<html><head><title>Query area rights</title></head>
<body>
<h2>Query area rights of role <bean:write name="role_name" ignore="true"/> on <bean:write name="table_name" ignore="true"/></h2>
<p id="info"><bean:write name="info" ignore="true"/></p>
<logic:present name="area_defs">
<html:form action="/pub/query/right/areaRightMgr">
<input type="hidden" name="role_id" value="<bean:write name="role_id"/>"/>
<input type="hidden" name="table_name" value="<bean:write name="table_name"/>"/>
<table border="1">
<tr><th>Granted</th><th>Area</th></tr>
<logic:iterate id="a" name="area_defs">
<tr><td><logic:equal name="a" property="hasAssign" value="true"><input type="hidden" name="bak_area_id" value="<bean:write name="a" property="area_Id"/>"/><input type="checkbox" name="area_id" value="<bean:write name="a" property="area_Id"/>" checked/></logic:equal>
<logic:notEqual name="a" property="hasAssign" value="true"><input type="checkbox" name="area_id" value="<bean:write name="a" property="area_Id"/>"/></logic:notEqual></td>
<td class="areaName"><bean:write name="a" property="area_Name"/></td></tr>
</logic:iterate>
</table>
<html:submit value="Save"/>
</html:form>
</logic:present>
</body></html>
