<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<html><head><title>Inquiry</title></head>
<body>
<h2>Inquiry: <span id="tableName"><bean:write name="TABLE_NAME" ignore="true"/></span> <bean:write name="TABLE_DESC" ignore="true"/></h2>
<p>Condition: <span id="whereClause"><bean:write name="WHERE_CLAUSE" ignore="true"/></span></p>
<p><a href="<%= request.getContextPath() %>/pub/query/disp/queryEntry.do">New inquiry</a></p>
</body></html>
