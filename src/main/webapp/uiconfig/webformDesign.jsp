<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<html><head><title>Smart form design</title></head>
<body>
<h2>Smart form design</h2>
<p id="error"><bean:write name="error" ignore="true"/><bean:write name="errorMsg" ignore="true"/></p>
<p>Section <span id="pageSectionId"><bean:write name="pageSectionId" ignore="true"/></span>, data model <bean:write name="dataModelId" ignore="true"/>, run model <bean:write name="runModel" ignore="true"/></p>
<logic:present name="groups"><table border="1"><tr><th>id</th><th>group</th><th>title</th><th></th></tr><logic:iterate id="x" name="groups"><tr><td>${x.pageSectionId}</td><td class="groupName"><bean:write name="x" property="name"/></td><td><bean:write name="x" property="title" ignore="true"/></td><td><a href="<%= request.getContextPath() %>/uiconfig/webformGroup.do?oprType=edit&amp;groupId=${x.pageSectionId}">edit</a></td></tr></logic:iterate></table></logic:present>
<p><a href="<%= request.getContextPath() %>/uiconfig/webformGroup.do?oprType=add&amp;smartFormId=<bean:write name="pageSectionId" ignore="true"/>">Add a group</a></p>
<logic:present name="displayItems"><table border="1"><logic:iterate id="x" name="displayItems"><tr><td><bean:write name="x"/></td></tr></logic:iterate></table></logic:present>
</body></html>
