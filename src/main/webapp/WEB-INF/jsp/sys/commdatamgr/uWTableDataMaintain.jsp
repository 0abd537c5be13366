<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<html><head><title>Table data maintenance</title></head><body>
<h2>Table data maintenance</h2>
<logic:present name="info"><p id="info">${info}</p></logic:present>
<table id="tables" border="1"><tr><th>Table</th><th>Description</th></tr>
<logic:present name="tab.list"><logic:iterate id="t" name="tab.list" property="tabList">
<tr><td><a href="${pageContext.request.contextPath}/sys/commdatamgr.dataMaintainEntry.do?table_id=${t.table_Id}&amp;table_name=${t.table_Name}&amp;uri=${uri}">${t.table_Name}</a></td><td>${t.table_Desc}</td></tr>
</logic:iterate></logic:present></table>
</body></html>
