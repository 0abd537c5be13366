<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<html><head><title>Change history</title></head><body>
<h2>Change history of ${table_name}</h2>
<table id="histories" border="1"><tr><th>Record</th><th>Operation</th><th>Date</th><th>Operator</th></tr>
<logic:iterate id="h" name="histories">
<tr><td><a href="${pageContext.request.contextPath}/sys/commdatamgr.showHistoryDetail.do?historyId=${h.HISTORY_ID}">${h.RECORD_ID}</a></td><td id="op${h.HISTORY_ID}">${h.SYS_OPER} ${h.OPERATE}</td><td>${h.OPERATE_DATE}</td><td>${h.USER_ID}</td></tr>
</logic:iterate></table>
<form method="post" action="${pageContext.request.contextPath}/sys/commdatamgr.showHistory.do"><input type="hidden" name="table_id" value="${table_id}"/><input type="hidden" name="table_name" value="${table_name}"/>
Page <input name="pageNo" value="${pageNo}"/> of ${totalSize} records, ${pageSize} a page <input type="submit" value="Go"/></form>
</body></html>
