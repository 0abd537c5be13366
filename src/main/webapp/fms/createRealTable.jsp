<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<html><head><title>Create real table</title></head><body><h2>Create real table</h2>
<p id="message"><%@ include file="/WEB-INF/jsp/fms/message.jspf" %><bean:write name="exception" ignore="true"/></p>
<p id="result"><logic:equal name="_success" value="_done">The table is created.</logic:equal><logic:equal name="_exception" value="1">Give the table a name and each column a name, a type and (for types 1 and 2) a precision.</logic:equal><logic:equal name="_exception" value="2">The column lists differ in length.</logic:equal></p>
<%-- the action makes a column of each row it is sent, and refuses an empty one: the user chooses how many --%>
<% int cols = 1; try { cols = Math.max(1, Integer.parseInt(request.getParameter("cols"))); } catch (NumberFormatException e) { } %>
<form action="<%= request.getContextPath() %>/fms/CreateRealTable.do" method="get">Columns <input name="cols" value="<%= cols %>"/> <input type="submit" value="Set"/></form>
<form action="<%= request.getContextPath() %>/fms/CreateRealTable.do" method="post">
<input type="hidden" name="_create" value="_do"/><input type="hidden" name="cols" value="<%= cols %>"/>
Table <input name="table"/>
<table><tr><th>Column</th><th>Type</th><th>Precision</th></tr>
<% for (int i = 0; i < cols; i++) { %><tr><td><input name="columnName"/></td><td><select name="type"><option value="1">1 varchar2</option><option value="2">2 number</option><option value="3">date</option></select></td><td><input name="precision"/></td></tr><% } %>
</table>
<input type="submit" value="Create"/></form>
</body></html>
