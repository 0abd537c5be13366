<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<html><head><title>Create real table</title></head><body><h2>Create real table</h2>
<p id="message"><%@ include file="/WEB-INF/jsp/fms/message.jspf" %><bean:write name="exception" ignore="true"/></p>
<p id="result"><logic:equal name="_success" value="_done">The table is created.</logic:equal><logic:equal name="_exception" value="1">Give the table a name and each column a name, a type and (for types 1 and 2) a precision.</logic:equal><logic:equal name="_exception" value="2">The column lists differ in length.</logic:equal></p>
<form action="<%= request.getContextPath() %>/fms/CreateRealTable.do" method="post">
<input type="hidden" name="_create" value="_do"/>
Table <input name="table"/>
<table><tr><th>Column</th><th>Type</th><th>Precision</th></tr>
<% for (int i = 0; i < 3; i++) { %><tr><td><input name="columnName"/></td><td><input name="type"/></td><td><input name="precision"/></td></tr><% } %>
</table>
<input type="submit" value="Create"/></form>
</body></html>
