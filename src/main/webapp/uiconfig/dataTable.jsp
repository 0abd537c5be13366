<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<html><head><title>Data table</title></head>
<body>
<h2>Data table</h2>
<p id="error"><bean:write name="error" ignore="true"/><bean:write name="errorMsg" ignore="true"/></p>
<logic:present name="dataSourceCollection"><table border="1" id="dataSources"><tr><th>dataSourceId</th><th>field</th></tr><logic:iterate id="d" name="dataSourceCollection"><tr><td>${d.value}</td><td><bean:write name="d" property="text"/></td></tr></logic:iterate></table></logic:present>
<html:form action="/uiconfig/dataTable">
<input type="hidden" name="pageId" value="<bean:write name="pageId" ignore="true"/>"/>
<table>
<tr><td>maxHeight</td><td><html:text property="maxHeight"/></td></tr>
<tr><td>alias</td><td><html:text property="alias"/></td></tr>
<tr><td>dataModelId</td><td><html:text property="dataModelId"/></td></tr>
<tr><td>dataSourceId</td><td><html:text property="dataSourceId"/></td></tr>
<tr><td>height</td><td><html:text property="height"/></td></tr>
<tr><td>maxRowNum</td><td><html:text property="maxRowNum"/></td></tr>
<tr><td>beforeAddRecord</td><td><html:text property="beforeAddRecord"/></td></tr>
<tr><td>onCreate</td><td><html:text property="onCreate"/></td></tr>
<tr><td>beforeRemoveRecord</td><td><html:text property="beforeRemoveRecord"/></td></tr>
<tr><td>pageSectionId</td><td><html:text property="pageSectionId"/></td></tr>
<tr><td>pageSize</td><td><html:text property="pageSize"/></td></tr>
<tr><td>readonly</td><td><html:text property="readonly"/></td></tr>
<tr><td>sectionName</td><td><html:text property="sectionName"/></td></tr>
<tr><td>sectionTitle</td><td><html:text property="sectionTitle"/></td></tr>
<tr><td>showFooter</td><td><html:text property="showFooter"/></td></tr>
<tr><td>showHeader</td><td><html:text property="showHeader"/></td></tr>
<tr><td>width</td><td><html:text property="width"/></td></tr>
<tr><td>afterAddRecord</td><td><html:text property="afterAddRecord"/></td></tr>
<tr><td>afterRemoveRecord</td><td><html:text property="afterRemoveRecord"/></td></tr>
<tr><td>dataSourceName</td><td><html:text property="dataSourceName"/></td></tr>
<tr><td>isCommon</td><td><html:text property="isCommon"/></td></tr>
<tr><td>bindingAction</td><td><html:text property="bindingAction"/></td></tr>
<tr><td>bindingActionExpr</td><td><html:text property="bindingActionExpr"/></td></tr>
<tr><td>visibleCondition</td><td><html:text property="visibleCondition"/></td></tr>
<tr><td>onRowSelect</td><td><html:text property="onRowSelect"/></td></tr>
<tr><td>popupEdit</td><td><html:text property="popupEdit"/></td></tr>
</table>
<input type="submit" name="subOperType" value="saveToNext"/> <input type="submit" name="subOperType" value="saveToExit"/>
</html:form>
</body></html>
