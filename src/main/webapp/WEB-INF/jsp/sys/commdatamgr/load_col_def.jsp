<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<html><head><title>Common data manager</title></head><body>
<h2>Column definitions</h2>
<logic:present name="info"><p id="info">${info}</p></logic:present>
<form method="post" action="${pageContext.request.contextPath}/sys/commdatamgr.modifyColDef.do">
<input type="hidden" name="table_id" value="${empty table_id ? param.table_id : table_id}"/>
<table id="coldefs" border="1"><tr><th>Column</th><th>Description</th><th>Type</th><th>Key</th><th>Order</th><th>Modify</th><th>Display</th><th>Query</th></tr>
<logic:present name="col.def.bo"><logic:iterate id="c" name="col.def.bo" property="defs">
<tr><td><input type="hidden" name="column_id" value="${c.column_Id}"/>${c.column_Name}</td><td>${c.column_Desc}</td><td>${c.data_Type}</td><td>${c.is_Key_Column}</td>
<td><input name="${c.column_Id}.order" value="${c.display_Order}"/></td>
<td><input name="${c.column_Id}.allow_modify" value="${c.allow_Modify}"/></td>
<td><input name="${c.column_Id}.allow_display" value="${c.allow_Display}"/></td>
<td><input name="${c.column_Id}.can_query" value="${c.can_Query}"/></td></tr>
</logic:iterate></logic:present></table>
<input type="submit" value="Save"/></form>
<a href="${pageContext.request.contextPath}/sys/commdatamgr.commonDataMgrEntry.do">Back</a>
</body></html>
