<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<html><head><title>Panel group</title></head>
<body>
<h2>Panel group</h2>
<p id="error"><bean:write name="error" ignore="true"/><bean:write name="errorMsg" ignore="true"/></p>
<html:form action="/uiconfig/panelGroup">
<input type="hidden" name="pageId" value="<bean:write name="pageId" ignore="true"/>"/>
<table>
<tr><td>alignType</td><td><html:text property="alignType"/></td></tr>
<tr><td>dataModelId</td><td><html:text property="dataModelId"/></td></tr>
<tr><td>height</td><td><html:text property="height"/></td></tr>
<tr><td>isCommon</td><td><html:text property="isCommon"/></td></tr>
<tr><td>layoutType</td><td><html:text property="layoutType"/></td></tr>
<tr><td>name</td><td><html:text property="name"/></td></tr>
<tr><td>pageSectionId</td><td><html:text property="pageSectionId"/></td></tr>
<tr><td>sectionType</td><td><html:text property="sectionType"/></td></tr>
<tr><td>width</td><td><html:text property="width"/></td></tr>
</table>
<input type="submit" name="subOperType" value="saveToNext"/> <input type="submit" name="subOperType" value="saveToExit"/>
</html:form>
</body></html>
