<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<html><head><title>Common data manager</title></head><body>
<h2>Common data manager: table definitions</h2>
<logic:present name="info"><p id="info">${info}</p></logic:present>
<p><a href="${pageContext.request.contextPath}/sys/commdatamgr.addTabDefEntry.do">Add a table definition</a></p>
<form method="post" action="${pageContext.request.contextPath}/sys/commdatamgr.modifyTabDefEntry.do">Component <input name="component_id"/> Table id <input name="table_id"/> <input type="submit" value="Modify table definition"/></form>
<form method="post" action="${pageContext.request.contextPath}/sys/commdatamgr.deleteTabDef.do">Table id <input name="table_id"/> <input type="submit" value="Delete table definition"/></form>
<form method="post" action="${pageContext.request.contextPath}/sys/commdatamgr.loadColDef.do">Table id <input name="table_id"/> <input type="submit" value="Column definitions"/></form>
<form method="post" action="${pageContext.request.contextPath}/sys/commdatamgr.dataMaintainEntry.do"><input type="hidden" name="uri" value="/sys/commdatamgr.commonDataMgrEntry.do"/>Table id <input name="table_id"/> <input type="submit" value="Maintain data"/></form>
<form method="post" action="${pageContext.request.contextPath}/sys/commdatamgr.rightSettingEntry.do">Component <input name="component_id"/> <input type="submit" value="Right settings"/></form>
</body></html>
