<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<html><head><title>Button</title></head>
<body>
<h2>Button</h2>
<p id="error"><bean:write name="error" ignore="true"/><bean:write name="errorMsg" ignore="true"/></p>
<html:form action="/uiconfig/button">
<input type="hidden" name="pageId" value="<bean:write name="pageId" ignore="true"/>"/>
<table>
<tr><td>btnAction</td><td><html:text property="btnAction"/></td></tr>
<tr><td>sectionType</td><td><html:text property="sectionType"/></td></tr>
<tr><td>sectionName</td><td><html:text property="sectionName"/></td></tr>
<tr><td>disabled</td><td><html:text property="disabled"/></td></tr>
<tr><td>fieldNameParams</td><td><html:text property="fieldNameParams"/></td></tr>
<tr><td>height</td><td><html:text property="height"/></td></tr>
<tr><td>htmlTarget</td><td><html:text property="htmlTarget"/></td></tr>
<tr><td>label</td><td><html:text property="label"/></td></tr>
<tr><td>btnMethod</td><td><html:text property="btnMethod"/></td></tr>
<tr><td>pageSectionId</td><td><html:text property="pageSectionId"/></td></tr>
<tr><td>style</td><td><html:text property="style"/></td></tr>
<tr><td>tag</td><td><html:text property="tag"/></td></tr>
<tr><td>target</td><td><html:text property="target"/></td></tr>
<tr><td>url</td><td><html:text property="url"/></td></tr>
<tr><td>width</td><td><html:text property="width"/></td></tr>
<tr><td>winHeight</td><td><html:text property="winHeight"/></td></tr>
<tr><td>winLeft</td><td><html:text property="winLeft"/></td></tr>
<tr><td>winResizeable</td><td><html:text property="winResizeable"/></td></tr>
<tr><td>winTop</td><td><html:text property="winTop"/></td></tr>
<tr><td>winWidth</td><td><html:text property="winWidth"/></td></tr>
<tr><td>usePopupWin</td><td><html:text property="usePopupWin"/></td></tr>
<tr><td>name</td><td><html:text property="name"/></td></tr>
<tr><td>onClick</td><td><html:text property="onClick"/></td></tr>
<tr><td>isCommon</td><td><html:text property="isCommon"/></td></tr>
<tr><td>disabledExpr</td><td><html:text property="disabledExpr"/></td></tr>
</table>
<input type="submit" name="subOperType" value="save"/> <input type="submit" name="subOperType" value="exit"/>
</html:form>
</body></html>
