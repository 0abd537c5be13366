<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<html>
<head><title>Code table search</title></head>
<body>
<form method="post" action="${pageContext.request.contextPath}/tag/searchCode.do">
  <input type="hidden" name="tableName" value="<bean:write name="tableName" ignore="true"/>"/>
  <input type="hidden" name="orgId" value="<bean:write name="orgId" ignore="true"/>"/>
  <logic:iterate id="field" name="searchFields">
    <bean:write name="field"/>: <input type="text" name="<bean:write name="field"/>"/>
  </logic:iterate>
  <input type="submit" value="Search"/>
</form>
<table id="searchResults" border="1">
  <logic:iterate id="row" name="searchResults">
    <tr><logic:iterate id="cell" name="row"><td><bean:write name="cell" property="value"/></td></logic:iterate></tr>
  </logic:iterate>
</table>
<p>page <bean:write name="pageNo"/> of size <bean:write name="pageSize"/>, total <span id="totalCount"><bean:write name="totalCount"/></span></p>
</body>
</html>
