<%@ page contentType="text/html;charset=UTF-8" %>
<html><head><title>Policy and customer inquiry</title></head>
<body>
<h2>Policy and customer inquiry</h2>
<form action="<%= request.getContextPath() %>/pub/query.disp.queryAction.do" method="post">
<input type="hidden" name="sAction" value="DISPLAY_TABLE"/>
Table <input name="QUERY_TABLE_NAME"/> <input type="submit" value="Query"/>
</form>
</body></html>
