<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<html><head><title>Rate tables</title></head>
<body>
<h2>Search rate tables</h2>
<p id="message"><%@ include file="/WEB-INF/jsp/fms/message.jspf" %><bean:write name="exception" ignore="true"/></p>
<html:form action="/fms/QueryRatetableByCate">
<input type="hidden" name="qrySearch" value="search"/>
Domain <html:text property="qryDomainName"/> Module <html:text property="qryModuleName"/> Category <html:text property="qryCategoryName"/>
Name <html:text property="qryRatetableName"/> <html:checkbox property="fuzzySearchName" value="1"/> fuzzy
Page <input name="pageNo" value="<bean:write name="pageNo" ignore="true"/>"/>
<html:submit value="Search"/>
</html:form>
<p>Found: <span id="totalSize"><bean:write name="totalSize" ignore="true"/></span></p>
<table border="1">
<tr><th>Code</th><th>Name</th><th>Description</th><th></th></tr>
<logic:present name="rates"><logic:iterate id="r" name="rates">
<tr><td class="code"><bean:write name="r" property="code"/></td><td class="name"><bean:write name="r" property="name"/></td><td><bean:write name="r" property="desc" ignore="true"/></td>
<td><a href="<%= request.getContextPath() %>/fms/RatetableEdit.do?newFormBean=true&amp;operationType=1&amp;ratetableCode=<bean:write name="r" property="code"/>">edit</a></td></tr>
</logic:iterate></logic:present>
</table>
<p><a href="<%= request.getContextPath() %>/fms/RatetableEdit.do?newFormBean=true&amp;operationType=2">New rate table</a></p>
</body></html>
