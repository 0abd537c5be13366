<%@ include file="../../head.jspf" %>
<html><head><title>Parameter values</title></head><body>
<h3>Values of parameter ${action_form.para.paraId} ${action_form.para.paraName}</h3>
<form action="${pageContext.request.contextPath}/tool/paraadmin/deleteParaValue.do" method="post">
<input type="hidden" name="paraId" value="${action_form.para.paraId}"/>
<table border="1" id="paraValues">
<tr><th></th><th>Value id</th><th>Value</th><th>Organ</th><th>Department</th><th>From</th><th>To</th></tr>
<logic:iterate id="v" name="action_form" property="paraValues">
<tr><td><input type="checkbox" onclick="var d=this.form.delcondition;d.value=(d.value?d.value+',':'')+'${v.valueId}'"/></td>
<td><a href="${pageContext.request.contextPath}/tool/paraadmin/showParaValue.do?valueId=${v.valueId}&amp;paraId=${v.paraId}">${v.valueId}</a></td>
<td>${v.paraValue}</td><td>${v.organId}</td><td>${v.deptId}</td><td>${v.startDate}</td><td>${v.endDate}</td></tr>
</logic:iterate>
</table>
Value ids to delete <input type="text" name="delcondition"/> <input type="submit" value="Delete"/>
</form>
<a href="${pageContext.request.contextPath}/tool/paraadmin/addParaValueEntry.do?paraId=${action_form.para.paraId}">Add a value</a>
</body></html>
