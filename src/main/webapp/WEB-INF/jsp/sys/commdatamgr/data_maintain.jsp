<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<html><head><title>Data maintenance</title></head><body>
<h2>Data of ${table_name}</h2>
<logic:present name="info"><p id="info">${info}</p></logic:present>
<logic:present name="data.bo">
<form method="post" action="${pageContext.request.contextPath}/sys/commdatamgr.dataMaintainEntry.do">
<input type="hidden" name="table_name" value="${table_name}"/><input type="hidden" name="table_id" value="${table_id}"/><input type="hidden" name="uri" value="${param.uri}"/>
<logic:iterate id="q" name="data.bo" property="queryCol">${q.column_Name} <input name="q.query.con.col.${q.column_Name}"/> </logic:iterate>
<input type="submit" value="Query"/></form>
<form method="post" action="${pageContext.request.contextPath}/sys/commdatamgr.updateData.do">
<input type="hidden" name="table_name" value="${table_name}"/><input type="hidden" name="table_id" value="${table_id}"/><input type="hidden" name="uri" value="${param.uri}"/>
<logic:iterate id="c" name="data.bo" property="displayCol"><input type="hidden" name="display.col.type.${c.column_Name}" value="${c.data_Type}"/><input type="hidden" name="display.col.pk.${c.column_Name}" value="${c.is_Key_Column}"/></logic:iterate>
<table id="data" border="1"><tr><th>Row</th><logic:iterate id="c" name="data.bo" property="displayCol"><th>${c.column_Name}</th></logic:iterate></tr>
<logic:present name="data.bo" property="datas"><logic:iterate id="r" name="data.bo" property="datas" indexId="row"><tr><td>${row}
<a href="${pageContext.request.contextPath}/sys/commdatamgr.deleteData.do?table_name=${table_name}&amp;table_id=${table_id}&amp;uri=${param.uri}&amp;row=${row}&amp;has_pk=Y<logic:iterate id="c" name="data.bo" property="displayCol" indexId="j">&amp;${row}.row.display.col.${c.column_Name}=${r.value[j]}</logic:iterate><logic:iterate id="c" name="data.bo" property="displayCol">&amp;display.col.pk.${c.column_Name}=${c.is_Key_Column}&amp;display.col.type.${c.column_Name}=${c.data_Type}</logic:iterate>">Delete</a> <input type="checkbox" name="${row}.row.display.col.hidden" value="true" title="save this row"/></td>
<logic:iterate id="c" name="data.bo" property="displayCol" indexId="j"><td><input type="hidden" name="${row}.row.display.col.bak.${c.column_Name}" value="${r.value[j]}"/><input name="${row}.row.display.col.${c.column_Name}" value="${r.value[j]}" ${r.readOnly || c.allow_Modify == 'N' ? 'readonly' : ''}/></td></logic:iterate></tr>
</logic:iterate></logic:present>
<tr><td>New</td><logic:iterate id="c" name="data.bo" property="displayCol"><td><input name="n0.new.row.display.col.${c.column_Name}"/></td></logic:iterate></tr>
</table>
Total ${requestScope['data.bo'].total}
<input type="submit" value="Save"/></form>
<a href="${pageContext.request.contextPath}/sys/commdatamgr.showHistory.do?table_id=${table_id}&amp;table_name=${table_name}">History</a>
</logic:present>
<a href="${pageContext.request.contextPath}/sys/commdatamgr.exitEntry.do?table_id=${table_id}&amp;table_name=${table_name}&amp;parent=${empty param.uri ? '/sys/commdatamgr.datamaintain.tableDataMaintainEntryAction.do' : param.uri}">Exit</a>
</body></html>
