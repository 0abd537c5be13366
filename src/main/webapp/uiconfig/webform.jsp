<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<html><head><title>Smart form</title></head>
<body>
<h2>Smart form</h2>
<p id="error"><bean:write name="error" ignore="true"/><bean:write name="errorMsg" ignore="true"/></p>
<html:form action="/uiconfig/webform">
<table>
<tr><td>alias</td><td><html:text property="alias"/></td></tr>
<tr><td>customSectionUrl</td><td><html:text property="customSectionUrl"/></td></tr>
<tr><td>dataModelId</td><td><html:text property="dataModelId"/></td></tr>
<tr><td>dataSource</td><td><html:text property="dataSource"/></td></tr>
<tr><td>height</td><td><html:text property="height"/></td></tr>
<tr><td>isCommon</td><td><html:text property="isCommon"/></td></tr>
<tr><td>pageSectionId</td><td><html:text property="pageSectionId"/></td></tr>
<tr><td>readonly</td><td><html:text property="readonly"/></td></tr>
<tr><td>sectionName</td><td><html:text property="sectionName"/></td></tr>
<tr><td>sectionTitle</td><td><html:text property="sectionTitle"/></td></tr>
<tr><td>sectionType</td><td><html:text property="sectionType"/></td></tr>
<tr><td>template</td><td><html:text property="template"/></td></tr>
<tr><td>width</td><td><html:text property="width"/></td></tr>
<tr><td>onCreate</td><td><html:text property="onCreate"/></td></tr>
<tr><td>visibleCondition</td><td><html:text property="visibleCondition"/></td></tr>
<tr><td>dataSourceId</td><td><html:text property="dataSourceId"/></td></tr>
</table>
<input type="submit" name="subOperType" value="saveToNext"/> <input type="submit" name="subOperType" value="saveToExit"/>
</html:form>
</body></html>
