<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<html><head><title>Button parameters</title></head>
<body>
<h2>Button parameters</h2>
<p id="error"><bean:write name="error" ignore="true"/><bean:write name="errorMsg" ignore="true"/></p>
<logic:present name="buttonParams"><table border="1"><logic:iterate id="p" name="buttonParams"><tr><td class="paramName"><bean:write name="p" property="name"/></td><td><bean:write name="p" property="value"/></td></tr></logic:iterate></table></logic:present>
<html:form action="/uiconfig/buttonParam">
<input type="hidden" name="subOperType" value="<bean:write name="subOperType" ignore="true"/>"/>
<table>
<tr><td>pageSectionId</td><td><html:text property="pageSectionId"/></td></tr>
<tr><td>buttonParameterId</td><td><html:text property="buttonParameterId"/></td></tr>
<tr><td>name</td><td><html:text property="name"/></td></tr>
<tr><td>value</td><td><html:text property="value"/></td></tr>
</table>
<html:submit value="Save"/>
</html:form>
</body></html>
