<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<html><head><title>Common data manager</title></head><body>
<h2>Table definition saved</h2>
<logic:present name="info"><p id="info">${info}</p></logic:present>
<logic:present name="tab.def"><p id="tabdef">${requestScope['tab.def'].table_Id} ${requestScope['tab.def'].table_Name} ${requestScope['tab.def'].table_Desc}</p>
<a href="${pageContext.request.contextPath}/sys/commdatamgr.loadColDef.do?table_id=${requestScope['tab.def'].table_Id}">Column definitions</a></logic:present>
<a href="${pageContext.request.contextPath}/sys/commdatamgr.addTabDefEntry.do">Define another table</a> <a href="${pageContext.request.contextPath}/sys/commdatamgr.commonDataMgrEntry.do">Back</a>
</body></html>
