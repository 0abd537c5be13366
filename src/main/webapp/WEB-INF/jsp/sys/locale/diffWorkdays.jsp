<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<html><head><title>Workday calendar</title></head><body>
<h2>Days that differ from Monday to Friday: ${year}-${month}</h2>
<logic:present name="syskey_app_exception"><p id="error">Error ${requestScope.syskey_app_exception.errorCode}: ${requestScope.syskey_app_exception.message}</p></logic:present>
<logic:messagesPresent><p id="error"><logic:iterate id="m" collection="${requestScope['org.apache.struts.action.ERROR'].get()}">${m.key} </logic:iterate></p></logic:messagesPresent>
<logic:present name="especial"><form method="post" action="${pageContext.request.contextPath}/sys/locale.modifyWorkdays.do">
<input type="hidden" name="hiddenYear" value="${year}"/><input type="hidden" name="hiddenMonth" value="${month}"/><input type="hidden" name="category" value="${category}"/><input type="hidden" name="regionId" value="${regionId}"/><input type="hidden" name="orgId" value="${orgId}"/>
<table id="especial" border="1"><tr><th>Day</th><th>Workday</th><th>Description</th></tr>
<logic:iterate id="d" name="especial" indexId="i">
<tr><td><input type="hidden" name="especialDay" value="${d.especialDay}"/>${d.especialDay}</td>
<td><input type="hidden" name="workday" value="${d.workday}"/>${d.workday}</td>
<td><input name="dateDesc" value="${d.dateDesc}"/></td></tr>
</logic:iterate></table>
<input type="submit" value="Save"/></form></logic:present>
</body></html>
