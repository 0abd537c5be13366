<%@ include file="../../head.jspf" %>
<html><head><title>Parameter value</title></head><body>
<h3>Value of parameter ${action_form.para.paraId} ${action_form.para.paraName}</h3>
<form action="${pageContext.request.contextPath}/tool/paraadmin/${action_form.valueId == 0 ? 'saveParaValue' : 'updateParaValue'}.do" method="post">
<input type="hidden" name="paraId" value="${action_form.para.paraId}"/>
<input type="hidden" name="valueId" value="${action_form.valueId}"/>
<table>
<tr><td>Value</td><td><input type="text" name="paraValue" value="${action_form.paraValue}"/></td></tr>
<tr><td>Organ</td><td><input type="text" name="organId" value="${action_form.organId}"/></td></tr>
<tr><td>Department</td><td><input type="text" name="deptId" value="${action_form.deptId}"/></td></tr>
<tr><td>From</td><td><input type="text" name="startDate" value="${action_form.startDate}"/></td></tr>
<tr><td>To</td><td><input type="text" name="endDate" value="${action_form.endDate}"/></td></tr>
</table>
<input type="submit" value="Save"/>
</form>
</body></html>
