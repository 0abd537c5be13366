<%@ include file="../../head.jspf" %>
<html><head><title>Parameter</title></head><body>
<h3>Parameter <span id="paraId">${action_form.para.paraId}</span></h3>
<form action="${pageContext.request.contextPath}/tool/paraadmin/updatePara.do" method="post">
<input type="hidden" name="paraId" value="${action_form.para.paraId}"/>
<input type="hidden" name="moduleId" value="${action_form.para.moduleId}"/>
<table>
<tr><td>Name</td><td><input type="text" name="paraName" value="${action_form.para.paraName}"/></td></tr>
<tr><td>Data type</td><td><input type="text" name="dataType" value="${action_form.para.dataType}"/></td></tr>
<tr><td>By organ / department / time (Y/N)</td><td><input type="text" name="organRela" value="${action_form.para.organRela}" size="2"/>
  <input type="text" name="deptRela" value="${action_form.para.deptRela}" size="2"/> <input type="text" name="timeRela" value="${action_form.para.timeRela}" size="2"/></td></tr>
<tr><td>Single value</td><td><input type="text" name="singleParaValue" value="${action_form.para.singleParaValue}"/></td></tr>
<tr><td>Description</td><td><input type="text" name="paraDesc" value="${action_form.para.paraDesc}"/></td></tr>
<tr><td>System administrator only (Y/N)</td><td><input type="text" name="systemAdmin" value="${action_form.para.systemAdmin}" size="2"/></td></tr>
</table>
<input type="submit" value="Save"/>
<input type="submit" value="Delete" formaction="${pageContext.request.contextPath}/tool/paraadmin/deletePara.do"/>
</form>
<a href="${pageContext.request.contextPath}/tool/paraadmin/showParaValueList.do?paraId=${action_form.para.paraId}">Values</a>
</body></html>
