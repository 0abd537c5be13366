<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<html><head><title>Common data rights</title></head><body>
<h2>Common data rights</h2>
<logic:present name="info"><p id="info">${info}</p></logic:present>
<form method="post" action="${pageContext.request.contextPath}/sys/commdatamgr.viewComponentRSetting.do">
Role <input name="role_id" value="${param.role_id}"/> Component <input name="component_id" value="${param.component_id}"/> <input type="submit" value="Show"/></form>
<form method="post" action="${pageContext.request.contextPath}/sys/commdatamgr.rightSetting.do">
<input type="hidden" name="role_id" value="${param.role_id}"/><input type="hidden" name="component_id" value="${param.component_id}"/>
<table id="rights" border="1"><tr><th>Table</th><th>Add</th><th>Delete</th><th>Update</th><th>Read</th></tr>
<logic:present name="right.asign.bo"><logic:iterate id="s" name="right.asign.bo" property="settings">
<tr><td><input type="hidden" name="table_id" value="${s.table_Id}"/>${s.table_Name}</td>
<td><input type="checkbox" name="${s.table_Id}.add" value="A" ${s.add ? 'checked' : ''}/></td>
<td><input type="checkbox" name="${s.table_Id}.delete" value="D" ${s['delete'] ? 'checked' : ''}/></td>
<td><input type="checkbox" name="${s.table_Id}.update" value="U" ${s.update ? 'checked' : ''}/></td>
<td><input type="checkbox" name="${s.table_Id}.read" value="R" ${s.read ? 'checked' : ''}/></td></tr>
</logic:iterate></logic:present></table>
<input type="submit" value="Save"/></form>
</body></html>
