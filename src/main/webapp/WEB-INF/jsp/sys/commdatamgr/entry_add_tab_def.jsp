<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<html><head><title>Common data manager</title></head><body>
<h2>Add a table definition</h2>
<logic:present name="info"><p id="info">${info}</p></logic:present>
<form method="post" action="${pageContext.request.contextPath}/sys/commdatamgr.addTabDef.do">
Component <input name="component_id" value="${param.component_id}"/><br/>
Table name <input name="table_name" value="${requestScope['tab.def'].table_Name}"/><br/>
Description <input name="table_desc" value="${requestScope['tab.def'].table_Desc}"/><br/>
Logic delete (Y/N) <input name="logic_delete" value="${requestScope['tab.def'].logic_Delete}"/><br/>
Allow modifying all records (Y/N) <input name="allow_modify_all_record" value="${requestScope['tab.def'].allow_Modify_All_Record}"/><br/>
Read-only record condition <input name="read_only_record_condition" value="${requestScope['tab.def'].read_Only_Record_Condition}"/><br/>
<input type="submit" value="Save"/></form>
<a href="${pageContext.request.contextPath}/sys/commdatamgr.commonDataMgrEntry.do">Back</a>
</body></html>
