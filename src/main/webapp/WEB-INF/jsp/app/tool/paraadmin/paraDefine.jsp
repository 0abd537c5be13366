<%@ include file="../../head.jspf" %>
<html><head><title>New parameter</title></head><body>
<logic:present name="action_form" property="paraType"><h3>Parameters of ${action_form.paraType.paraTypeName}</h3></logic:present>
<h3>New parameter</h3>
<form action="${pageContext.request.contextPath}/tool/paraadmin/savePara.do" method="post">
<table>
<tr><td>Module id</td><td><input type="text" name="moduleId" value="${empty param.moduleId ? action_form.moduleId : param.moduleId}"/></td></tr>
<tr><td>Name</td><td><input type="text" name="paraName"/></td></tr>
<tr><td>Data type</td><td><input type="text" name="dataType" value="1"/></td></tr>
<tr><td>By organ / department / time (Y/N)</td><td><input type="text" name="organRela" value="N" size="2"/>
  <input type="text" name="deptRela" value="N" size="2"/> <input type="text" name="timeRela" value="N" size="2"/></td></tr>
<tr><td>Single value</td><td><input type="text" name="singleParaValue"/></td></tr>
<tr><td>Description</td><td><input type="text" name="paraDesc"/></td></tr>
<tr><td>System administrator only (Y/N)</td><td><input type="text" name="systemAdmin" value="N" size="2"/></td></tr>
</table>
<input type="submit" value="Add"/>
</form>
</body></html>
